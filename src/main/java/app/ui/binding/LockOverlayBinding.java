/*
 * Binds layout R.layout.bh, a FrameLayout root with two ConstraintLayout containers and two
 * ImageViews. inflate builds the tree, and bind resolves all four views. Any absent view makes
 * bind throw a NullPointerException naming the first missing id, so callers get either a complete
 * binding or none.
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

import app.alsavik.masti.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LockOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clLocked;

  @NonNull
  public final ConstraintLayout clUnlocked;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivLock;

  private LockOverlayBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clLocked,
      @NonNull ConstraintLayout clUnlocked, @NonNull ImageView imageView, @NonNull ImageView ivLock) {
    this.rootView = rootView;
    this.clLocked = clLocked;
    this.clUnlocked = clUnlocked;
    this.imageView = imageView;
    this.ivLock = ivLock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's FrameLayout root. Attachment
    // follows separately and calls addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.bh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockOverlayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.gx;
      ConstraintLayout clLocked = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clLocked == null) {
        break missingId;
      }

      id = R.id.h3;
      ConstraintLayout clUnlocked = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clUnlocked == null) {
        break missingId;
      }

      id = R.id.nj;
      // Here id nj is cast to ImageView, while NumberBadgeBinding casts the same id to
      // DefaultImageView. Each cast holds only for its own layout.
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.q3;
      ImageView ivLock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException.
      return new LockOverlayBinding((FrameLayout) rootView, clLocked, clUnlocked, imageView,
          ivLock);
    }
    // If gx and h3 resolve but nj does not, id still holds R.id.nj and that name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
