/*
 * Binds a video screen whose ConstraintLayout root holds a confirm Button, an error ImageButton,
 * three ImageViews, a RoundRelativeLayout, two TextViews and an included title bar. The inflate
 * overloads build the tree from R.layout.ag and pass it to bind. bind checks nine ids in a fixed
 * order, wraps the title bar's root with TitleBarBinding.bind, and only then calls the private
 * constructor. A missing view stops the lookups and becomes a NullPointerException carrying that
 * id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.alsavik.masti.R;

import com.base.common.view.RoundRelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageButton iBtnVideoError;

  @NonNull
  public final ImageView ivVideoBg;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final ImageView ivVideoTipsError;

  @NonNull
  public final RoundRelativeLayout rrlVideo;

  @NonNull
  public final TextView tvVideoFail;

  @NonNull
  public final TextView tvVideoTipsError;

  /**
   * A nested binding over the included title bar, so its inner views are reached through this
   * field's own fields.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  /**
   * Arguments are positional, and several neighbours share a type, such as the three ImageViews
   * and the two TextViews. bind must pass them in exactly this order, or views would be swapped
   * without a compile error.
   */
  private VideoActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
      @NonNull ImageButton iBtnVideoError, @NonNull ImageView ivVideoBg,
      @NonNull ImageView ivVideoPlay, @NonNull ImageView ivVideoTipsError,
      @NonNull RoundRelativeLayout rrlVideo, @NonNull TextView tvVideoFail,
      @NonNull TextView tvVideoTipsError, @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.iBtnVideoError = iBtnVideoError;
    this.ivVideoBg = ivVideoBg;
    this.ivVideoPlay = ivVideoPlay;
    this.ivVideoTipsError = ivVideoTipsError;
    this.rrlVideo = rrlVideo;
    this.tvVideoFail = tvVideoFail;
    this.tvVideoTipsError = tvVideoTipsError;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to shape layout params. With attachToParent true, a null parent
    // fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.ag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id goes into the error.
    int id;
    missingId: {
      // Lookups stop at the first absent view. For example, if R.id.r1 is missing, the three
      // lookups before it succeed, id holds r1 at the break, and the later ids are never checked.
      id = R.id.dx;
      Button btnConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.n2;
      ImageButton iBtnVideoError = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (iBtnVideoError == null) {
        break missingId;
      }

      id = R.id.qz;
      ImageView ivVideoBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVideoBg == null) {
        break missingId;
      }

      id = R.id.r1;
      ImageView ivVideoPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.r2;
      ImageView ivVideoTipsError = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVideoTipsError == null) {
        break missingId;
      }

      id = R.id.zr;
      // Cast to RoundRelativeLayout, so the view under R.id.zr must be that type or
      // ClassCastException is thrown.
      RoundRelativeLayout rrlVideo = (RoundRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rrlVideo == null) {
        break missingId;
      }

      id = R.id.a_5;
      TextView tvVideoFail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideoFail == null) {
        break missingId;
      }

      id = R.id.a_6;
      TextView tvVideoTipsError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTipsError == null) {
        break missingId;
      }

      id = R.id.b14;
      // Only the include's root is fetched here, uncast, before TitleBarBinding.bind maps the
      // views inside it.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Reached only after all eight direct lookups and the include's root were found.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      return new VideoActivityBinding((ConstraintLayout) rootView, btnConfirm, iBtnVideoError,
          ivVideoBg, ivVideoPlay, ivVideoTipsError, rrlVideo, tvVideoFail, tvVideoTipsError,
          binding_viewTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
