/*
 * Binds the layout R.layout.df, with a pay button, an icon, several texts and a RecyclerView, to
 * nine typed final fields. inflate builds the tree and passes its root to bind. bind looks up
 * every child in a fixed order and returns a binding only when all nine exist. Otherwise it
 * throws, naming the first id it failed to find.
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
import androidx.recyclerview.widget.RecyclerView;

import app.alsavik.masti.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VipPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnPay;

  /**
   * Declared as ImageView, so the view under R.id.n5 may be an ImageView or any subclass,
   * including AppCompatImageView, which CoinItemBinding requires for the same id.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView morePay;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView tvPrice1;

  @NonNull
  public final TextView vipDesc;

  /**
   * Private, so instances are created only by bind, after every view has been resolved.
   */
  private VipPayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnPay,
      @NonNull ImageView icon, @NonNull TextView morePay, @NonNull RecyclerView recyclerView,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView tvPrice1, @NonNull TextView vipDesc) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.icon = icon;
    this.morePay = morePay;
    this.recyclerView = recyclerView;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.tvPrice1 = tvPrice1;
    this.vipDesc = vipDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // params, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root and not the parent.
    View root = inflater.inflate(R.layout.df, parent, false);
    if (attachToParent) {
      // Attaching is done here, which needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipPayBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching; for example, if R.id.v1 is absent, btnPay and icon
    // are found, the break leaves id at R.id.v1, and the lookups after it never run.
    missingId: {
      id = R.id.em;
      TextView btnPay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.n5;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.v1;
      TextView morePay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (morePay == null) {
        break missingId;
      }

      id = R.id.yr;
      // The cast assumes the match is a RecyclerView; a different type throws ClassCastException,
      // not the missing-view error.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.a3z;
      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.a40;
      TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.a41;
      TextView text3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.a8d;
      TextView tvPrice1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice1 == null) {
        break missingId;
      }

      // The last lookup; passing it means all nine children are present.
      id = R.id.b1_;
      TextView vipDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vipDesc == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type fails here.
      return new VipPayBinding((ConstraintLayout) rootView, btnPay, icon, morePay, recyclerView,
          text1, text2, text3, tvPrice1, vipDesc);
    }
    // getResourceName turns the leftover id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
