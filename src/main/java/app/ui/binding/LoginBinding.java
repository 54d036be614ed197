/*
 * Binds the views of one login layout to typed fields so callers can reach them without repeated
 * lookups. Callers either use one of the two inflate methods, which build the layout and then call
 * bind, or call bind on a view tree they already have. bind looks up five required views by
 * resource id in field order. It builds an instance only once all five are found, so every public
 * field of an instance is non-null. The first view it cannot find ends the lookup with an
 * exception naming that view's id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

import com.opensource.svgaplayer.SVGAImageView;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnDeviceLogin;

  @NonNull
  public final FrameLayout btnGoogleLogin;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final SVGAImageView svga;

  @NonNull
  public final TextView tvAgreement;

  /**
   * Private, so bind is the only way to get an instance, and its found-all check covers each
   * field.
   */
  private LoginBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnDeviceLogin,
      @NonNull FrameLayout btnGoogleLogin, @NonNull ImageView ivPhone, @NonNull SVGAImageView svga,
      @NonNull TextView tvAgreement) {
    this.rootView = rootView;
    this.btnDeviceLogin = btnDeviceLogin;
    this.btnGoogleLogin = btnGoogleLogin;
    this.ivPhone = ivPhone;
    this.svga = svga;
    this.tvAgreement = tvAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters are not resolved against any container, so
    // whoever adds the returned root to a view group supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.a89, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup, so after any break it holds the id of the view that was
    // not found.
    missingId: {
      id = R.id.f8;
      FrameLayout btnDeviceLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceLogin == null) {
        break missingId;
      }

      id = R.id.f_;
      FrameLayout btnGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleLogin == null) {
        break missingId;
      }

      id = R.id.rs;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.a35;
      SVGAImageView svga = ViewBindings.findChildViewById(rootView, id);
      if (svga == null) {
        break missingId;
      }

      id = R.id.a_m;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      return new LoginBinding((ConstraintLayout) rootView, btnDeviceLogin, btnGoogleLogin, ivPhone,
          svga, tvAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
