/*
 * Binds a ConstraintLayout-rooted view tree of fourteen required children: two FrameLayouts, four
 * ImageViews, a media3 PlayerView, two nested ConstraintLayouts and five TextViews. inflate loads
 * a fixed layout and hands it to bind. bind resolves each child in source order and calls the
 * private constructor only when all are found; otherwise it throws with the first missing id's
 * resource name. Callers read the public final fields directly, and no field is ever reassigned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import app.alsavik.masti.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnAccept;

  @NonNull
  public final FrameLayout btnRefuse;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPrice;

  @NonNull
  public final ImageView ivRegion;

  /**
   * Held as an androidx.media3.ui.PlayerView; this class only locates it and never assigns a
   * player to it.
   */
  @NonNull
  public final PlayerView playerView;

  /**
   * A second ConstraintLayout, found by id like any other child; it is not the root returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout priceFreeTipView;

  @NonNull
  public final TextView tvCallStatus;

  @NonNull
  public final TextView tvFreeNum;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceFreeTip;

  @NonNull
  public final ConstraintLayout userView;

  private VideoCallBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnAccept,
      @NonNull FrameLayout btnRefuse, @NonNull ImageView ivAvatar, @NonNull ImageView ivCover,
      @NonNull ImageView ivPrice, @NonNull ImageView ivRegion, @NonNull PlayerView playerView,
      @NonNull ConstraintLayout priceFreeTipView, @NonNull TextView tvCallStatus,
      @NonNull TextView tvFreeNum, @NonNull TextView tvNickname, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceFreeTip, @NonNull ConstraintLayout userView) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnRefuse = btnRefuse;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivPrice = ivPrice;
    this.ivRegion = ivRegion;
    this.playerView = playerView;
    this.priceFreeTipView = priceFreeTipView;
    this.tvCallStatus = tvCallStatus;
    this.tvFreeNum = tvFreeNum;
    this.tvNickname = tvNickname;
    this.tvPrice = tvPrice;
    this.tvPriceFreeTip = tvPriceFreeTip;
    this.userView = userView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false; the result has no parent and no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's own root, which bind casts;
    // with true it would return parent instead. parent is dereferenced only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.a2a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order follows the assignments below, not the ids' alphabetical order. R.id.aa2 is
    // checked before R.id.a6o, so when both are absent the message names R.id.aa2.
    missingId: {
      id = R.id.f0;
      FrameLayout btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.ff;
      FrameLayout btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = R.id.r8;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rg;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rx;
      ImageView ivPrice = ViewBindings.findChildViewById(rootView, id);
      if (ivPrice == null) {
        break missingId;
      }

      id = R.id.rz;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.xb;
      // findChildViewById is generic in its return type, so a view of another class under R.id.xb
      // fails with ClassCastException at this assignment instead of breaking out.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.xi;
      ConstraintLayout priceFreeTipView = ViewBindings.findChildViewById(rootView, id);
      if (priceFreeTipView == null) {
        break missingId;
      }

      id = R.id.aa2;
      TextView tvCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCallStatus == null) {
        break missingId;
      }

      id = R.id.a6o;
      TextView tvFreeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeNum == null) {
        break missingId;
      }

      id = R.id.aap;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.aat;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.aau;
      TextView tvPriceFreeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceFreeTip == null) {
        break missingId;
      }

      id = R.id.azx;
      ConstraintLayout userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      // Fourteen children plus the root are passed positionally, and the five TextViews and four
      // ImageViews share types, so their order must track the constructor parameters exactly.
      return new VideoCallBinding((ConstraintLayout) rootView, btnAccept, btnRefuse, ivAvatar,
          ivCover, ivPrice, ivRegion, playerView, priceFreeTipView, tvCallStatus, tvFreeNum,
          tvNickname, tvPrice, tvPriceFreeTip, userView);
    }
    // Reached only through a break. id is the first lookup that failed, for example R.id.azx if
    // every other child was present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
