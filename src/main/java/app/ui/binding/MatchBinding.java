/*
 * Wraps one inflated layout and exposes twelve of its child views, plus the ConstraintLayout root,
 * as final fields so callers reach them without repeated id lookups. Either inflate overload
 * builds the view tree and hands it to bind. bind resolves each child by id in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. Once built, an instance only
 * holds references and never queries the tree again, so a view later removed from the layout stays
 * referenced here.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * View Binding for {@link R.layout a8a}.
 */
public final class MatchBinding implements ViewBinding {

  /**
   * Returned unchanged by getRoot; its declared type is why bind casts the root it receives to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final LinearLayout btnGoddessMatch;

  @NonNull
  public final LinearLayout btnMatch;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final SVGAImageView svgaImageView;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvGoddessMatch;

  @NonNull
  public final TextView tvGoddessMatchPrice;

  @NonNull
  public final TextView tvMatch;

  @NonNull
  public final TextView tvMatchPrice;

  @NonNull
  public final FrameLayout viewCoupon;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private MatchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull LinearLayout btnGoddessMatch, @NonNull LinearLayout btnMatch,
      @NonNull AppCompatImageView ivBack, @NonNull ImageView ivCover,
      @NonNull SVGAImageView svgaImageView, @NonNull TextView tvCoupon,
      @NonNull TextView tvGoddessMatch, @NonNull TextView tvGoddessMatchPrice,
      @NonNull TextView tvMatch, @NonNull TextView tvMatchPrice,
      @NonNull FrameLayout viewCoupon) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnGoddessMatch = btnGoddessMatch;
    this.btnMatch = btnMatch;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.svgaImageView = svgaImageView;
    this.tvCoupon = tvCoupon;
    this.tvGoddessMatch = tvGoddessMatch;
    this.tvGoddessMatchPrice = tvGoddessMatchPrice;
    this.tvMatch = tvMatch;
    this.tvMatchPrice = tvMatchPrice;
    this.viewCoupon = viewCoupon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's own layout_ attributes are not turned into
    // LayoutParams until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false lets the inflater build LayoutParams of parent's type while
    // leaving the add to the next step; attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.a8a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so a break leaves id naming exactly the view that
    // was missing; the code after the block is reached only through a break, since the block
    // otherwise returns.
    missingId: {
      id = R.id.d2;
      // The generic result is cast to the declared type on assignment, so a view with the right id
      // but another class throws ClassCastException instead of reaching the missing-id message.
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.e4;
      LinearLayout btnGoddessMatch = ViewBindings.findChildViewById(rootView, id);
      if (btnGoddessMatch == null) {
        break missingId;
      }

      id = R.id.e_;
      LinearLayout btnMatch = ViewBindings.findChildViewById(rootView, id);
      if (btnMatch == null) {
        break missingId;
      }

      id = R.id.oy;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rg;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.a38;
      SVGAImageView svgaImageView = ViewBindings.findChildViewById(rootView, id);
      if (svgaImageView == null) {
        break missingId;
      }

      id = R.id.a64;
      TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.a6v;
      TextView tvGoddessMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvGoddessMatch == null) {
        break missingId;
      }

      id = R.id.a6w;
      TextView tvGoddessMatchPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoddessMatchPrice == null) {
        break missingId;
      }

      id = R.id.a7v;
      TextView tvMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvMatch == null) {
        break missingId;
      }

      id = R.id.a7w;
      TextView tvMatchPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchPrice == null) {
        break missingId;
      }

      id = R.id.b0o;
      FrameLayout viewCoupon = ViewBindings.findChildViewById(rootView, id);
      if (viewCoupon == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new MatchBinding((ConstraintLayout) rootView, bg, btnGoddessMatch, btnMatch, ivBack,
          ivCover, svgaImageView, tvCoupon, tvGoddessMatch, tvGoddessMatchPrice, tvMatch,
          tvMatchPrice, viewCoupon);
    }
    // Turns the numeric id into its package:type/entry resource name for the message. For example,
    // a miss at the third step reports the id used for btnMatch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
