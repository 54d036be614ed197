/*
 * Binds a web page screen whose ConstraintLayout root holds a ConstraintLayout title area, a
 * ProgressBar, a WebView and an included title bar. bind looks the four ids up in order and wraps
 * the include's root with TitleBarBinding.bind. It returns a binding only when every lookup
 * succeeded, and otherwise throws with the first missing id's name. The tree comes from
 * R.layout.ah.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.alsavik.masti.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout icWebTitle;

  @NonNull
  public final ProgressBar mProgress;

  /**
   * The WebView inside the tree under getRoot(); the binding only keeps a reference and configures
   * nothing on it.
   */
  @NonNull
  public final WebView mWebView;

  @NonNull
  public final TitleBarBinding viewTitleBar;

  private WebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout icWebTitle, @NonNull ProgressBar mProgress,
      @NonNull WebView mWebView, @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.icWebTitle = icWebTitle;
    this.mProgress = mProgress;
    this.mWebView = mWebView;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching returns the new root rather than the parent,
    // which bind needs. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ah, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id goes into the error.
    int id;
    missingId: {
      id = R.id.n4;
      ConstraintLayout icWebTitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (icWebTitle == null) {
        break missingId;
      }

      id = R.id.ts;
      ProgressBar mProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (mProgress == null) {
        break missingId;
      }

      id = R.id.tt;
      WebView mWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (mWebView == null) {
        break missingId;
      }

      // R.id.b14 is also the title bar id in VideoActivityBinding and RecyclerTitleBarBinding. The
      // search stays inside this root, so only this layout's include is found.
      id = R.id.b14;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      return new WebViewBinding((ConstraintLayout) rootView, icWebTitle, mProgress, mWebView,
          binding_viewTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
