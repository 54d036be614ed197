/*
 * Inflates a layout resource with a ConstraintLayout root and holds typed references to its seven
 * required children: five AppCompatImageView instances and two TextView instances. Both inflate
 * overloads end in bind. bind looks up each child by resource id in a fixed order and stops at the
 * first one that is missing. All lookups and the root cast happen once, so callers can read the
 * public final fields without searching again. A layout that lacks a required id fails with a
 * NullPointerException naming that id, so no partly filled binding is ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

public final class AvatarItemLayout implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final AppCompatImageView civAvatar;

  @androidx.annotation.NonNull
  public final AppCompatImageView ivAvatar1;

  @androidx.annotation.NonNull
  public final AppCompatImageView ivAvatar2;

  @androidx.annotation.NonNull
  public final AppCompatImageView ivAvatar3;

  @androidx.annotation.NonNull
  public final AppCompatImageView ivAvatar4;

  @androidx.annotation.NonNull
  public final TextView tvNickName;

  @androidx.annotation.NonNull
  public final TextView tvUnreadNum;

  private AvatarItemLayout(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull AppCompatImageView civAvatar,
      @androidx.annotation.NonNull AppCompatImageView ivAvatar1,
      @androidx.annotation.NonNull AppCompatImageView ivAvatar2,
      @androidx.annotation.NonNull AppCompatImageView ivAvatar3,
      @androidx.annotation.NonNull AppCompatImageView ivAvatar4, @androidx.annotation.NonNull TextView tvNickName,
      @androidx.annotation.NonNull TextView tvUnreadNum) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.ivAvatar4 = ivAvatar4;
    this.tvNickName = tvNickName;
    this.tvUnreadNum = tvUnreadNum;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static AvatarItemLayout inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static AvatarItemLayout inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater returns the parent
    // rather than the new view when it attaches, and bind needs the new view. The parent is still
    // passed so that the root's layout params are built for it.
    View root = inflater.inflate(R.layout.b0, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static AvatarItemLayout bind(@androidx.annotation.NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first missing view.
    int id;
    // Any break out of this labeled block skips the return below and lands on the throw after the
    // block.
    missingId: {
      id = R.id.gd;
      AppCompatImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.ou;
      AppCompatImageView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.ov;
      AppCompatImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.ow;
      AppCompatImageView ivAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.ox;
      AppCompatImageView ivAvatar4 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar4 == null) {
        break missingId;
      }

      id = R.id.a84;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.a9z;
      TextView tvUnreadNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadNum == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new AvatarItemLayout((ConstraintLayout) rootView, civAvatar, ivAvatar1, ivAvatar2,
          ivAvatar3, ivAvatar4, tvNickName, tvUnreadNum);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
