/*
 * Binds layout R.layout.a40, whose ConstraintLayout root holds an image and three text views, two
 * of them typed as AppCompat widgets. The inflate overloads build the tree and hand it to bind.
 * bind resolves the four ids in field order and constructs the binding only once all are found.
 * The first missing id ends the search with a NullPointerException that names it.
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

import app.alsavik.masti.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RechargePayTypeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivRechargePayType;

  @NonNull
  public final AppCompatTextView tvRechargePayTypeChannelName;

  /**
   * Declared as a plain TextView, so any TextView subclass under id a8r passes the cast. The two
   * neighbouring text fields require AppCompatTextView.
   */
  @NonNull
  public final TextView tvRechargePayTypePrice;

  @NonNull
  public final AppCompatTextView tvRechargePayTypeSave;

  private RechargePayTypeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivRechargePayType,
      @NonNull AppCompatTextView tvRechargePayTypeChannelName,
      @NonNull TextView tvRechargePayTypePrice,
      @NonNull AppCompatTextView tvRechargePayTypeSave) {
    this.rootView = rootView;
    this.ivRechargePayType = ivRechargePayType;
    this.tvRechargePayTypeChannelName = tvRechargePayTypeChannelName;
    this.tvRechargePayTypePrice = tvRechargePayTypePrice;
    this.tvRechargePayTypeSave = tvRechargePayTypeSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargePayTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are generated for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargePayTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root rather than the parent. Here
    // the parent is used only to build layout params.
    View root = inflater.inflate(R.layout.a40, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargePayTypeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.qd;
      // Casting to AppCompatImageView throws ClassCastException if the view under qd is a plain
      // ImageView.
      AppCompatImageView ivRechargePayType = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRechargePayType == null) {
        break missingId;
      }

      id = R.id.a8q;
      AppCompatTextView tvRechargePayTypeChannelName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRechargePayTypeChannelName == null) {
        break missingId;
      }

      id = R.id.a8r;
      TextView tvRechargePayTypePrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRechargePayTypePrice == null) {
        break missingId;
      }

      id = R.id.a8s;
      AppCompatTextView tvRechargePayTypeSave = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRechargePayTypeSave == null) {
        break missingId;
      }

      return new RechargePayTypeItemBinding((ConstraintLayout) rootView, ivRechargePayType,
          tvRechargePayTypeChannelName, tvRechargePayTypePrice, tvRechargePayTypeSave);
    }
    // Example: qd and a8q are found but a8r is missing, so id is R.id.a8r and a8s is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
