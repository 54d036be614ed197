/*
 * Wraps a layout whose only bound view is its FrameLayout root. bind checks that the view is
 * non-null and uses it for both the private root and the public flMatch field. It does no child
 * lookup, so there is no missing-view error path.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.alsavik.masti.R;

import androidx.viewbinding.ViewBinding;

public final class MatchFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always the same object as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final FrameLayout flMatch;

  private MatchFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flMatch) {
    this.rootView = rootView;
    this.flMatch = flMatch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchFrameBinding bind(@NonNull View rootView) {
    // This explicit check is needed because the cast below would let a null through, and the
    // annotation is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout flMatch = (FrameLayout) rootView;
    return new MatchFrameBinding((FrameLayout) rootView, flMatch);
  }
}
