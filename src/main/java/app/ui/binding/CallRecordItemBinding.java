/*
 * Wraps an inflated view tree in a holder whose final fields give direct access to six required
 * children: three images and three text views. Both inflate overloads end in bind. bind looks up
 * each child by resource id in a fixed order and returns a fully populated instance, or throws on
 * the first child it cannot find. getRoot returns the top-level ConstraintLayout, which is what a
 * caller adds to a window or list. The holder's fields are final, so they are set only once, at
 * construction.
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

public final class CallRecordItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView civAvatar;

  @NonNull
  public final ImageView civCallRecordRegion;

  @NonNull
  public final ImageView ivCallType;

  @NonNull
  public final TextView tvCallStats;

  @NonNull
  public final TextView tvCallTime;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so every instance is created by bind, which has already checked each argument for
   * null.
   */
  private CallRecordItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView civAvatar,
      @NonNull ImageView civCallRecordRegion, @NonNull ImageView ivCallType,
      @NonNull TextView tvCallStats, @NonNull TextView tvCallTime, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.civCallRecordRegion = civCallRecordRegion;
    this.ivCallType = ivCallType;
    this.tvCallStats = tvCallStats;
    this.tvCallTime = tvCallTime;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout params are resolved without
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand afterwards; passing
    // parent still lets the inflater build layout params from it. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.bc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallRecordItemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id of the
    // child that was not found, which the message below then names.
    int id;
    // Each lookup is checked in turn, and the first null breaks out. For example, if civAvatar is
    // found but civCallRecordRegion is not, id holds R.id.ge and the remaining four lookups never
    // run.
    missingId: {
      id = R.id.gd;
      ImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.ge;
      ImageView civCallRecordRegion = ViewBindings.findChildViewById(rootView, id);
      if (civCallRecordRegion == null) {
        break missingId;
      }

      id = R.id.p3;
      ImageView ivCallType = ViewBindings.findChildViewById(rootView, id);
      if (ivCallType == null) {
        break missingId;
      }

      id = R.id.a5o;
      TextView tvCallStats = ViewBindings.findChildViewById(rootView, id);
      if (tvCallStats == null) {
        break missingId;
      }

      id = R.id.a5q;
      TextView tvCallTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCallTime == null) {
        break missingId;
      }

      id = R.id.a83;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with
      // ClassCastException even when all six children exist.
      return new CallRecordItemBinding((ConstraintLayout) rootView, civAvatar, civCallRecordRegion,
          ivCallType, tvCallStats, tvCallTime, tvName);
    }
    // getResourceName turns the numeric id into its resource name, so the error names the view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
