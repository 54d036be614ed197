/*
 * Binds an item layout with a LinearLayout root to two required ImageView children and two
 * required TextView children. inflate builds the tree, optionally adds it to a parent, and then
 * calls bind. bind looks up the four ids in order and builds the binding only if all of them are
 * present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

public final class SignInItemLayout implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it as a LinearLayout.
   */
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView image;

  @androidx.annotation.NonNull
  public final ImageView ivSignIn;

  @androidx.annotation.NonNull
  public final TextView tvCoin;

  @androidx.annotation.NonNull
  public final TextView tvDay;

  private SignInItemLayout(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ImageView image, @androidx.annotation.NonNull ImageView ivSignIn,
      @androidx.annotation.NonNull TextView tvCoin, @androidx.annotation.NonNull TextView tvDay) {
    this.rootView = rootView;
    this.image = image;
    this.ivSignIn = ivSignIn;
    this.tvCoin = tvCoin;
    this.tvDay = tvDay;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SignInItemLayout inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller must place getRoot into a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SignInItemLayout inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated item rather than the parent.
    View root = inflater.inflate(R.layout.bi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SignInItemLayout bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ng;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.qk;
      ImageView ivSignIn = ViewBindings.findChildViewById(rootView, id);
      if (ivSignIn == null) {
        break missingId;
      }

      id = R.id.a5y;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.a68;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check; it throws ClassCastException for any other root
      // type.
      return new SignInItemLayout((LinearLayout) rootView, image, ivSignIn, tvCoin, tvDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name is thrown instead of returning a binding
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
