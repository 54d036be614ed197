/*
 * Wraps a layout whose FrameLayout root holds a single required TextView, reached through btnStop;
 * inflate builds the tree and bind checks for that one id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

/**
 * View Binding for {@link R.layout a2m}.
 */
public final class StopButtonBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnStop;

  private StopButtonBinding(@NonNull FrameLayout rootView, @NonNull TextView btnStop) {
    this.rootView = rootView;
    this.btnStop = btnStop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.a2m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopButtonBinding bind(@NonNull View rootView) {
    // With a single view there is no labeled block; the id is repeated in the error message so it
    // names the same lookup.
    TextView btnStop = ViewBindings.findChildViewById(rootView, R.id.es);
    if (btnStop == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.es)));
    }

    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new StopButtonBinding((FrameLayout) rootView, btnStop);
  }
}
