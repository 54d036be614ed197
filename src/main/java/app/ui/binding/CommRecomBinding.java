/*
 * Gives typed access to a layout whose root is a SmartRefreshLayout wrapping a RecyclerView. Both
 * inflate overloads end in bind. bind also works on views inflated elsewhere, and it fails with a
 * NullPointerException that names the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CommRecomBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvCommRecom;

  @NonNull
  public final SmartRefreshLayout srlCommRecom;

  private CommRecomBinding(@NonNull SmartRefreshLayout rootView, @NonNull RecyclerView rvCommRecom,
      @NonNull SmartRefreshLayout srlCommRecom) {
    this.rootView = rootView;
    this.rvCommRecom = rvCommRecom;
    this.srlCommRecom = srlCommRecom;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommRecomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommRecomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root, not the parent, while parent still
    // sets its layout params. Attaching is then done by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.a2u, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommRecomBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.zt;
      RecyclerView rvCommRecom = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCommRecom == null) {
        break missingId;
      }

      SmartRefreshLayout srlCommRecom = (SmartRefreshLayout) rootView;

      return new CommRecomBinding((SmartRefreshLayout) rootView, rvCommRecom, srlCommRecom);
    }
    // id still holds the lookup that failed, and it is turned here into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
