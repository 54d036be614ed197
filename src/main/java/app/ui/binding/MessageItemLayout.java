/*
 * Binds a message row layout with a ConstraintLayout root to its children: an avatar ImageView, a
 * plain View, and four TextViews. It also sets llMessageBg, which is the root itself rather than a
 * child. bind looks up six ids in order and stores the root twice, as rootView and as llMessageBg,
 * so both fields point at the same object. inflate builds the tree and calls bind. A missing id
 * ends in a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

public final class MessageItemLayout implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView civAvatar;

  /**
   * Refers to the same object as rootView, so changes made through either field affect the same
   * view.
   */
  @androidx.annotation.NonNull
  public final ConstraintLayout llMessageBg;

  /**
   * Declared as a plain View, so a view of any type carrying this id satisfies the lookup.
   */
  @androidx.annotation.NonNull
  public final View point;

  @androidx.annotation.NonNull
  public final TextView tvContent;

  @androidx.annotation.NonNull
  public final TextView tvNickName;

  @androidx.annotation.NonNull
  public final TextView tvTime;

  @androidx.annotation.NonNull
  public final TextView tvUnreadNum;

  private MessageItemLayout(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ImageView civAvatar,
      @androidx.annotation.NonNull ConstraintLayout llMessageBg, @androidx.annotation.NonNull View point,
      @androidx.annotation.NonNull TextView tvContent, @androidx.annotation.NonNull TextView tvNickName,
      @androidx.annotation.NonNull TextView tvTime, @androidx.annotation.NonNull TextView tvUnreadNum) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.llMessageBg = llMessageBg;
    this.point = point;
    this.tvContent = tvContent;
    this.tvNickName = tvNickName;
    this.tvTime = tvTime;
    this.tvUnreadNum = tvUnreadNum;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static MessageItemLayout inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static MessageItemLayout inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the row view itself. addView then attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.av, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static MessageItemLayout bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gd;
      ImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      // The root view itself is the message background.
      ConstraintLayout llMessageBg = (ConstraintLayout) rootView;

      // The root cast just above runs before this lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException even if a later id is also missing.
      id = R.id.xc;
      View point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.a63;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.a84;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.a9h;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.a9z;
      TextView tvUnreadNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadNum == null) {
        break missingId;
      }

      return new MessageItemLayout((ConstraintLayout) rootView, civAvatar, llMessageBg, point,
          tvContent, tvNickName, tvTime, tvUnreadNum);
    }
    // id is never the root's id here, since the root is never looked up; it is the child id whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
