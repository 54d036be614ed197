/*
 * Wraps one inflated layout and exposes three ConstraintLayout rows and four SwitchButton toggles,
 * plus the ConstraintLayout root, as final fields. The inflate overloads build the tree and pass
 * it to bind. bind looks up each id in declaration order and throws a NullPointerException naming
 * the first one not found. The instance is built only when all seven views exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

import com.alsavik.app.mvp.view.SwitchButton;

/**
 * View Binding for {@link R.layout a8b}.
 */
public final class NotifySettingsBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPostLike;

  @NonNull
  public final ConstraintLayout clSystemMessage;

  @NonNull
  public final ConstraintLayout clUserFollow;

  /**
   * Unlike the other three switches, sbImMessage has no matching ConstraintLayout field, but bind
   * still requires it.
   */
  @NonNull
  public final SwitchButton sbImMessage;

  @NonNull
  public final SwitchButton sbPostLike;

  @NonNull
  public final SwitchButton sbSystemMessage;

  @NonNull
  public final SwitchButton sbUserFollow;

  /**
   * Private; bind is the only caller and passes the root already cast to ConstraintLayout.
   */
  private NotifySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPostLike, @NonNull ConstraintLayout clSystemMessage,
      @NonNull ConstraintLayout clUserFollow, @NonNull SwitchButton sbImMessage,
      @NonNull SwitchButton sbPostLike, @NonNull SwitchButton sbSystemMessage,
      @NonNull SwitchButton sbUserFollow) {
    this.rootView = rootView;
    this.clPostLike = clPostLike;
    this.clSystemMessage = clSystemMessage;
    this.clUserFollow = clUserFollow;
    this.sbImMessage = sbImMessage;
    this.sbPostLike = sbPostLike;
    this.sbSystemMessage = sbSystemMessage;
    this.sbUserFollow = sbUserFollow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching is done separately by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.a8b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup so a break leaves it holding the id that failed. For
    // example, if the fourth lookup misses, id still holds the value assigned for sbImMessage.
    missingId: {
      id = R.id.gz;
      ConstraintLayout clPostLike = ViewBindings.findChildViewById(rootView, id);
      if (clPostLike == null) {
        break missingId;
      }

      id = R.id.h2;
      ConstraintLayout clSystemMessage = ViewBindings.findChildViewById(rootView, id);
      if (clSystemMessage == null) {
        break missingId;
      }

      id = R.id.h4;
      ConstraintLayout clUserFollow = ViewBindings.findChildViewById(rootView, id);
      if (clUserFollow == null) {
        break missingId;
      }

      id = R.id.a0d;
      // A view with this id but of a class other than SwitchButton fails with ClassCastException
      // on this assignment, not with the missing-view error.
      SwitchButton sbImMessage = ViewBindings.findChildViewById(rootView, id);
      if (sbImMessage == null) {
        break missingId;
      }

      id = R.id.a0e;
      SwitchButton sbPostLike = ViewBindings.findChildViewById(rootView, id);
      if (sbPostLike == null) {
        break missingId;
      }

      id = R.id.a0g;
      SwitchButton sbSystemMessage = ViewBindings.findChildViewById(rootView, id);
      if (sbSystemMessage == null) {
        break missingId;
      }

      id = R.id.a0h;
      SwitchButton sbUserFollow = ViewBindings.findChildViewById(rootView, id);
      if (sbUserFollow == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new NotifySettingsBinding((ConstraintLayout) rootView, clPostLike, clSystemMessage,
          clUserFollow, sbImMessage, sbPostLike, sbSystemMessage, sbUserFollow);
    }
    // Runs only after a break and reports the resource name of the missing id, not its raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
