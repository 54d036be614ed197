/*
 * Holds typed references to twelve child views of one inflated layout, so callers can use them
 * without repeated lookups. Both inflate overloads end in bind, which finds each child by its ID
 * and casts the root to ConstraintLayout. It then passes everything to the private constructor.
 * bind can also be used on a view inflated elsewhere. All fields are final and set once, so a
 * binding keeps pointing at the views found when bind ran.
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
import androidx.viewpager2.widget.ViewPager2;

import app.alsavik.masti.R;

import com.alsavik.app.utils.StatusBarView;

public final class MatchFateBinding implements ViewBinding {
  /**
   * Root passed to bind, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMatchAnim;

  @NonNull
  public final StatusBarView sbvFate;

  @NonNull
  public final TextView tabFollow;

  @NonNull
  public final ConstraintLayout tabNearby;

  /**
   * Typed as plain View, so a view of any type with this ID satisfies bind.
   */
  @NonNull
  public final View tabNearbyIndicator;

  @NonNull
  public final TextView tabPopular;

  @NonNull
  public final TextView tvMatch;

  @NonNull
  public final TextView tvMatchCoupon;

  @NonNull
  public final ConstraintLayout viewMatch;

  @NonNull
  public final ConstraintLayout viewMatchContent;

  @NonNull
  public final LinearLayout viewTab;

  @NonNull
  public final ViewPager2 vpFate;

  /**
   * Private, so every instance comes from bind, and only after all twelve lookups have succeeded.
   */
  private MatchFateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMatchAnim, @NonNull StatusBarView sbvFate,
      @NonNull TextView tabFollow, @NonNull ConstraintLayout tabNearby,
      @NonNull View tabNearbyIndicator, @NonNull TextView tabPopular, @NonNull TextView tvMatch,
      @NonNull TextView tvMatchCoupon, @NonNull ConstraintLayout viewMatch,
      @NonNull ConstraintLayout viewMatchContent, @NonNull LinearLayout viewTab,
      @NonNull ViewPager2 vpFate) {
    this.rootView = rootView;
    this.ivMatchAnim = ivMatchAnim;
    this.sbvFate = sbvFate;
    this.tabFollow = tabFollow;
    this.tabNearby = tabNearby;
    this.tabNearbyIndicator = tabNearbyIndicator;
    this.tabPopular = tabPopular;
    this.tvMatch = tvMatch;
    this.tvMatchCoupon = tvMatchCoupon;
    this.viewMatch = viewMatch;
    this.viewMatchContent = viewMatchContent;
    this.viewTab = viewTab;
    this.vpFate = vpFate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; with a null parent, LayoutInflater gives the
   * root no parent LayoutParams.
   */
  @NonNull
  public static MatchFateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchFateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching LayoutParams, and attaching happens
    // separately below. When attachToParent is true the parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.a2s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchFateBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends in an exception naming its ID.
    int id;
    // The labelled block lets any failed lookup jump straight past the constructor call. Because
    // id is set before each search, it always holds the ID of the lookup that failed.
    missingId: {
      id = R.id.q4;
      AppCompatImageView ivMatchAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchAnim == null) {
        break missingId;
      }

      id = R.id.a0i;
      StatusBarView sbvFate = ViewBindings.findChildViewById(rootView, id);
      if (sbvFate == null) {
        break missingId;
      }

      id = R.id.a3d;
      TextView tabFollow = ViewBindings.findChildViewById(rootView, id);
      if (tabFollow == null) {
        break missingId;
      }

      id = R.id.a3e;
      ConstraintLayout tabNearby = ViewBindings.findChildViewById(rootView, id);
      if (tabNearby == null) {
        break missingId;
      }

      id = R.id.a3f;
      View tabNearbyIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabNearbyIndicator == null) {
        break missingId;
      }

      id = R.id.a3g;
      TextView tabPopular = ViewBindings.findChildViewById(rootView, id);
      if (tabPopular == null) {
        break missingId;
      }

      id = R.id.aak;
      TextView tvMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvMatch == null) {
        break missingId;
      }

      id = R.id.aal;
      TextView tvMatchCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchCoupon == null) {
        break missingId;
      }

      id = R.id.b0x;
      ConstraintLayout viewMatch = ViewBindings.findChildViewById(rootView, id);
      if (viewMatch == null) {
        break missingId;
      }

      id = R.id.b0y;
      ConstraintLayout viewMatchContent = ViewBindings.findChildViewById(rootView, id);
      if (viewMatchContent == null) {
        break missingId;
      }

      id = R.id.b13;
      LinearLayout viewTab = ViewBindings.findChildViewById(rootView, id);
      if (viewTab == null) {
        break missingId;
      }

      id = R.id.b1f;
      ViewPager2 vpFate = ViewBindings.findChildViewById(rootView, id);
      if (vpFate == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new MatchFateBinding((ConstraintLayout) rootView, ivMatchAnim, sbvFate, tabFollow,
          tabNearby, tabNearbyIndicator, tabPopular, tvMatch, tvMatchCoupon, viewMatch,
          viewMatchContent, viewTab, vpFate);
    }
    // For example, if tabFollow is absent, ivMatchAnim and sbvFate are found first and id is left
    // at R.id.a3d. Its full resource name is then appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
