/*
 * Wraps one inflated layout and exposes twenty-five of its child views as final fields, plus the
 * ConstraintLayout root: four LinearLayout buttons, five ConstraintLayout sections, three
 * AppCompatImageView images and thirteen TextViews. Both inflate overloads create the view tree
 * and delegate to bind. bind resolves the ids one by one in field order and throws a
 * NullPointerException naming the first one that is absent. No view is optional, so a layout
 * lacking any one of the twenty-five ids cannot be bound at all.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

/**
 * View Binding for {@link R.layout a2l}.
 */
public final class ProfileBinding implements ViewBinding {

  /**
   * Holds the same object as the root passed to bind, typed as ConstraintLayout; getRoot returns
   * it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnFollowers;

  @NonNull
  public final LinearLayout btnFollowing;

  @NonNull
  public final LinearLayout btnMoments;

  @NonNull
  public final LinearLayout btnVisitor;

  @NonNull
  public final ConstraintLayout itemBackpack;

  /**
   * Unlike itemBackpack and itemWallet, this field and itemSetting are typed TextView, so the
   * views under their ids must be TextViews or subclasses.
   */
  @NonNull
  public final TextView itemBlackList;

  @NonNull
  public final TextView itemSetting;

  @NonNull
  public final ConstraintLayout itemWallet;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivRegion;

  /**
   * layoutUnVipText, layoutVip and layoutVipText are all looked up and required together; nothing
   * here touches their visibility.
   */
  @NonNull
  public final ConstraintLayout layoutUnVipText;

  @NonNull
  public final ConstraintLayout layoutVip;

  @NonNull
  public final ConstraintLayout layoutVipText;

  @NonNull
  public final TextView tvCoinTitle;

  @NonNull
  public final TextView tvFollowersNum;

  @NonNull
  public final TextView tvFollowingNum;

  @NonNull
  public final TextView tvMoments;

  @NonNull
  public final TextView tvMyCoins;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTipTime;

  @NonNull
  public final TextView tvUnTipFirst;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView tvVisitorNum;

  /**
   * Takes one parameter per field, in the order bind passes them. Adding a view means changing the
   * field, this signature, the lookup and the constructor call in bind together.
   */
  private ProfileBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnFollowers,
      @NonNull LinearLayout btnFollowing, @NonNull LinearLayout btnMoments,
      @NonNull LinearLayout btnVisitor, @NonNull ConstraintLayout itemBackpack,
      @NonNull TextView itemBlackList, @NonNull TextView itemSetting,
      @NonNull ConstraintLayout itemWallet, @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatImageView ivEdit, @NonNull AppCompatImageView ivRegion,
      @NonNull ConstraintLayout layoutUnVipText, @NonNull ConstraintLayout layoutVip,
      @NonNull ConstraintLayout layoutVipText, @NonNull TextView tvCoinTitle,
      @NonNull TextView tvFollowersNum, @NonNull TextView tvFollowingNum,
      @NonNull TextView tvMoments, @NonNull TextView tvMyCoins, @NonNull TextView tvNickname,
      @NonNull TextView tvTipTime, @NonNull TextView tvUnTipFirst, @NonNull TextView tvUserId,
      @NonNull TextView tvVip, @NonNull TextView tvVisitorNum) {
    this.rootView = rootView;
    this.btnFollowers = btnFollowers;
    this.btnFollowing = btnFollowing;
    this.btnMoments = btnMoments;
    this.btnVisitor = btnVisitor;
    this.itemBackpack = itemBackpack;
    this.itemBlackList = itemBlackList;
    this.itemSetting = itemSetting;
    this.itemWallet = itemWallet;
    this.ivAvatar = ivAvatar;
    this.ivEdit = ivEdit;
    this.ivRegion = ivRegion;
    this.layoutUnVipText = layoutUnVipText;
    this.layoutVip = layoutVip;
    this.layoutVipText = layoutVipText;
    this.tvCoinTitle = tvCoinTitle;
    this.tvFollowersNum = tvFollowersNum;
    this.tvFollowingNum = tvFollowingNum;
    this.tvMoments = tvMoments;
    this.tvMyCoins = tvMyCoins;
    this.tvNickname = tvNickname;
    this.tvTipTime = tvTipTime;
    this.tvUnTipFirst = tvUnTipFirst;
    this.tvUserId = tvUserId;
    this.tvVip = tvVip;
    this.tvVisitorNum = tvVisitorNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout root's own layout_ attributes are dropped until
    // some container assigns params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater. The add happens below, so bind runs on the
    // same root either way. A null parent with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.a2l, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block stands in for twenty-five nested checks. Each step stores its id before
    // searching, and a break jumps straight to the error path with id still naming the failed
    // view.
    missingId: {
      id = R.id.e1;
      // Each lookup searches beneath rootView. A found view whose class does not match the local's
      // declared type throws ClassCastException on assignment rather than breaking.
      LinearLayout btnFollowers = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowers == null) {
        break missingId;
      }

      id = R.id.e2;
      LinearLayout btnFollowing = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowing == null) {
        break missingId;
      }

      id = R.id.ed;
      LinearLayout btnMoments = ViewBindings.findChildViewById(rootView, id);
      if (btnMoments == null) {
        break missingId;
      }

      id = R.id.ey;
      LinearLayout btnVisitor = ViewBindings.findChildViewById(rootView, id);
      if (btnVisitor == null) {
        break missingId;
      }

      id = R.id.ob;
      ConstraintLayout itemBackpack = ViewBindings.findChildViewById(rootView, id);
      if (itemBackpack == null) {
        break missingId;
      }

      id = R.id.oc;
      TextView itemBlackList = ViewBindings.findChildViewById(rootView, id);
      if (itemBlackList == null) {
        break missingId;
      }

      id = R.id.on;
      TextView itemSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemSetting == null) {
        break missingId;
      }

      id = R.id.oq;
      ConstraintLayout itemWallet = ViewBindings.findChildViewById(rootView, id);
      if (itemWallet == null) {
        break missingId;
      }

      id = R.id.r8;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ri;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.rz;
      AppCompatImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.s_;
      ConstraintLayout layoutUnVipText = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnVipText == null) {
        break missingId;
      }

      id = R.id.sa;
      ConstraintLayout layoutVip = ViewBindings.findChildViewById(rootView, id);
      if (layoutVip == null) {
        break missingId;
      }

      id = R.id.sb;
      ConstraintLayout layoutVipText = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipText == null) {
        break missingId;
      }

      id = R.id.a60;
      TextView tvCoinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinTitle == null) {
        break missingId;
      }

      id = R.id.a6m;
      TextView tvFollowersNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowersNum == null) {
        break missingId;
      }

      id = R.id.a6n;
      TextView tvFollowingNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowingNum == null) {
        break missingId;
      }

      id = R.id.a7y;
      TextView tvMoments = ViewBindings.findChildViewById(rootView, id);
      if (tvMoments == null) {
        break missingId;
      }

      id = R.id.a82;
      TextView tvMyCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCoins == null) {
        break missingId;
      }

      // Lookups follow field order, not resource id order. When several views are missing, the one
      // reported is the earliest in this sequence; for example, tvNickname is reported before
      // tvTipTime.
      id = R.id.aap;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.a9k;
      TextView tvTipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTime == null) {
        break missingId;
      }

      id = R.id.a9y;
      TextView tvUnTipFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvUnTipFirst == null) {
        break missingId;
      }

      id = R.id.azk;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.a_7;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.a_a;
      TextView tvVisitorNum = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitorNum == null) {
        break missingId;
      }

      // Reached only when all twenty-five views exist; the root cast fails with ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new ProfileBinding((ConstraintLayout) rootView, btnFollowers, btnFollowing,
          btnMoments, btnVisitor, itemBackpack, itemBlackList, itemSetting, itemWallet, ivAvatar,
          ivEdit, ivRegion, layoutUnVipText, layoutVip, layoutVipText, tvCoinTitle, tvFollowersNum,
          tvFollowingNum, tvMoments, tvMyCoins, tvNickname, tvTipTime, tvUnTipFirst, tvUserId,
          tvVip, tvVisitorNum);
    }
    // Converts the id left by the break into its resource name so the error identifies the missing
    // view; getResourceName itself throws if these Resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so callers of bind and inflate never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
