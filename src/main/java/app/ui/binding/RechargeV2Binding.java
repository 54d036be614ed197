/*
 * Gives typed access to a layout whose root is a LinearLayout with twelve child views: four text
 * views, two image views, three constraint layouts, a RecyclerView, a further LinearLayout and one
 * untyped View. Both inflate overloads build the layout and pass its root to bind, which can also
 * be used on an existing view. bind finds each child by ID in a set order and constructs the
 * binding only when all are present. Otherwise it throws a NullPointerException naming the first
 * absent ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

public final class RechargeV2Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root view to LinearLayout, so another root type raises a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so the view with this ID must be a TextView or a subclass for the cast
   * in bind to succeed.
   */
  @NonNull
  public final TextView btnGetVip;

  /**
   * Kept as a plain View with no cast, so any view type under this ID is accepted.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ConstraintLayout rechargeBonusTip;

  @NonNull
  public final ConstraintLayout rechargeView;

  @NonNull
  public final RecyclerView rvRechargeV2;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView tvCoinTitle;

  @NonNull
  public final TextView tvRechargeV2DialogGold;

  @NonNull
  public final LinearLayout view1;

  @NonNull
  public final ConstraintLayout vipView;

  private RechargeV2Binding(@NonNull LinearLayout rootView, @NonNull TextView btnGetVip,
      @NonNull View emptyView, @NonNull ImageView image, @NonNull ImageView ivTitle,
      @NonNull ConstraintLayout rechargeBonusTip, @NonNull ConstraintLayout rechargeView,
      @NonNull RecyclerView rvRechargeV2, @NonNull TextView text1, @NonNull TextView tvCoinTitle,
      @NonNull TextView tvRechargeV2DialogGold, @NonNull LinearLayout view1,
      @NonNull ConstraintLayout vipView) {
    this.rootView = rootView;
    this.btnGetVip = btnGetVip;
    this.emptyView = emptyView;
    this.image = image;
    this.ivTitle = ivTitle;
    this.rechargeBonusTip = rechargeBonusTip;
    this.rechargeView = rechargeView;
    this.rvRechargeV2 = rvRechargeV2;
    this.text1 = text1;
    this.tvCoinTitle = tvCoinTitle;
    this.tvRechargeV2DialogGold = tvRechargeV2DialogGold;
    this.view1 = view1;
    this.vipView = vipView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using attach false makes inflate return the inflated root instead of parent. parent, if
    // given, only supplies layout params until addView attaches the root, which needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.a8h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeV2Binding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that failed. For
      // example, if only the first two views are found, id ends as R.id.ng.
      id = R.id.e3;
      TextView btnGetVip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnGetVip == null) {
        break missingId;
      }

      id = R.id.jf;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.ng;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.qu;
      ImageView ivTitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.yn;
      // As with the other typed lookups, a view of the wrong class under this ID ends in a
      // ClassCastException rather than the missing-view error.
      ConstraintLayout rechargeBonusTip = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rechargeBonusTip == null) {
        break missingId;
      }

      id = R.id.yo;
      ConstraintLayout rechargeView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rechargeView == null) {
        break missingId;
      }

      id = R.id.a04;
      RecyclerView rvRechargeV2 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRechargeV2 == null) {
        break missingId;
      }

      id = R.id.a3z;
      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.a60;
      TextView tvCoinTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCoinTitle == null) {
        break missingId;
      }

      id = R.id.a8t;
      TextView tvRechargeV2DialogGold = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeV2DialogGold == null) {
        break missingId;
      }

      id = R.id.b0i;
      LinearLayout view1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.b1a;
      ConstraintLayout vipView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null.
      return new RechargeV2Binding((LinearLayout) rootView, btnGetVip, emptyView, image, ivTitle,
          rechargeBonusTip, rechargeView, rvRechargeV2, text1, tvCoinTitle, tvRechargeV2DialogGold,
          view1, vipView);
    }
    // Turns the failed id into its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
