/*
 * Binds R.layout.d8 to six typed child views under a ConstraintLayout root. inflate builds the
 * tree unattached, optionally adds it to the parent, and passes it to bind. bind fetches each
 * child by id in sequence and aborts at the first miss with a NullPointerException carrying that
 * view's resource name. The fields are final and set once, so an instance keeps referring to the
 * tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

public final class RechargePayTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  /**
   * findChildViewById is generic, so if the view under this id is not an AppCompatImageView the
   * assignment in bind fails with ClassCastException rather than returning null.
   */
  @NonNull
  public final AppCompatImageView ivRechargePayType;

  @NonNull
  public final TextView morePay;

  @NonNull
  public final RecyclerView rvRechargePayType;

  @NonNull
  public final AppCompatTextView tvRechargePayType;

  @NonNull
  public final TextView tvTip;

  private RechargePayTypeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnConfirm,
      @NonNull AppCompatImageView ivRechargePayType, @NonNull TextView morePay,
      @NonNull RecyclerView rvRechargePayType, @NonNull AppCompatTextView tvRechargePayType,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivRechargePayType = ivRechargePayType;
    this.morePay = morePay;
    this.rvRechargePayType = rvRechargePayType;
    this.tvRechargePayType = tvRechargePayType;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargePayTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargePayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; attachToParent true requires a non-null parent, since addView
    // is called on it directly.
    View root = inflater.inflate(R.layout.d8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargePayTypeBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and leaves id set to the lookup
    // that failed.
    missingId: {
      id = R.id.dx;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.qd;
      AppCompatImageView ivRechargePayType = ViewBindings.findChildViewById(rootView, id);
      if (ivRechargePayType == null) {
        break missingId;
      }

      id = R.id.v1;
      TextView morePay = ViewBindings.findChildViewById(rootView, id);
      if (morePay == null) {
        break missingId;
      }

      id = R.id.a03;
      RecyclerView rvRechargePayType = ViewBindings.findChildViewById(rootView, id);
      if (rvRechargePayType == null) {
        break missingId;
      }

      id = R.id.a8p;
      // The same typing rule applies: a view under a8p that is not an AppCompatTextView throws
      // ClassCastException here.
      AppCompatTextView tvRechargePayType = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargePayType == null) {
        break missingId;
      }

      id = R.id.a9j;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root must be a ConstraintLayout
      // for the cast to succeed.
      return new RechargePayTypeBinding((ConstraintLayout) rootView, btnConfirm, ivRechargePayType,
          morePay, rvRechargePayType, tvRechargePayType, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name of the failing id, so a
    // missing dx view is reported by that id's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
