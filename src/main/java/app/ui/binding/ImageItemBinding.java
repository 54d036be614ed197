/*
 * Wraps a layout whose root is a SquareRelativeView holding one required DefaultImageView. inflate
 * loads the layout, and bind finds the image under R.id.ng, then either stores both in the private
 * constructor or throws if the image is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.alsavik.masti.R;
import app.lorletor.alsavik.view.DefaultImageView;

import com.alsavik.app.mvp.view.SquareRelativeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageItemBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeView rootView;

  @NonNull
  public final DefaultImageView image;

  private ImageItemBinding(@NonNull SquareRelativeView rootView, @NonNull DefaultImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public SquareRelativeView getRoot() {
    // Returns the root typed as SquareRelativeView rather than plain View, so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params; it is touched directly only when attachToParent is true.
    View root = inflater.inflate(R.layout.b8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ng;
      DefaultImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Fails with ClassCastException if the bound root is not a SquareRelativeView, even when the
      // image child is present.
      return new ImageItemBinding((SquareRelativeView) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
