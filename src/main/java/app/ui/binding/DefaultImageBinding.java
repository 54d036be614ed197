/*
 * Holds typed references to the views of one inflated layout: a main image, a placeholder image, a
 * FrameLayout and an AVLoadingIndicatorView. inflate creates the layout, optionally adds it to a
 * parent and passes the root to bind. bind looks up each of the four children by id and either
 * builds the binding or throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

import com.wang.avi.AVLoadingIndicatorView;

public final class DefaultImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AVLoadingIndicatorView indicatorView;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final ImageView placeHolderImageView;

  private DefaultImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull AVLoadingIndicatorView indicatorView, @NonNull FrameLayout loadingView,
      @NonNull ImageView placeHolderImageView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.indicatorView = indicatorView;
    this.loadingView = loadingView;
    this.placeHolderImageView = placeHolderImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false leaves attaching to addView below, which runs only on
    // request; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.a8w, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultImageBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id still set to the id that failed, so the message below names
    // that view, and lookups stop at the first missing one.
    missingId: {
      id = R.id.nj;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.o1;
      AVLoadingIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.tm;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.xa;
      ImageView placeHolderImageView = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderImageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DefaultImageBinding((ConstraintLayout) rootView, imageView, indicatorView,
          loadingView, placeHolderImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
