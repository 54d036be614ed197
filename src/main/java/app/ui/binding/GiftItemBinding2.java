/*
 * Binds a FrameLayout root to six required children: a ConstraintLayout Barrier, a CircleImageView
 * from com.base.common.view, an image view and three text views. Both inflate overloads end in
 * bind, which resolves the children by id in declaration order. It returns a complete holder or
 * throws naming the first absent child. getRoot exposes the FrameLayout for attaching the item to
 * a container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;

import app.alsavik.masti.R;

import com.base.common.view.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GiftItemBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A Barrier is a layout helper that positions other views rather than drawing content. It is
   * still required here, and its absence fails binding like any other child.
   */
  @NonNull
  public final Barrier barGiftName;

  /**
   * Declared as CircleImageView, so the view at this id must be of that class or a subclass for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final CircleImageView civGiftAvatar;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvGiftNickName;

  /**
   * Private; only bind constructs instances, after checking each child for null.
   */
  private GiftItemBinding2(@NonNull FrameLayout rootView, @NonNull Barrier barGiftName,
      @NonNull CircleImageView civGiftAvatar, @NonNull ImageView ivGift,
      @NonNull TextView tvGiftCount, @NonNull TextView tvGiftName,
      @NonNull TextView tvGiftNickName) {
    this.rootView = rootView;
    this.barGiftName = barGiftName;
    this.civGiftAvatar = civGiftAvatar;
    this.ivGift = ivGift;
    this.tvGiftCount = tvGiftCount;
    this.tvGiftName = tvGiftName;
    this.tvGiftNickName = tvGiftNickName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; when attachToParent is true, parent must be non-null
    // because the root is then added to it directly.
    View root = inflater.inflate(R.layout.c9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftItemBinding2 bind(@NonNull View rootView) {
    int id;
    // A null result at any step breaks out with id still naming that step's view.
    missingId: {
      id = R.id.cw;
      Barrier barGiftName = ViewBindings.findChildViewById(rootView, id);
      if (barGiftName == null) {
        break missingId;
      }

      id = R.id.gg;
      // The result is cast to CircleImageView at this assignment, so a plain ImageView at this id
      // throws ClassCastException here.
      CircleImageView civGiftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civGiftAvatar == null) {
        break missingId;
      }

      id = R.id.ph;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.a6s;
      TextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      // These two lookups use the ids tvGiftName and tvGiftNickName. Renaming either id in the
      // layout requires changing the matching reference here.
      id = R.id.tvGiftName;
      TextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tvGiftNickName;
      TextView tvGiftNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftNickName == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new GiftItemBinding2((FrameLayout) rootView, barGiftName, civGiftAvatar, ivGift,
          tvGiftCount, tvGiftName, tvGiftNickName);
    }
    // The message carries the resource name of the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
