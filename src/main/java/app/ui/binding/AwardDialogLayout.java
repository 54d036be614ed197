/*
 * Binds a dialog layout with a ConstraintLayout root to five required children of types TextView,
 * ImageView and ConstraintLayout. Callers either use inflate, which builds the view tree and then
 * calls bind, or call bind on a tree they already hold. bind resolves each id in order and either
 * returns a fully populated binding or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

public final class AwardDialogLayout implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final TextView btnConfirm;

  @androidx.annotation.NonNull
  public final ImageView ivAward;

  @androidx.annotation.NonNull
  public final TextView tvAward;

  @androidx.annotation.NonNull
  public final TextView tvTitle;

  /**
   * Found by its own id, so it is a different object from rootView even though both have the same
   * type.
   */
  @androidx.annotation.NonNull
  public final ConstraintLayout viewContent;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private AwardDialogLayout(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull TextView btnConfirm, @androidx.annotation.NonNull ImageView ivAward,
      @androidx.annotation.NonNull TextView tvAward, @androidx.annotation.NonNull TextView tvTitle,
      @androidx.annotation.NonNull ConstraintLayout viewContent) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivAward = ivAward;
    this.tvAward = tvAward;
    this.tvTitle = tvTitle;
    this.viewContent = viewContent;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static AwardDialogLayout inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not turned into layout params
    // during inflation.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static AwardDialogLayout inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.db, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static AwardDialogLayout bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // The normal exit from this block is the return; a break leaves id set to the lookup that
    // failed.
    missingId: {
      id = R.id.f7;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.r9;
      ImageView ivAward = ViewBindings.findChildViewById(rootView, id);
      if (ivAward == null) {
        break missingId;
      }

      id = R.id.a_v;
      TextView tvAward = ViewBindings.findChildViewById(rootView, id);
      if (tvAward == null) {
        break missingId;
      }

      id = R.id.azi;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.b0u;
      ConstraintLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new AwardDialogLayout((ConstraintLayout) rootView, btnConfirm, ivAward, tvAward,
          tvTitle, viewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
