/*
 * Holds typed references into a ConstraintLayout-rooted layout with eight required children: an
 * image view, six text views and two nested ConstraintLayouts. inflate loads a fixed layout
 * resource and delegates to bind. bind resolves the children in a fixed order and either builds an
 * instance through the private constructor or throws, naming the first id it could not find.
 * Because construction happens only after all lookups succeed, every public field is non-null.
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

public final class GoodsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id.hr, the same constant AccountSecurityBinding uses. Each binding searches
   * only its own rootView, so sharing an id across layouts causes no clash.
   */
  @NonNull
  public final ConstraintLayout content;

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

  private GoodsItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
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
  public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false, so the returned root is
    // detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bs, parent, false);
    // addView runs after inflation and before binding, so children are looked up on the same tree
    // whether or not it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Worked case: if R.id.n5 resolves but R.id.a5y does not, the break happens with id equal to
    // R.id.a5y. The later lookups, tvDesc through viewTag, never run.
    missingId: {
      id = R.id.hr;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.n5;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.a5y;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.a69;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.a8c;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.a9e;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.a9h;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.a9i;
      TextView tvTimeBaseLine = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeBaseLine == null) {
        break missingId;
      }

      id = R.id.b0r;
      ConstraintLayout viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      return new GoodsItemBinding((ConstraintLayout) rootView, content, icon, tvCoin, tvDesc,
          tvPrice, tvTag, tvTime, tvTimeBaseLine, viewTag);
    }
    // Resources.getResourceName itself throws Resources.NotFoundException for an id unknown to the
    // resources, so the NullPointerException below is raised only for ids that resolve to a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
