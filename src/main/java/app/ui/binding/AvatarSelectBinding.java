/*
 * Wraps the views of one inflated layout so callers reach each one through a typed field instead
 * of repeated id lookups. Either inflate overload builds the view tree from R.layout.a3 and passes
 * its root to bind. bind looks up ten required children in a fixed order and wraps the title bar
 * include in its own TitleBarBinding. It then hands everything to the private constructor, so a
 * binding exists only when every lookup succeeded; otherwise bind throws first. Callers put
 * getRoot on screen and use the public fields to fill and wire the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

import com.base.common.view.RoundRelativeLayout;

public final class AvatarSelectBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageButton iBtnAvatarError;

  @NonNull
  public final ImageView ivSelectAvatar;

  @NonNull
  public final LinearLayout llAvatarMan;

  @NonNull
  public final LinearLayout llAvatarWoman;

  @NonNull
  public final RelativeLayout rlAvatarExample;

  @NonNull
  public final RoundRelativeLayout rrlSelectAvatar;

  @NonNull
  public final TextView tvAvatarContent;

  @NonNull
  public final TextView tvAvatarError;

  /**
   * Holds a nested binding rather than a View, so the title bar's own children are reached through
   * that binding's fields.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  /**
   * Private, so bind is the only way to get an instance, and every field it receives has already
   * passed a null check.
   */
  private AvatarSelectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnConfirm,
      @NonNull ImageButton iBtnAvatarError, @NonNull ImageView ivSelectAvatar,
      @NonNull LinearLayout llAvatarMan, @NonNull LinearLayout llAvatarWoman,
      @NonNull RelativeLayout rlAvatarExample, @NonNull RoundRelativeLayout rrlSelectAvatar,
      @NonNull TextView tvAvatarContent, @NonNull TextView tvAvatarError,
      @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.iBtnAvatarError = iBtnAvatarError;
    this.ivSelectAvatar = ivSelectAvatar;
    this.llAvatarMan = llAvatarMan;
    this.llAvatarWoman = llAvatarWoman;
    this.rlAvatarExample = rlAvatarExample;
    this.rrlSelectAvatar = rrlSelectAvatar;
    this.tvAvatarContent = tvAvatarContent;
    this.tvAvatarError = tvAvatarError;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets LayoutInflater build layout params suited to that
    // parent; the attach is then done by hand below. If attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.a3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarSelectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed; for example, if R.id.dx is found but R.id.mv is not, the exception below names
    // R.id.mv's resource.
    missingId: {
      id = R.id.dx;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.mv;
      ImageButton iBtnAvatarError = ViewBindings.findChildViewById(rootView, id);
      if (iBtnAvatarError == null) {
        break missingId;
      }

      id = R.id.qi;
      ImageView ivSelectAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAvatar == null) {
        break missingId;
      }

      id = R.id.sq;
      LinearLayout llAvatarMan = ViewBindings.findChildViewById(rootView, id);
      if (llAvatarMan == null) {
        break missingId;
      }

      id = R.id.sr;
      LinearLayout llAvatarWoman = ViewBindings.findChildViewById(rootView, id);
      if (llAvatarWoman == null) {
        break missingId;
      }

      id = R.id.z6;
      RelativeLayout rlAvatarExample = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatarExample == null) {
        break missingId;
      }

      id = R.id.zq;
      RoundRelativeLayout rrlSelectAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rrlSelectAvatar == null) {
        break missingId;
      }

      id = R.id.a5j;
      TextView tvAvatarContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarContent == null) {
        break missingId;
      }

      id = R.id.a5k;
      TextView tvAvatarError = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarError == null) {
        break missingId;
      }

      id = R.id.b14;
      // Looked up as a plain View because it is the root of an included layout, which
      // TitleBarBinding.bind then resolves into its own typed fields.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new AvatarSelectBinding((ConstraintLayout) rootView, btnConfirm, iBtnAvatarError,
          ivSelectAvatar, llAvatarMan, llAvatarWoman, rlAvatarExample, rrlSelectAvatar,
          tvAvatarContent, tvAvatarError, binding_viewTitleBar);
    }
    // Turns the numeric id into its resource name so the exception names the layout id rather than
    // an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
