/*
 * Binds the root of R.layout.di to nine typed child views, including a nested ConstraintLayout
 * under R.id.hr and a media3 PlayerView under R.id.xb. Callers go through either inflate overload,
 * which hands the root to bind, or call bind on an existing tree. bind checks the ids in field
 * order and stops at the first absent one, throwing with its resource name. A binding therefore
 * exists only when every view is present.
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
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

public final class PurchaseDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind assigns the lookup under R.id.btnBuy to a TextView, so a view of any other class there
   * fails with ClassCastException.
   */
  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Uses the same id, R.id.p8, as ivClose in PlayerCloseBinding, but is typed AppCompatImageView
   * here, so the view in R.layout.di must be that class.
   */
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private PurchaseDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBuy,
      @NonNull ConstraintLayout content, @NonNull AppCompatImageView ivClose,
      @NonNull PlayerView playerView, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.content = content;
    this.ivClose = ivClose;
    this.playerView = playerView;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach false and then calling addView keeps bind working on the layout root. A
   * true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static PurchaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.di, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btnBuy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.hr;
      // This is a child found under rootView, not rootView itself, so code that needs the outer
      // layout uses getRoot.
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.p8;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.xb;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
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

      id = R.id.a41;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.a8_;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.a8c;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if
      // R.layout.di has a root of another class.
      return new PurchaseDialogBinding((ConstraintLayout) rootView, btnBuy, content, ivClose,
          playerView, text1, text2, text3, tvOriginalPrice, tvPrice);
    }
    // Example: with R.id.a3z and R.id.a40 present but R.id.a41 absent, id is R.id.a41 here, and
    // tvOriginalPrice and tvPrice are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
