/*
 * Binds the loading overlay, whose one required child is an SVGAImageView. inflate always goes
 * through bind, and bind throws a NullPointerException naming that child's resource when it is
 * missing. A returned binding never holds null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;

import app.alsavik.masti.R;

/**
 * View Binding for {@link R.layout page_loading}: the loading overlay of DuoMeBaseUI.
 */
public final class LoadingBinding implements ViewBinding {

  /**
   * Typed FrameLayout, so bind needs a FrameLayout root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SVGAImageView svgaImageView;

  private LoadingBinding(@NonNull FrameLayout rootView, @NonNull SVGAImageView svgaImageView) {
    this.rootView = rootView;
    this.svgaImageView = svgaImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached overlay with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when a parent is given, then added only if asked, so bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.page_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    SVGAImageView svgaImageView = ViewBindings.findChildViewById(rootView, R.id.svgaImageView);
    // With a single view there is no label block; the id to report is fixed.
    if (svgaImageView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.svgaImageView)));
    }
    return new LoadingBinding((FrameLayout) rootView, svgaImageView);
  }
}
