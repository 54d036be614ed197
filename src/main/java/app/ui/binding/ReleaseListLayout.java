/*
 * Binds a list screen layout with a ConstraintLayout root to four required children: an ImageView,
 * a RecyclerView, a SmartRefreshLayout from the scwang refresh library, and a TextView. inflate
 * builds the tree and passes its root to bind. bind resolves the ids in order and either returns
 * the filled binding or throws on the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ReleaseListLayout implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView btnRelease;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @androidx.annotation.NonNull
  public final TextView tvTitle;

  /**
   * Private, so each instance carries four non-null children that bind has already found.
   */
  private ReleaseListLayout(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ImageView btnRelease, @androidx.annotation.NonNull RecyclerView recyclerView,
      @androidx.annotation.NonNull SmartRefreshLayout smartRefreshLayout,
      @androidx.annotation.NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRelease = btnRelease;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ReleaseListLayout inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ReleaseListLayout inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply to the root. Attaching waits for addView, so
    // root is the inflated view and not the parent.
    View root = inflater.inflate(R.layout.a2_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ReleaseListLayout bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fg;
      ImageView btnRelease = ViewBindings.findChildViewById(rootView, id);
      if (btnRelease == null) {
        break missingId;
      }

      id = R.id.yr;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.a1l;
      // The result is cast to the declared type at this assignment, so a view of another class
      // under this id throws ClassCastException instead of being treated as missing.
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.a9o;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ReleaseListLayout((ConstraintLayout) rootView, btnRelease, recyclerView,
          smartRefreshLayout, tvTitle);
    }
    // Only a null lookup reaches here, and id then holds the failed id. For example, it holds
    // R.id.a1l when btnRelease and recyclerView were found but the refresh layout was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
