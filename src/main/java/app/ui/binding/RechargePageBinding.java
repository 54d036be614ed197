/*
 * Binds a page layout with a RecyclerView, a SmartRefreshLayout, a subtitle TextView and an
 * included title bar, whose views are bound in turn by TitleBarBinding2. inflate creates the tree
 * and calls bind. bind looks up the four views by id, then binds the title bar, so viewTitleBar
 * holds a nested binding rather than a view. A view not found by id ends in a NullPointerException
 * naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RechargePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rechargeView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Holds the result of TitleBarBinding2.bind on the included view, not the view itself.
   */
  @NonNull
  public final TitleBarBinding2 viewTitleBar;

  private RechargePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rechargeView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TextView tvSubTitle, @NonNull TitleBarBinding2 viewTitleBar) {
    this.rootView = rootView;
    this.rechargeView = rechargeView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvSubTitle = tvSubTitle;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes the call return the layout's root, which bind casts to
    // ConstraintLayout. Attaching with true would return the parent. Adding to the parent happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.a88, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The same id is bound as a ConstraintLayout in RechargeDialogBinding. In this layout it
      // must be a RecyclerView, or the typed lookup fails with a ClassCastException.
      id = R.id.yo;
      RecyclerView rechargeView = ViewBindings.findChildViewById(rootView, id);
      if (rechargeView == null) {
        break missingId;
      }

      id = R.id.a1l;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.a99;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The included title bar is found as a plain View and then bound, so a title bar missing its
      // own children fails inside TitleBarBinding2.bind rather than here.
      id = R.id.b0s;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Reached only after the null check above, so TitleBarBinding2.bind always gets a view that
      // exists in this tree.
      TitleBarBinding2 binding_viewTitleBar = TitleBarBinding2.bind(viewTitleBar);

      return new RechargePageBinding((ConstraintLayout) rootView, rechargeView, smartRefreshLayout,
          tvSubTitle, binding_viewTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
