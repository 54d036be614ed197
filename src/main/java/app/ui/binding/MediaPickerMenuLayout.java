/*
 * Binds a menu layout with a LinearLayout root to three required TextView children. inflate builds
 * the tree and passes its root to bind. bind resolves the three ids in order and returns a binding
 * holding them, or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

public final class MediaPickerMenuLayout implements ViewBinding {
  /**
   * Because the root is a LinearLayout here, getRoot narrows its return type to LinearLayout.
   */
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final TextView menuAlbum;

  @androidx.annotation.NonNull
  public final TextView menuCamera;

  @androidx.annotation.NonNull
  public final TextView menuVideo;

  private MediaPickerMenuLayout(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull TextView menuAlbum, @androidx.annotation.NonNull TextView menuCamera,
      @androidx.annotation.NonNull TextView menuVideo) {
    this.rootView = rootView;
    this.menuAlbum = menuAlbum;
    this.menuCamera = menuCamera;
    this.menuVideo = menuVideo;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static MediaPickerMenuLayout inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static MediaPickerMenuLayout inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params. Attaching is left to addView below, so the returned
    // view is the menu root and not the parent.
    View root = inflater.inflate(R.layout.a6c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static MediaPickerMenuLayout bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.uk;
      TextView menuAlbum = ViewBindings.findChildViewById(rootView, id);
      if (menuAlbum == null) {
        break missingId;
      }

      id = R.id.ul;
      TextView menuCamera = ViewBindings.findChildViewById(rootView, id);
      if (menuCamera == null) {
        break missingId;
      }

      id = R.id.uo;
      TextView menuVideo = ViewBindings.findChildViewById(rootView, id);
      if (menuVideo == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException even when all three
      // children exist.
      return new MediaPickerMenuLayout((LinearLayout) rootView, menuAlbum, menuCamera, menuVideo);
    }
    // Reached only through a break; getResourceName gives the package:type/name string of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
