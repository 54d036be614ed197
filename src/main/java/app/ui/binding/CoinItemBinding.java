/*
 * Binds the coin item layout R.layout.bj to nine typed child views held in final fields. Callers
 * either inflate, which builds the tree and hands its root to bind, or call bind on a root they
 * already hold. bind runs its lookups in a fixed order and stops at the first absent id, so a
 * returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.alsavik.masti.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoinItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Typed AppCompatImageView, so the view under R.id.n5 in this layout must be that class or a
   * subclass; a plain ImageView there would fail the cast in bind.
   */
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeBaseLine;

  @NonNull
  public final ConstraintLayout viewTag;

  private CoinItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
      @NonNull AppCompatImageView icon, @NonNull TextView tvCoin, @NonNull TextView tvDesc,
      @NonNull TextView tvPrice, @NonNull TextView tvTag, @NonNull TextView tvTime,
      @NonNull TextView tvTimeBaseLine, @NonNull ConstraintLayout viewTag) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.tvCoin = tvCoin;
    this.tvDesc = tvDesc;
    this.tvPrice = tvPrice;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
    this.tvTimeBaseLine = tvTimeBaseLine;
    this.viewTag = viewTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container to turn the root's layout_ attributes
    // from the XML into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated root itself and not the
    // parent.
    View root = inflater.inflate(R.layout.bj, parent, false);
    if (attachToParent) {
      // Attaching is done here, after inflation, which needs a non-null parent whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinItemBinding bind(@NonNull View rootView) {
    int id;
    // Example: if R.id.a5y is absent, content and icon are found, id is left holding R.id.a5y, the
    // break skips the return, and the message names that resource.
    missingId: {
      id = R.id.hr;
      // findChildViewById searches the root's children and their subtrees and returns null on no
      // match; the cast assumes the match has the declared type.
      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.n5;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.a5y;
      TextView tvCoin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.a69;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.a8c;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.a9e;
      TextView tvTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.a9h;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.a9i;
      TextView tvTimeBaseLine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeBaseLine == null) {
        break missingId;
      }

      id = R.id.b0r;
      ConstraintLayout viewTag = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded, which is the only path that returns.
      return new CoinItemBinding((ConstraintLayout) rootView, content, icon, tvCoin, tvDesc,
          tvPrice, tvTag, tvTime, tvTimeBaseLine, viewTag);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
