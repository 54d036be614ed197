/*
 * Binds one user-row layout to typed fields: two image views, for the avatar and the delete icon,
 * and two text views under a ConstraintLayout root. Both inflate overloads inflate the layout
 * without attaching it, add it to the parent when asked, and pass the root to bind. bind searches
 * the children by id in field order. It either returns a binding whose four views are all non-null
 * or throws a NullPointerException carrying the resource name of the first view it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

/**
 * Binding for a user row with avatar, delete icon, nickname and user id texts.
 */
public final class UserDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvUserId;

  /**
   * This is private, so instances come only from bind, and every field is known to be non-null.
   */
  private UserDeleteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivDelete, @NonNull TextView tvNickname, @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivDelete = ivDelete;
    this.tvNickname = tvNickname;
    this.tvUserId = tvUserId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no LayoutParams until some container adds
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params; attaching happens below only when asked.
    View root = inflater.inflate(R.layout.ax, parent, false);
    // attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDeleteBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.r8;
      // This avatar id differs from the one used in the other bindings, so the layouts are not
      // interchangeable.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rh;
      // The delete icon is looked up the same way as the avatar, so a layout without it fails here
      // even when both texts exist.
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.aap;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.azk;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // Root cast requires a ConstraintLayout at the top of the layout.
      return new UserDeleteBinding((ConstraintLayout) rootView, ivAvatar, ivDelete, tvNickname,
          tvUserId);
    }
    // Reports the first missing view in lookup order: avatar, delete, nickname, then user id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers that inflate the row need no try block, and the
    // resource name shows which layout lacks the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
