/*
 * Wraps one inflated layout and exposes its root plus 58 typed child views as public final fields,
 * so screen code can reach each widget without doing its own lookups. Instances come only from the
 * static factories: either inflate method turns the layout resource into a view tree and passes it
 * to bind. bind resolves each child by ID and calls the private constructor once all of them are
 * found. If any child is absent, bind throws instead of returning a partial object, so every field
 * is non-null once an instance exists. Nothing changes after construction; the fields point at the
 * same widgets that live under the view returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

import com.wang.avi.AVLoadingIndicatorView;
import com.youth.banner.Banner;

/**
 * Implements ViewBinding so code that only knows that interface can still get the root view
 * through getRoot.
 */
public final class UserProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts whatever view it receives to
   * ConstraintLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and assigned exactly once in the constructor, so callers can
   * change the widgets' state but cannot swap in other views.
   */
  @NonNull
  public final RecyclerView albumRecyclerView;

  @NonNull
  public final Banner banner;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to the views it
   * references, which is how one call can show or hide several widgets.
   */
  @NonNull
  public final Group bottomView;

  @NonNull
  public final ConstraintLayout btnCall;

  @NonNull
  public final ConstraintLayout btnCallAnim;

  @NonNull
  public final ConstraintLayout btnCallsmall;

  @NonNull
  public final CardView cardplay;

  @NonNull
  public final ConstraintLayout clPrivatePicture;

  @NonNull
  public final RecyclerView giftRecyclerView;

  @NonNull
  public final ImageView iconCall;

  @NonNull
  public final ImageView iconCall1;

  @NonNull
  public final ImageView iconCallLine1;

  @NonNull
  public final ImageView iconCallLine2;

  @NonNull
  public final ImageView iconCallLine3;

  @NonNull
  public final ImageView iconCallLine4;

  @NonNull
  public final RecyclerView indicatorRecyclerView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivCity;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final AppCompatImageView ivVipAnim;

  @NonNull
  public final AVLoadingIndicatorView loadview;

  @NonNull
  public final LinearLayout onlineView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RecyclerView rvPrivatePicture;

  @NonNull
  public final LinearLayout statusView;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCallPrice;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvFansNum;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvGiftTitle;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvInterest;

  @NonNull
  public final TextView tvMomentsMore;

  @NonNull
  public final TextView tvMomentsTitle;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvOccupation;

  @NonNull
  public final TextView tvOnlineStatus;

  @NonNull
  public final TextView tvPrivatePicture;

  @NonNull
  public final TextView tvPrivatePictureMore;

  @NonNull
  public final TextView tvProfileTitle;

  @NonNull
  public final TextView tvRelationshipStatus;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUserDesc;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvVideoCall;

  @NonNull
  public final TextView tvVipCallPrice;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final ImageView videoCover;

  @NonNull
  public final ConstraintLayout view1;

  @NonNull
  public final ConstraintLayout view2;

  @NonNull
  public final ConstraintLayout view3;

  @NonNull
  public final ConstraintLayout view4;

  @NonNull
  public final LinearLayout view5;

  @NonNull
  public final FrameLayout vipGuide;

  /**
   * Private, so bind is the only way to build an instance. The constructor stores references
   * without checking them and relies on bind having already rejected nulls. Many parameters share
   * a type (47 are plain TextView or ImageView), so passing two of them in the wrong order in the
   * call inside bind would still compile but wire fields to the wrong widgets.
   */
  private UserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView albumRecyclerView, @NonNull Banner banner, @NonNull Group bottomView,
      @NonNull ConstraintLayout btnCall, @NonNull ConstraintLayout btnCallAnim,
      @NonNull ConstraintLayout btnCallsmall, @NonNull CardView cardplay,
      @NonNull ConstraintLayout clPrivatePicture, @NonNull RecyclerView giftRecyclerView,
      @NonNull ImageView iconCall, @NonNull ImageView iconCall1, @NonNull ImageView iconCallLine1,
      @NonNull ImageView iconCallLine2, @NonNull ImageView iconCallLine3,
      @NonNull ImageView iconCallLine4, @NonNull RecyclerView indicatorRecyclerView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBack, @NonNull ImageView ivChat,
      @NonNull ImageView ivCity, @NonNull ImageView ivFollow, @NonNull ImageView ivMore,
      @NonNull AppCompatImageView ivVipAnim, @NonNull AVLoadingIndicatorView loadview,
      @NonNull LinearLayout onlineView, @NonNull PlayerView playerView,
      @NonNull RecyclerView rvPrivatePicture, @NonNull LinearLayout statusView,
      @NonNull TextView tvAge, @NonNull TextView tvCallPrice, @NonNull TextView tvCity,
      @NonNull TextView tvFansNum, @NonNull TextView tvGender, @NonNull TextView tvGiftTitle,
      @NonNull TextView tvHeight, @NonNull TextView tvInterest, @NonNull TextView tvMomentsMore,
      @NonNull TextView tvMomentsTitle, @NonNull TextView tvNickName,
      @NonNull TextView tvOccupation, @NonNull TextView tvOnlineStatus,
      @NonNull TextView tvPrivatePicture, @NonNull TextView tvPrivatePictureMore,
      @NonNull TextView tvProfileTitle, @NonNull TextView tvRelationshipStatus,
      @NonNull TextView tvStatus, @NonNull TextView tvUserDesc, @NonNull TextView tvUserId,
      @NonNull TextView tvVideoCall, @NonNull TextView tvVipCallPrice, @NonNull TextView tvWeight,
      @NonNull ImageView videoCover, @NonNull ConstraintLayout view1,
      @NonNull ConstraintLayout view2, @NonNull ConstraintLayout view3,
      @NonNull ConstraintLayout view4, @NonNull LinearLayout view5,
      @NonNull FrameLayout vipGuide) {
    // Each assignment copies a reference, not a view. A change made through a field, such as new
    // text or visibility, shows up in the tree under rootView because both name the same object.
    this.rootView = rootView;
    this.albumRecyclerView = albumRecyclerView;
    this.banner = banner;
    this.bottomView = bottomView;
    this.btnCall = btnCall;
    this.btnCallAnim = btnCallAnim;
    this.btnCallsmall = btnCallsmall;
    this.cardplay = cardplay;
    this.clPrivatePicture = clPrivatePicture;
    this.giftRecyclerView = giftRecyclerView;
    this.iconCall = iconCall;
    this.iconCall1 = iconCall1;
    this.iconCallLine1 = iconCallLine1;
    this.iconCallLine2 = iconCallLine2;
    this.iconCallLine3 = iconCallLine3;
    this.iconCallLine4 = iconCallLine4;
    this.indicatorRecyclerView = indicatorRecyclerView;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivChat = ivChat;
    this.ivCity = ivCity;
    this.ivFollow = ivFollow;
    this.ivMore = ivMore;
    this.ivVipAnim = ivVipAnim;
    this.loadview = loadview;
    this.onlineView = onlineView;
    this.playerView = playerView;
    this.rvPrivatePicture = rvPrivatePicture;
    this.statusView = statusView;
    this.tvAge = tvAge;
    this.tvCallPrice = tvCallPrice;
    this.tvCity = tvCity;
    this.tvFansNum = tvFansNum;
    this.tvGender = tvGender;
    this.tvGiftTitle = tvGiftTitle;
    this.tvHeight = tvHeight;
    this.tvInterest = tvInterest;
    this.tvMomentsMore = tvMomentsMore;
    this.tvMomentsTitle = tvMomentsTitle;
    this.tvNickName = tvNickName;
    this.tvOccupation = tvOccupation;
    this.tvOnlineStatus = tvOnlineStatus;
    this.tvPrivatePicture = tvPrivatePicture;
    this.tvPrivatePictureMore = tvPrivatePictureMore;
    this.tvProfileTitle = tvProfileTitle;
    this.tvRelationshipStatus = tvRelationshipStatus;
    this.tvStatus = tvStatus;
    this.tvUserDesc = tvUserDesc;
    this.tvUserId = tvUserId;
    this.tvVideoCall = tvVideoCall;
    this.tvVipCallPrice = tvVipCallPrice;
    this.tvWeight = tvWeight;
    this.videoCover = videoCover;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.vipGuide = vipGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance on every call; the return type narrows View to ConstraintLayout,
    // so callers need no cast to use ConstraintLayout methods.
    return rootView;
  }

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the inflated root is not attached anywhere, and the inflater
    // cannot build layout params for it from a parent. The caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. With
    // attachToRoot true, LayoutInflater returns the parent instead of the layout's own root, and
    // bind would then search and cast the wrong view. Passing parent here still lets the inflater
    // create layout params that suit that parent.
    View root = inflater.inflate(R.layout.a8d, parent, false);
    // Precondition: attachToParent true needs a non-null parent, because the addView call below
    // would otherwise throw NullPointerException.
    if (attachToParent) {
      // Attaching by hand here gives the same result as letting the inflater attach, but the
      // layout's root stays in hand for bind.
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing, the exception is thrown when the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Also works on a view tree inflated elsewhere, for example in an adapter or by a fragment.
   * rootView must be a ConstraintLayout containing all required IDs, or this method throws.
   */
  @NonNull
  public static UserProfileBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends the lookup with an error.
    int id;
    // A labeled block: each break jumps past the return to the error path below, with id still
    // holding the ID whose lookup failed. A Java label and the local variable of the same name
    // used later do not clash, because labels live in their own namespace.
    missingId: {
      // id is set before every lookup so that a failure reports the right view. For example, if
      // the lookup for R.id.c1 succeeds and the one for R.id.cr returns null, the break leaves id
      // equal to R.id.cr and the message names that resource.
      id = R.id.c1;
      // findChildViewById searches the descendants of rootView and never matches rootView itself.
      // The result is cast to the declared type without a check, so a view that has this ID but a
      // different class throws ClassCastException here rather than taking the missing-view path.
      RecyclerView albumRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (albumRecyclerView == null) {
        break missingId;
      }

      id = R.id.cr;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.d9;
      Group bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first failure. If several views are missing,
      // only the earliest one in this sequence appears in the message.
      id = R.id.btnCall;
      ConstraintLayout btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.dq;
      ConstraintLayout btnCallAnim = ViewBindings.findChildViewById(rootView, id);
      if (btnCallAnim == null) {
        break missingId;
      }

      id = R.id.dr;
      ConstraintLayout btnCallsmall = ViewBindings.findChildViewById(rootView, id);
      if (btnCallsmall == null) {
        break missingId;
      }

      id = R.id.fs;
      CardView cardplay = ViewBindings.findChildViewById(rootView, id);
      if (cardplay == null) {
        break missingId;
      }

      id = R.id.h0;
      ConstraintLayout clPrivatePicture = ViewBindings.findChildViewById(rootView, id);
      if (clPrivatePicture == null) {
        break missingId;
      }

      id = R.id.mb;
      RecyclerView giftRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (giftRecyclerView == null) {
        break missingId;
      }

      id = R.id.n6;
      ImageView iconCall = ViewBindings.findChildViewById(rootView, id);
      if (iconCall == null) {
        break missingId;
      }

      id = R.id.n7;
      ImageView iconCall1 = ViewBindings.findChildViewById(rootView, id);
      if (iconCall1 == null) {
        break missingId;
      }

      id = R.id.n8;
      ImageView iconCallLine1 = ViewBindings.findChildViewById(rootView, id);
      if (iconCallLine1 == null) {
        break missingId;
      }

      id = R.id.n9;
      ImageView iconCallLine2 = ViewBindings.findChildViewById(rootView, id);
      if (iconCallLine2 == null) {
        break missingId;
      }

      id = R.id.n_;
      ImageView iconCallLine3 = ViewBindings.findChildViewById(rootView, id);
      if (iconCallLine3 == null) {
        break missingId;
      }

      id = R.id.na;
      ImageView iconCallLine4 = ViewBindings.findChildViewById(rootView, id);
      if (iconCallLine4 == null) {
        break missingId;
      }

      id = R.id.o0;
      RecyclerView indicatorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorRecyclerView == null) {
        break missingId;
      }

      id = R.id.ot;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.oy;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivChat;
      ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.p7;
      ImageView ivCity = ViewBindings.findChildViewById(rootView, id);
      if (ivCity == null) {
        break missingId;
      }

      id = R.id.pe;
      ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.q9;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      // The declared type is AppCompatImageView, a subclass of ImageView; a plain ImageView
      // carrying this ID would fail the cast instead of binding.
      id = R.id.r4;
      AppCompatImageView ivVipAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivVipAnim == null) {
        break missingId;
      }

      id = R.id.tp;
      AVLoadingIndicatorView loadview = ViewBindings.findChildViewById(rootView, id);
      if (loadview == null) {
        break missingId;
      }

      id = R.id.wk;
      LinearLayout onlineView = ViewBindings.findChildViewById(rootView, id);
      if (onlineView == null) {
        break missingId;
      }

      // Like every other lookup, this one is required. A layout variant without this player view
      // cannot be bound even if the screen never plays anything.
      id = R.id.xb;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.a02;
      RecyclerView rvPrivatePicture = ViewBindings.findChildViewById(rootView, id);
      if (rvPrivatePicture == null) {
        break missingId;
      }

      id = R.id.a2p;
      LinearLayout statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.a5h;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.a5l;
      TextView tvCallPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCallPrice == null) {
        break missingId;
      }

      id = R.id.a5x;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.a6l;
      TextView tvFansNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFansNum == null) {
        break missingId;
      }

      id = R.id.a6q;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.a6u;
      TextView tvGiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftTitle == null) {
        break missingId;
      }

      id = R.id.a6z;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.a7k;
      TextView tvInterest = ViewBindings.findChildViewById(rootView, id);
      if (tvInterest == null) {
        break missingId;
      }

      id = R.id.a7z;
      TextView tvMomentsMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMomentsMore == null) {
        break missingId;
      }

      id = R.id.a80;
      TextView tvMomentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMomentsTitle == null) {
        break missingId;
      }

      id = R.id.a84;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.a88;
      TextView tvOccupation = ViewBindings.findChildViewById(rootView, id);
      if (tvOccupation == null) {
        break missingId;
      }

      id = R.id.a89;
      TextView tvOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineStatus == null) {
        break missingId;
      }

      id = R.id.a8f;
      TextView tvPrivatePicture = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivatePicture == null) {
        break missingId;
      }

      id = R.id.a8g;
      TextView tvPrivatePictureMore = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivatePictureMore == null) {
        break missingId;
      }

      id = R.id.a8h;
      TextView tvProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileTitle == null) {
        break missingId;
      }

      id = R.id.a8w;
      TextView tvRelationshipStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationshipStatus == null) {
        break missingId;
      }

      id = R.id.a96;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.a_1;
      TextView tvUserDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDesc == null) {
        break missingId;
      }

      id = R.id.a_2;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.a_3;
      TextView tvVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCall == null) {
        break missingId;
      }

      id = R.id.a_8;
      TextView tvVipCallPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipCallPrice == null) {
        break missingId;
      }

      id = R.id.a_h;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // The same pattern continues: assign id, look up, and break out on null, so the error path
      // always names the current ID.
      id = R.id.b0d;
      ImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.b0i;
      ConstraintLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.b0j;
      ConstraintLayout view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.b0k;
      ConstraintLayout view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.b0l;
      ConstraintLayout view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.b0m;
      LinearLayout view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // This is the last required child; reaching the next statement means every local above is
      // non-null.
      id = R.id.b1b;
      FrameLayout vipGuide = ViewBindings.findChildViewById(rootView, id);
      if (vipGuide == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed. If the root has the wrong type and a
      // child is missing, the missing ID is reported first. If the root has the wrong type but
      // every child is present, ClassCastException is thrown here.
      return new UserProfileBinding((ConstraintLayout) rootView, albumRecyclerView, banner,
          bottomView, btnCall, btnCallAnim, btnCallsmall, cardplay, clPrivatePicture,
          giftRecyclerView, iconCall, iconCall1, iconCallLine1, iconCallLine2, iconCallLine3,
          iconCallLine4, indicatorRecyclerView, ivAvatar, ivBack, ivChat, ivCity, ivFollow, ivMore,
          ivVipAnim, loadview, onlineView, playerView, rvPrivatePicture, statusView, tvAge,
          tvCallPrice, tvCity, tvFansNum, tvGender, tvGiftTitle, tvHeight, tvInterest, tvMomentsMore,
          tvMomentsTitle, tvNickName, tvOccupation, tvOnlineStatus, tvPrivatePicture,
          tvPrivatePictureMore, tvProfileTitle, tvRelationshipStatus, tvStatus, tvUserDesc, tvUserId,
          tvVideoCall, tvVipCallPrice, tvWeight, videoCover, view1, view2, view3, view4, view5,
          vipGuide);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name, with package, type and entry, so the message is readable. It throws
    // Resources.NotFoundException if the ID is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name. A caller catching
    // NullPointerException around bind or inflate would also catch this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
