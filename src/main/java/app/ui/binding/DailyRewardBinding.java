/*
 * Holds twenty-one required children of one inflated layout plus its ConstraintLayout root, so
 * screen code can set text, images and visibility without its own lookups. The children include
 * nested containers (three style ConstraintLayouts, view1, and two LinearLayouts) as well as the
 * text and image views. The fields are filled in one pass through bind, which is also the end
 * point of both inflate overloads. Binding succeeds only if every child is present: one missing id
 * aborts the whole bind with an exception naming it.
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

public final class DailyRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bg1 and bg2 are typed as plain View, so any view class at those ids is accepted; only their
   * presence is checked.
   */
  @NonNull
  public final View bg1;

  @NonNull
  public final View bg2;

  @NonNull
  public final TextView btnOk2;

  @NonNull
  public final TextView btnOk3;

  @NonNull
  public final TextView btnOpen;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView ivTomorrowType;

  /**
   * style1, style2, style3 and view1 are containers. findChildViewById searches the whole subtree
   * below the root, so views nested inside any of them are still found from the root.
   */
  @NonNull
  public final ConstraintLayout style1;

  @NonNull
  public final ConstraintLayout style2;

  @NonNull
  public final ConstraintLayout style3;

  @NonNull
  public final LinearLayout todayView;

  @NonNull
  public final LinearLayout tomorrowView;

  @NonNull
  public final TextView tvCoin1;

  @NonNull
  public final TextView tvStyle2Desc;

  @NonNull
  public final TextView tvStyle3Desc;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvTodayCoin;

  @NonNull
  public final TextView tvTomorrowCoin;

  @NonNull
  public final ConstraintLayout view1;

  /**
   * Private; several neighbouring parameters share a type, so the argument order in bind's call
   * must match this list exactly. A swapped pair would compile but put the wrong view in a field.
   */
  private DailyRewardBinding(@NonNull ConstraintLayout rootView, @NonNull View bg1, @NonNull View bg2,
      @NonNull TextView btnOk2, @NonNull TextView btnOk3, @NonNull TextView btnOpen,
      @NonNull ImageView image1, @NonNull ImageView image3, @NonNull ImageView ivTomorrowType,
      @NonNull ConstraintLayout style1, @NonNull ConstraintLayout style2,
      @NonNull ConstraintLayout style3, @NonNull LinearLayout todayView,
      @NonNull LinearLayout tomorrowView, @NonNull TextView tvCoin1, @NonNull TextView tvStyle2Desc,
      @NonNull TextView tvStyle3Desc, @NonNull TextView tvTitle2, @NonNull TextView tvTitle3,
      @NonNull TextView tvTodayCoin, @NonNull TextView tvTomorrowCoin,
      @NonNull ConstraintLayout view1) {
    this.rootView = rootView;
    this.bg1 = bg1;
    this.bg2 = bg2;
    this.btnOk2 = btnOk2;
    this.btnOk3 = btnOk3;
    this.btnOpen = btnOpen;
    this.image1 = image1;
    this.image3 = image3;
    this.ivTomorrowType = ivTomorrowType;
    this.style1 = style1;
    this.style2 = style2;
    this.style3 = style3;
    this.todayView = todayView;
    this.tomorrowView = tomorrowView;
    this.tvCoin1 = tvCoin1;
    this.tvStyle2Desc = tvStyle2Desc;
    this.tvStyle3Desc = tvStyle3Desc;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTodayCoin = tvTodayCoin;
    this.tvTomorrowCoin = tvTomorrowCoin;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.d9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyRewardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it names the first absent
    // child.
    int id;
    missingId: {
      // Lookups run in field-declaration order, and the first missing view stops the scan. If
      // several are absent, only the earliest one is reported.
      id = R.id.d3;
      View bg1 = ViewBindings.findChildViewById(rootView, id);
      if (bg1 == null) {
        break missingId;
      }

      id = R.id.d4;
      View bg2 = ViewBindings.findChildViewById(rootView, id);
      if (bg2 == null) {
        break missingId;
      }

      id = R.id.ei;
      // The result type is inferred from the variable. A view of an incompatible class at this id
      // therefore fails with ClassCastException at this assignment, not with the missing-view
      // exception.
      TextView btnOk2 = ViewBindings.findChildViewById(rootView, id);
      if (btnOk2 == null) {
        break missingId;
      }

      id = R.id.ej;
      TextView btnOk3 = ViewBindings.findChildViewById(rootView, id);
      if (btnOk3 == null) {
        break missingId;
      }

      id = R.id.ek;
      TextView btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.nh;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.ni;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.qw;
      ImageView ivTomorrowType = ViewBindings.findChildViewById(rootView, id);
      if (ivTomorrowType == null) {
        break missingId;
      }

      id = R.id.a2v;
      ConstraintLayout style1 = ViewBindings.findChildViewById(rootView, id);
      if (style1 == null) {
        break missingId;
      }

      id = R.id.a2w;
      ConstraintLayout style2 = ViewBindings.findChildViewById(rootView, id);
      if (style2 == null) {
        break missingId;
      }

      id = R.id.a2x;
      ConstraintLayout style3 = ViewBindings.findChildViewById(rootView, id);
      if (style3 == null) {
        break missingId;
      }

      id = R.id.a4x;
      // The two LinearLayouts are looked up from the root like the rest. If todayView is missing,
      // id is R.id.a4x and nothing after it is checked.
      LinearLayout todayView = ViewBindings.findChildViewById(rootView, id);
      if (todayView == null) {
        break missingId;
      }

      id = R.id.a4z;
      LinearLayout tomorrowView = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowView == null) {
        break missingId;
      }

      id = R.id.a5z;
      TextView tvCoin1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin1 == null) {
        break missingId;
      }

      id = R.id.a97;
      TextView tvStyle2Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle2Desc == null) {
        break missingId;
      }

      id = R.id.a98;
      TextView tvStyle3Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle3Desc == null) {
        break missingId;
      }

      id = R.id.a9q;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.a9r;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.a9v;
      TextView tvTodayCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayCoin == null) {
        break missingId;
      }

      id = R.id.a9w;
      TextView tvTomorrowCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvTomorrowCoin == null) {
        break missingId;
      }

      id = R.id.b0i;
      ConstraintLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; other root types throw here after every child
      // has been found.
      return new DailyRewardBinding((ConstraintLayout) rootView, bg1, bg2, btnOk2, btnOk3, btnOpen,
          image1, image3, ivTomorrowType, style1, style2, style3, todayView, tomorrowView, tvCoin1,
          tvStyle2Desc, tvStyle3Desc, tvTitle2, tvTitle3, tvTodayCoin, tvTomorrowCoin, view1);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
