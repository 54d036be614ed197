/*
 * Wraps the layout R.layout.bd, a FrameLayout root holding a DefaultImageView and an ImageView, in
 * a binding with one typed field for each. inflate builds the tree and defers to bind, which looks
 * up both children and throws if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.alsavik.masti.R;
import app.lorletor.alsavik.view.DefaultImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoThumbBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DefaultImageView imageView;

  @NonNull
  public final ImageView ivVideoPlay;

  private VideoThumbBinding(@NonNull FrameLayout rootView, @NonNull DefaultImageView imageView,
      @NonNull ImageView ivVideoPlay) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivVideoPlay = ivVideoPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root that bind expects; attaching is done
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.bd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoThumbBinding bind(@NonNull View rootView) {
    int id;
    // Example: if R.id.nj is present but R.id.r1 is not, id ends as R.id.r1 when the break fires,
    // and that name is reported.
    missingId: {
      id = R.id.nj;
      DefaultImageView imageView = (DefaultImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.r1;
      ImageView ivVideoPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of any other type throws ClassCastException
      // here rather than the missing-view error.
      return new VideoThumbBinding((FrameLayout) rootView, imageView, ivVideoPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
