/*
 * Gives typed access to the views of one inflated row layout: two images, a plain View and four
 * text views, plus the root itself. inflate creates the tree and passes it to bind, which resolves
 * the children by id in field order and stops at the first absent one, throwing a
 * NullPointerException that names its resource. llMessageBg needs no lookup, so changing it and
 * calling getRoot reach the same view.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView civAvatar;

  @NonNull
  public final ImageView civMessageRegion;

  /**
   * Same object as rootView, so restyling it changes the root of the whole row.
   */
  @NonNull
  public final ConstraintLayout llMessageBg;

  @NonNull
  public final View point;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnreadNum;

  private MessageItemBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView civAvatar,
      @NonNull ImageView civMessageRegion, @NonNull ConstraintLayout llMessageBg,
      @NonNull View point, @NonNull TextView tvContent, @NonNull TextView tvNickName,
      @NonNull TextView tvTime, @NonNull TextView tvUnreadNum) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.civMessageRegion = civMessageRegion;
    this.llMessageBg = llMessageBg;
    this.point = point;
    this.tvContent = tvContent;
    this.tvNickName = tvNickName;
    this.tvTime = tvTime;
    this.tvUnreadNum = tvUnreadNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created unattached; the addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.ay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding2 bind(@NonNull View rootView) {
    // Updated before every lookup so the error path below can name whichever id was not found.
    int id;
    missingId: {
      id = R.id.gd;
      ImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.gm;
      ImageView civMessageRegion = ViewBindings.findChildViewById(rootView, id);
      if (civMessageRegion == null) {
        break missingId;
      }

      // The root layout doubles as the message background.
      ConstraintLayout llMessageBg = (ConstraintLayout) rootView;

      // If the root is not a ConstraintLayout, the cast just above throws ClassCastException
      // before this lookup runs.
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

      // CallScreenBinding looks up the same id; each binding searches only its own root, so the
      // two never reach each other's views.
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

      return new MessageItemBinding2((ConstraintLayout) rootView, civAvatar, civMessageRegion,
          llMessageBg, point, tvContent, tvNickName, tvTime, tvUnreadNum);
    }
    // Resolves the stored id to its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
