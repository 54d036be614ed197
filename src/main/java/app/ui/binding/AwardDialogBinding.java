/*
 * Gives typed access to the views of layout R.layout.dg. The inflate overloads build the view tree
 * and pass its root to bind. bind looks up seven child views by id and stores them in final
 * fields. bind is the only path to the constructor, so a returned instance always has every field
 * non-null. A tree missing any required view fails with a NullPointerException that names the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.alsavik.masti.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AwardDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivAward;

  @NonNull
  public final TextView tvAward;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final LinearLayout view1;

  @NonNull
  public final ConstraintLayout viewContent;

  private AwardDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnConfirm,
      @NonNull ImageView icon, @NonNull ImageView ivAward, @NonNull TextView tvAward,
      @NonNull TextView tvDesc, @NonNull LinearLayout view1,
      @NonNull ConstraintLayout viewContent) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.icon = icon;
    this.ivAward = ivAward;
    this.tvAward = tvAward;
    this.tvDesc = tvDesc;
    this.view1 = view1;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AwardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout root, which bind needs,
    // rather than the parent. Attaching is done afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.dg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwardDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.f7;
      // findChildViewById returns null when no view under the root carries this id. The cast
      // assumes this layout declares id f7 on a TextView.
      TextView btnConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.n5;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.r9;
      ImageView ivAward = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAward == null) {
        break missingId;
      }

      id = R.id.a_v;
      TextView tvAward = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAward == null) {
        break missingId;
      }

      id = R.id.a69;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.b0i;
      LinearLayout view1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.b0u;
      ConstraintLayout viewContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. The root cast throws ClassCastException
      // if bind was given a root that is not a ConstraintLayout.
      return new AwardDialogBinding((ConstraintLayout) rootView, btnConfirm, icon, ivAward,
          tvAward, tvDesc, view1, viewContent);
    }
    // id still holds the lookup that failed. For example, if f7, n5 and r9 resolve but a_v does
    // not, the message names the resource name of a_v.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
