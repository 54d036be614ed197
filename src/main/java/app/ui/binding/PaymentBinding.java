/*
 * Binds a ConstraintLayout-rooted view tree with ten required children: five TextViews, an
 * ImageView and four LinearLayouts. inflate loads a fixed layout resource and forwards the root to
 * bind. bind resolves each child by id in a fixed order and builds an instance only when none is
 * missing; otherwise it throws with the name of the first missing id.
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

import app.alsavik.masti.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final LinearLayout view1;

  @NonNull
  public final LinearLayout view3;

  @NonNull
  public final LinearLayout view4;

  @NonNull
  public final LinearLayout view5;

  /**
   * Private, so bind is the only way to get an instance, and every reference it receives has
   * already been null-checked.
   */
  private PaymentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnMore,
      @NonNull TextView btnPay, @NonNull ImageView ivBack, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView tvPrice, @NonNull LinearLayout view1,
      @NonNull LinearLayout view3, @NonNull LinearLayout view4, @NonNull LinearLayout view5) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnPay = btnPay;
    this.ivBack = ivBack;
    this.text1 = text1;
    this.text2 = text2;
    this.tvPrice = tvPrice;
    this.view1 = view1;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the returned view equal to the
    // layout's own root, which bind then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.a8p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ee;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.em;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.oy;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.a3z;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.a40;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // R.id.a8c also names tvPrice in GoodsItemBinding. The search is limited to this rootView's
      // tree, so the shared constant finds only this layout's view.
      id = R.id.a8c;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.b0i;
      LinearLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.b0k;
      LinearLayout view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.b0l;
      LinearLayout view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.b0m;
      LinearLayout view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // Six arguments are TextViews, so a reordering among same-typed arguments compiles silently;
      // keep the order aligned with the constructor parameters.
      return new PaymentBinding((ConstraintLayout) rootView, btnMore, btnPay, ivBack, text1, text2,
          tvPrice, view1, view3, view4, view5);
    }
    // Example: when every lookup through text2 succeeds but R.id.a8c is absent, id equals R.id.a8c
    // here, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
