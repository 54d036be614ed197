/*
 * Binds a layout with nine required views under a ConstraintLayout root: two RecyclerViews, two
 * nested ConstraintLayouts, an ImageView and four TextViews. Callers get an instance from inflate,
 * which builds the tree, or from bind, which works on an existing one. Each view is found by id in
 * field order. The first one not found aborts with a NullPointerException carrying its resource
 * name, and no instance is created.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

public final class RechargeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRecharge;

  @NonNull
  public final RecyclerView cumulativeRecyclerView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout rechargeView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout view1;

  @NonNull
  public final TextView view2;

  /**
   * Private and reached only from bind after every lookup succeeded, so each field of an instance
   * refers to a view found in the tree.
   */
  private RechargeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnRecharge,
      @NonNull RecyclerView cumulativeRecyclerView, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout rechargeView, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle, @NonNull ConstraintLayout view1,
      @NonNull TextView view2) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.cumulativeRecyclerView = cumulativeRecyclerView;
    this.ivClose = ivClose;
    this.rechargeView = rechargeView;
    this.recyclerView = recyclerView;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The caller gets a detached root and is responsible
    // for adding it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's root, not the parent, and bind needs
    // that root. The parent is still used for layout parameters, and attaching is done by hand
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.da, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.eo;
      TextView btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.i4;
      RecyclerView cumulativeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cumulativeRecyclerView == null) {
        break missingId;
      }

      id = R.id.p8;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The recharge page binding also uses this id, for a RecyclerView. Here the view must be a
      // ConstraintLayout. Each bind searches only its own tree, so the two layouts can reuse the
      // id as long as each keeps the view class its binding casts to.
      id = R.id.yo;
      ConstraintLayout rechargeView = ViewBindings.findChildViewById(rootView, id);
      if (rechargeView == null) {
        break missingId;
      }

      // This id is also used by RefreshListBinding3; in both places the view is a RecyclerView.
      id = R.id.yr;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.a69;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.a9o;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.b0i;
      ConstraintLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.b0j;
      TextView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new RechargeDialogBinding((ConstraintLayout) rootView, btnRecharge,
          cumulativeRecyclerView, ivClose, rechargeView, recyclerView, tvDesc, tvTitle, view1,
          view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
