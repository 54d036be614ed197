/*
 * Binds one layout's thirteen required views to public fields under a ConstraintLayout root. Among
 * them are two tab TextViews, a ViewPager2, an SVGA animation view and several clickable
 * containers and labels. The two inflate methods build the layout and pass its root to bind, and
 * bind can also be called on a tree that already exists. bind checks the views one at a time in
 * field order and stops at the first one it cannot find. It then throws a NullPointerException
 * carrying that view's resource name, so a layout with several missing views reports only the
 * first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.alsavik.masti.R;

import com.opensource.svgaplayer.SVGAImageView;

public final class MessageTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView boxSvga;

  @NonNull
  public final ConstraintLayout btnBox;

  @NonNull
  public final AppCompatTextView btnOpenNotify;

  @NonNull
  public final ConstraintLayout btnVip;

  /**
   * findChildViewById casts the found view to this declared type, so the view under this id must
   * be an AppCompatImageView or a subclass. Changing the view class in the layout needs a matching
   * change here.
   */
  @NonNull
  public final AppCompatImageView flMessageClear;

  @NonNull
  public final AppCompatImageView ivSystemMessage;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout rlMessagePermission;

  @NonNull
  public final TextView tabCall;

  @NonNull
  public final TextView tabMessage;

  @NonNull
  public final TextView tvSystemUnreadNum;

  @NonNull
  public final TextView tvVipTime;

  @NonNull
  public final ViewPager2 vpMessage;

  /**
   * Each field is assigned once. bind calls this only after every lookup succeeded, so none of the
   * arguments is null.
   */
  private MessageTabsBinding(@NonNull ConstraintLayout rootView, @NonNull SVGAImageView boxSvga,
      @NonNull ConstraintLayout btnBox, @NonNull AppCompatTextView btnOpenNotify,
      @NonNull ConstraintLayout btnVip, @NonNull AppCompatImageView flMessageClear,
      @NonNull AppCompatImageView ivSystemMessage, @NonNull ImageView ivVip,
      @NonNull LinearLayout rlMessagePermission, @NonNull TextView tabCall,
      @NonNull TextView tabMessage, @NonNull TextView tvSystemUnreadNum,
      @NonNull TextView tvVipTime, @NonNull ViewPager2 vpMessage) {
    this.rootView = rootView;
    this.boxSvga = boxSvga;
    this.btnBox = btnBox;
    this.btnOpenNotify = btnOpenNotify;
    this.btnVip = btnVip;
    this.flMessageClear = flMessageClear;
    this.ivSystemMessage = ivSystemMessage;
    this.ivVip = ivVip;
    this.rlMessagePermission = rlMessagePermission;
    this.tabCall = tabCall;
    this.tabMessage = tabMessage;
    this.tvSystemUnreadNum = tvSystemUnreadNum;
    this.tvVipTime = tvVipTime;
    this.vpMessage = vpMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and not attaching, so the root's layout parameters from the
    // layout are not resolved until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout's own root, which bind needs.
    // Attaching with true would return the parent instead. The parent, when given, still shapes
    // the root's layout parameters.
    View root = inflater.inflate(R.layout.a2i, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageTabsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after the block can read the last id
    // tried.
    int id;
    // Each break skips the return at the end of the block and falls through to the error path. The
    // block can only be left normally through that return.
    missingId: {
      id = R.id.df;
      SVGAImageView boxSvga = ViewBindings.findChildViewById(rootView, id);
      if (boxSvga == null) {
        break missingId;
      }

      id = R.id.dn;
      ConstraintLayout btnBox = ViewBindings.findChildViewById(rootView, id);
      if (btnBox == null) {
        break missingId;
      }

      id = R.id.el;
      AppCompatTextView btnOpenNotify = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenNotify == null) {
        break missingId;
      }

      id = R.id.ex;
      ConstraintLayout btnVip = ViewBindings.findChildViewById(rootView, id);
      if (btnVip == null) {
        break missingId;
      }

      id = R.id.lv;
      AppCompatImageView flMessageClear = ViewBindings.findChildViewById(rootView, id);
      if (flMessageClear == null) {
        break missingId;
      }

      id = R.id.qq;
      AppCompatImageView ivSystemMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivSystemMessage == null) {
        break missingId;
      }

      id = R.id.r3;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ze;
      LinearLayout rlMessagePermission = ViewBindings.findChildViewById(rootView, id);
      if (rlMessagePermission == null) {
        break missingId;
      }

      id = R.id.a3a;
      TextView tabCall = ViewBindings.findChildViewById(rootView, id);
      if (tabCall == null) {
        break missingId;
      }

      id = R.id.a3b;
      TextView tabMessage = ViewBindings.findChildViewById(rootView, id);
      if (tabMessage == null) {
        break missingId;
      }

      id = R.id.a9b;
      TextView tvSystemUnreadNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemUnreadNum == null) {
        break missingId;
      }

      id = R.id.a__;
      TextView tvVipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTime == null) {
        break missingId;
      }

      id = R.id.b1i;
      ViewPager2 vpMessage = ViewBindings.findChildViewById(rootView, id);
      if (vpMessage == null) {
        break missingId;
      }

      return new MessageTabsBinding((ConstraintLayout) rootView, boxSvga, btnBox, btnOpenNotify,
          btnVip, flMessageClear, ivSystemMessage, ivVip, rlMessagePermission, tabCall, tabMessage,
          tvSystemUnreadNum, tvVipTime, vpMessage);
    }
    // getResourceName turns the numeric id into its full resource name, such as package:id/entry,
    // so the message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
