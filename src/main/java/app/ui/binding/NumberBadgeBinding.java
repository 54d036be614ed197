/*
 * Binds layout R.layout.bf, a LinearLayout root holding a DefaultImageView and a TextView. inflate
 * builds the tree, and bind looks up both views by id. bind returns a binding only when both
 * exist; otherwise it throws a NullPointerException with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.alsavik.masti.R;
import app.lorletor.alsavik.view.DefaultImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NumberBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DefaultImageView imageView;

  @NonNull
  public final TextView tvNum;

  private NumberBadgeBinding(@NonNull LinearLayout rootView, @NonNull DefaultImageView imageView,
      @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the layout root. When attachToParent is true,
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.bf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberBadgeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.nj;
      // The cast requires the view with id nj in this layout to be a DefaultImageView or a
      // subclass of it.
      DefaultImageView imageView = (DefaultImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.a87;
      TextView tvNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      return new NumberBadgeBinding((LinearLayout) rootView, imageView, tvNum);
    }
    // A missing nj is reported before a87, the id for tvNum, is even looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
