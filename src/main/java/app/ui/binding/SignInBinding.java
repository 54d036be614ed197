/*
 * Builds or wraps the sign-in layout R.layout.bk and exposes its two images and two texts as typed
 * final fields. inflate creates the tree and passes its root to bind. bind finds each child by id
 * in order and returns a binding only when all four exist.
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

import app.alsavik.masti.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivSignIn;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView tvContent;

  /**
   * Private, so every instance comes from bind with all four views resolved.
   */
  private SignInBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ImageView ivSignIn, @NonNull TextView text1, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.image = image;
    this.ivSignIn = ivSignIn;
    this.text1 = text1;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root; attaching is left to the check
    // below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.bk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInBinding bind(@NonNull View rootView) {
    int id;
    // Example: if R.id.qk is missing, image is found first, then id holds R.id.qk when the break
    // jumps past the return, and that name goes into the message.
    missingId: {
      id = R.id.ng;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.qk;
      ImageView ivSignIn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSignIn == null) {
        break missingId;
      }

      id = R.id.a3z;
      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.a63;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type throws ClassCastException
      // rather than the missing-view error.
      return new SignInBinding((ConstraintLayout) rootView, image, ivSignIn, text1, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing child surfaces as a NullPointerException carrying the resource name, not as a
    // null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
