/*
 * Holds typed references to the ten required child views of layout R.layout.bb, which sit under a
 * ConstraintLayout root. Callers get an instance from either inflate overload, which builds the
 * tree and delegates to bind, or they call bind on a tree they already have. bind resolves the ids
 * in field order and constructs the binding only after every lookup succeeds. Any missing view
 * stops it with a NullPointerException carrying the resource name of the first unresolved id, so a
 * partial binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.alsavik.masti.R;
import app.lorletor.alsavik.view.DefaultImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeVideoRecommendItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnCall;

  @NonNull
  public final ImageView iconCall;

  @NonNull
  public final ImageView iconCallLine1;

  @NonNull
  public final ImageView iconCallLine2;

  @NonNull
  public final ImageView ivRegion;

  /**
   * Typed as DefaultImageView, so bind's cast requires the view with id z3 to be that class or a
   * subclass of it.
   */
  @NonNull
  public final DefaultImageView rivHomeVideoRecommendAvatar;

  @NonNull
  public final LinearLayout tvLiveStatus;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvRegion;

  /**
   * Looked up by id b0i, the same id that other bindings in this package cast to LinearLayout or
   * ConstraintLayout. This layout must hold a FrameLayout under that id.
   */
  @NonNull
  public final FrameLayout view1;

  private HomeVideoRecommendItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnCall, @NonNull ImageView iconCall,
      @NonNull ImageView iconCallLine1, @NonNull ImageView iconCallLine2,
      @NonNull ImageView ivRegion, @NonNull DefaultImageView rivHomeVideoRecommendAvatar,
      @NonNull LinearLayout tvLiveStatus, @NonNull TextView tvNickname,
      @NonNull TextView tvRegion, @NonNull FrameLayout view1) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.iconCall = iconCall;
    this.iconCallLine1 = iconCallLine1;
    this.iconCallLine2 = iconCallLine2;
    this.ivRegion = ivRegion;
    this.rivHomeVideoRecommendAvatar = rivHomeVideoRecommendAvatar;
    this.tvLiveStatus = tvLiveStatus;
    this.tvNickname = tvNickname;
    this.tvRegion = tvRegion;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeVideoRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeVideoRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root, which bind casts.
    // At this step a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.bb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeVideoRecommendItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // The order of these blocks decides which id is reported when several views are missing,
      // because only the first gap is ever seen.
      id = R.id.btnCall;
      ConstraintLayout btnCall = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.n6;
      ImageView iconCall = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconCall == null) {
        break missingId;
      }

      id = R.id.n8;
      ImageView iconCallLine1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconCallLine1 == null) {
        break missingId;
      }

      id = R.id.n9;
      ImageView iconCallLine2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconCallLine2 == null) {
        break missingId;
      }

      id = R.id.rz;
      ImageView ivRegion = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.z3;
      DefaultImageView rivHomeVideoRecommendAvatar = (DefaultImageView) ViewBindings.findChildViewById(rootView, id);
      if (rivHomeVideoRecommendAvatar == null) {
        break missingId;
      }

      id = R.id.a7r;
      LinearLayout tvLiveStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tvLiveStatus == null) {
        break missingId;
      }

      id = R.id.aap;
      TextView tvNickname = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.aax;
      TextView tvRegion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.b0i;
      FrameLayout view1 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // All ten views have been found by this point. The root cast fails with ClassCastException
      // if bind received something other than a ConstraintLayout.
      return new HomeVideoRecommendItemBinding((ConstraintLayout) rootView, btnCall, iconCall,
          iconCallLine1, iconCallLine2, ivRegion, rivHomeVideoRecommendAvatar, tvLiveStatus,
          tvNickname, tvRegion, view1);
    }
    // Example: if the lookups from btnCall through z3 resolve but a7r does not, id holds R.id.a7r
    // and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
