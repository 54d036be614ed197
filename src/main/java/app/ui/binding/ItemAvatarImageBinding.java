/*
 * Holds typed references into an image chat item whose ConstraintLayout root contains a
 * DefaultImageView, an avatar ImageView and a time TextView. Inflation from R.layout.ar feeds
 * bind, which checks the three ids in order. It builds the binding only if all three are present,
 * and otherwise throws with the first missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.alsavik.masti.R;
import app.lorletor.alsavik.view.DefaultImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are assigned only in the private constructor, which bind reaches only after every lookup
 * found its view, so none is null afterwards.
 */
public final class ItemAvatarImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultImageView image;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvTime;

  private ItemAvatarImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultImageView image, @NonNull ImageView ivAvatar, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.image = image;
    this.ivAvatar = ivAvatar;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching happens on the next lines and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarImageBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id goes into the error.
    int id;
    missingId: {
      id = R.id.ng;
      DefaultImageView image = (DefaultImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // R.id.ot and R.id.a9h are looked up in AdapterItemAiChatWaitBinding too. Each search is
      // scoped to its own root, so the shared ids do not interfere.
      id = R.id.ot;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.a9h;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemAvatarImageBinding((ConstraintLayout) rootView, image, ivAvatar, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
