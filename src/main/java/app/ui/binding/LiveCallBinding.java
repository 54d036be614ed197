/*
 * Gives typed access to twenty-three child views of the R.layout.a2n layout, under a
 * ConstraintLayout root. Among them are a PlayerView, a TextureView, a loading indicator, a
 * CardView, buttons, images and texts. inflate builds the tree, then bind resolves every id in a
 * fixed order and constructs the binding only when all are present. Many fields reuse the same
 * R.id constants and field names as CallInviteBinding, so code handling those fields reads the
 * same with either binding. Each binding still wraps its own separate view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

import com.wang.avi.AVLoadingIndicatorView;

public final class LiveCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnAccept;

  /**
   * A ConstraintLayout, unlike btnAccept and btnRefuse, which are FrameLayouts.
   */
  @NonNull
  public final ConstraintLayout btnCall;

  @NonNull
  public final FrameLayout btnRefuse;

  @NonNull
  public final CardView cardSmall;

  @NonNull
  public final ImageView iconCall;

  @NonNull
  public final ImageView iconCallLine1;

  @NonNull
  public final ImageView iconCallLine2;

  @NonNull
  public final ImageView ivAccept;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPrice;

  @NonNull
  public final ImageView ivRegion;

  /**
   * Typed as the third-party AVLoadingIndicatorView, so the layout element under R.id.tp must be
   * of that class.
   */
  @NonNull
  public final AVLoadingIndicatorView loadview;

  @NonNull
  public final PlayerView playerView;

  /**
   * Typed as TextureView, so callers get its surface-texture methods directly rather than through
   * a generic View.
   */
  @NonNull
  public final TextureView ttSmall;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCallStatus;

  /**
   * Despite the tv prefix this field is a LinearLayout, not a TextView, so TextView methods such
   * as setText are not available on it.
   */
  @NonNull
  public final LinearLayout tvLiveStatus;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvText;

  /**
   * Another ConstraintLayout nested under the root; getRoot returns the outer one, not this.
   */
  @NonNull
  public final ConstraintLayout userView;

  @NonNull
  public final ImageView videoCover;

  /**
   * Takes the root plus twenty-three views in the same order bind finds them. Many parameters
   * share a type, so a swapped argument at the call in bind would still compile; keep both lists
   * in step when editing.
   */
  private LiveCallBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnAccept,
      @NonNull ConstraintLayout btnCall, @NonNull FrameLayout btnRefuse,
      @NonNull CardView cardSmall, @NonNull ImageView iconCall, @NonNull ImageView iconCallLine1,
      @NonNull ImageView iconCallLine2, @NonNull ImageView ivAccept, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivCover, @NonNull ImageView ivPrice, @NonNull ImageView ivRegion,
      @NonNull AVLoadingIndicatorView loadview, @NonNull PlayerView playerView,
      @NonNull TextureView ttSmall, @NonNull TextView tvAge, @NonNull TextView tvCallStatus,
      @NonNull LinearLayout tvLiveStatus, @NonNull TextView tvNickname, @NonNull TextView tvPrice,
      @NonNull TextView tvText, @NonNull ConstraintLayout userView, @NonNull ImageView videoCover) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnCall = btnCall;
    this.btnRefuse = btnRefuse;
    this.cardSmall = cardSmall;
    this.iconCall = iconCall;
    this.iconCallLine1 = iconCallLine1;
    this.iconCallLine2 = iconCallLine2;
    this.ivAccept = ivAccept;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivPrice = ivPrice;
    this.ivRegion = ivRegion;
    this.loadview = loadview;
    this.playerView = playerView;
    this.ttSmall = ttSmall;
    this.tvAge = tvAge;
    this.tvCallStatus = tvCallStatus;
    this.tvLiveStatus = tvLiveStatus;
    this.tvNickname = tvNickname;
    this.tvPrice = tvPrice;
    this.tvText = tvText;
    this.userView = userView;
    this.videoCover = videoCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation, and addView attaches only when
    // attachToParent is true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.a2n, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCallBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a lookup returns null and breaks out of this
    // block, id names exactly that view for the error below.
    missingId: {
      id = R.id.f0;
      // A null result breaks out to the error path. If a view exists under the id but has a
      // different class from the field, the assignment throws ClassCastException instead.
      FrameLayout btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnCall;
      ConstraintLayout btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.ff;
      FrameLayout btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = R.id.fr;
      CardView cardSmall = ViewBindings.findChildViewById(rootView, id);
      if (cardSmall == null) {
        break missingId;
      }

      id = R.id.n6;
      ImageView iconCall = ViewBindings.findChildViewById(rootView, id);
      if (iconCall == null) {
        break missingId;
      }

      id = R.id.n8;
      ImageView iconCallLine1 = ViewBindings.findChildViewById(rootView, id);
      if (iconCallLine1 == null) {
        break missingId;
      }

      id = R.id.n9;
      ImageView iconCallLine2 = ViewBindings.findChildViewById(rootView, id);
      if (iconCallLine2 == null) {
        break missingId;
      }

      id = R.id.r6;
      ImageView ivAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivAccept == null) {
        break missingId;
      }

      id = R.id.r8;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rg;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rx;
      ImageView ivPrice = ViewBindings.findChildViewById(rootView, id);
      if (ivPrice == null) {
        break missingId;
      }

      id = R.id.rz;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.tp;
      AVLoadingIndicatorView loadview = ViewBindings.findChildViewById(rootView, id);
      if (loadview == null) {
        break missingId;
      }

      id = R.id.xb;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Assigned to a TextureView, so a different view type under R.id.a5e fails with
      // ClassCastException rather than the missing-view message.
      id = R.id.a5e;
      TextureView ttSmall = ViewBindings.findChildViewById(rootView, id);
      if (ttSmall == null) {
        break missingId;
      }

      id = R.id.a_l;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.aa2;
      TextView tvCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCallStatus == null) {
        break missingId;
      }

      // Assigned to a LinearLayout, so the element under R.id.a7r must be a LinearLayout or a
      // subclass, whatever the field name suggests.
      id = R.id.a7r;
      LinearLayout tvLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveStatus == null) {
        break missingId;
      }

      id = R.id.aap;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.aat;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.ab3;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.azx;
      ConstraintLayout userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      id = R.id.b0d;
      ImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a tree whose root is any other type throws
      // ClassCastException here even after every child was found.
      return new LiveCallBinding((ConstraintLayout) rootView, btnAccept, btnCall, btnRefuse,
          cardSmall, iconCall, iconCallLine1, iconCallLine2, ivAccept, ivAvatar, ivCover, ivPrice,
          ivRegion, loadview, playerView, ttSmall, tvAge, tvCallStatus, tvLiveStatus, tvNickname,
          tvPrice, tvText, userView, videoCover);
    }
    // Reached only through a break. The resource name of the first missing id goes into the
    // message, and ids after it in the list were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
