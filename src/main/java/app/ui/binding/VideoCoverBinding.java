/*
 * Wraps the layout R.layout.bg, whose FrameLayout root holds a DefaultImageView and an ImageView,
 * in a binding with one final field for each. inflate builds the tree and passes its root to bind.
 * bind returns only when both children are present and otherwise throws, naming the missing id.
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

public final class VideoCoverBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DefaultImageView defaultImageView;

  @NonNull
  public final ImageView ivVideoPlay;

  private VideoCoverBinding(@NonNull FrameLayout rootView,
      @NonNull DefaultImageView defaultImageView, @NonNull ImageView ivVideoPlay) {
    this.rootView = rootView;
    this.defaultImageView = defaultImageView;
    this.ivVideoPlay = ivVideoPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, reaches bind; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Uses a numeric literal instead of an R.id field; it is still stored in id first, so a
      // failed lookup is reported through getResourceName like the other lookups.
      id = 2131362134;
      DefaultImageView defaultImageView = (DefaultImageView) ViewBindings.findChildViewById(rootView, id);
      if (defaultImageView == null) {
        break missingId;
      }

      id = R.id.r1;
      ImageView ivVideoPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      // Both views were found; the root is cast to FrameLayout, so any other root type throws
      // ClassCastException.
      return new VideoCoverBinding((FrameLayout) rootView, defaultImageView, ivVideoPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing id, since the block exits at the first null lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
