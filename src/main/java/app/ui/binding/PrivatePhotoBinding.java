/*
 * Binds a layout of two ConstraintLayout sections, two images, a PhotoView from the picture
 * library and two texts, exposing each as a final field. inflate builds the tree and passes its
 * root to bind. bind resolves the seven children in a fixed order, stops at the first one not
 * found and throws with that id's resource name; otherwise it constructs the binding. Both section
 * containers must be in the tree at once for bind to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

import com.luck.picture.lib.photoview.PhotoView;

public final class PrivatePhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required together with clUnlocked; bind fails unless the tree holds both.
   */
  @NonNull
  public final ConstraintLayout clBeLocked;

  @NonNull
  public final ConstraintLayout clUnlocked;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivLock;

  /**
   * Declared as the library's PhotoView, so the child under this id must be that class or a
   * subclass.
   */
  @NonNull
  public final PhotoView pvPrivatePicture;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvCoin;

  /**
   * Private, so a binding can't be built with absent children; arguments are stored as given.
   */
  private PrivatePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBeLocked, @NonNull ConstraintLayout clUnlocked,
      @NonNull ImageView ivCover, @NonNull ImageView ivLock,
      @NonNull PhotoView pvPrivatePicture, @NonNull TextView tv1, @NonNull TextView tvCoin) {
    this.rootView = rootView;
    this.clBeLocked = clBeLocked;
    this.clUnlocked = clUnlocked;
    this.ivCover = ivCover;
    this.ivLock = ivLock;
    this.pvPrivatePicture = pvPrivatePicture;
    this.tv1 = tv1;
    this.tvCoin = tvCoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout_* attributes are not turned into layout params.
   */
  @NonNull
  public static PrivatePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivatePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the return value wraps the inflated root either way;
    // a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.a8f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivatePhotoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error below.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are absent: if both gt and h3 are
      // missing, the message names gt.
      id = R.id.gt;
      ConstraintLayout clBeLocked = ViewBindings.findChildViewById(rootView, id);
      if (clBeLocked == null) {
        break missingId;
      }

      id = R.id.h3;
      ConstraintLayout clUnlocked = ViewBindings.findChildViewById(rootView, id);
      if (clUnlocked == null) {
        break missingId;
      }

      id = R.id.p_;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.q3;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.y4;
      PhotoView pvPrivatePicture = ViewBindings.findChildViewById(rootView, id);
      if (pvPrivatePicture == null) {
        break missingId;
      }

      id = R.id.a5f;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.a5y;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of another class throws
      // ClassCastException here.
      return new PrivatePhotoBinding((ConstraintLayout) rootView, clBeLocked, clUnlocked, ivCover,
          ivLock, pvPrivatePicture, tv1, tvCoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
