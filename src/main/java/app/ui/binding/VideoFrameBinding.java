/*
 * Wraps the layout R.layout.be, a FrameLayout root with a DefaultImageView and two ImageViews, in
 * a binding with typed final fields. inflate builds the tree and hands the root to bind. bind
 * resolves the three children in order and throws on the first that is absent.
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

public final class VideoFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.nj, which CheckInDayBinding also looks up; lookups run per root, so the same
   * id in different layouts does not clash, but here the view must be a DefaultImageView.
   */
  @NonNull
  public final DefaultImageView imageView;

  @NonNull
  public final ImageView ivFrame;

  @NonNull
  public final ImageView ivVideoPlay;

  private VideoFrameBinding(@NonNull FrameLayout rootView, @NonNull DefaultImageView imageView,
      @NonNull ImageView ivFrame, @NonNull ImageView ivVideoPlay) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivFrame = ivFrame;
    this.ivVideoPlay = ivVideoPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root because attachToRoot is false; the attach step below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.be, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each search, so when a break occurs it names the first view that was not
      // found.
      id = R.id.nj;
      DefaultImageView imageView = (DefaultImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.pf;
      ImageView ivFrame = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFrame == null) {
        break missingId;
      }

      id = R.id.r1;
      ImageView ivVideoPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      // Reached only with all three children present; the FrameLayout cast rejects any other root
      // type with ClassCastException.
      return new VideoFrameBinding((FrameLayout) rootView, imageView, ivFrame, ivVideoPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the failed id, for example R.id.pf's name when
    // ivFrame is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
