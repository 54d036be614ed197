/*
 * Holds typed references to twenty-three required child views and the ConstraintLayout root of one
 * layout. This layout pairs a media3 PlayerView, cover images, two progress bars and a loading
 * indicator with the avatar, nickname, region, status and call controls also bound by
 * CallItemBinding. Those thirteen shared views are looked up here with the same resource IDs, so
 * code written against one class's shared fields reads the same views in the other. inflate builds
 * the tree and passes it to bind, which resolves every child in a fixed order. bind throws on the
 * first absent child, so a returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;
import app.lorletor.alsavik.view.DefaultImageView;

import com.wang.avi.AVLoadingIndicatorView;

public final class LiveVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnCall;

  @NonNull
  public final ImageView btnChat;

  @NonNull
  public final ImageView iconCall;

  @NonNull
  public final ImageView iconCallLine1;

  @NonNull
  public final ImageView iconCallLine2;

  @NonNull
  public final ImageView ivRegion;

  /**
   * A plain View, not an ImageView, so image methods need a cast.
   */
  @NonNull
  public final View ivStatus;

  /**
   * Typed as AppCompatImageView and kept apart from the FrameLayout videoCover, which has its own
   * ID.
   */
  @NonNull
  public final AppCompatImageView ivVideoCover;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final AVLoadingIndicatorView loadview;

  @NonNull
  public final ConstraintLayout normalLayout;

  /**
   * A media3 PlayerView. This class only stores the reference and never assigns a player to it.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progress;

  /**
   * A second ProgressBar with its own ID. bind requires both this one and progress to be present.
   */
  @NonNull
  public final ProgressBar progress1;

  @NonNull
  public final DefaultImageView rivHomeVideoRecommendAvatar;

  @NonNull
  public final LinearLayout statusView;

  /**
   * Declared as a LinearLayout, so TextView methods are not available on it directly.
   */
  @NonNull
  public final LinearLayout tvLiveStatus;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final FrameLayout videoCover;

  @NonNull
  public final ConstraintLayout videoLayout;

  @NonNull
  public final FrameLayout view1;

  /**
   * Private and called only from bind, with twenty-four arguments: the root followed by the
   * children in field order. The field, this signature and the lookup in bind must change
   * together.
   */
  private LiveVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout btnCall,
      @NonNull ImageView btnChat, @NonNull ImageView iconCall, @NonNull ImageView iconCallLine1,
      @NonNull ImageView iconCallLine2, @NonNull ImageView ivRegion, @NonNull View ivStatus,
      @NonNull AppCompatImageView ivVideoCover, @NonNull LinearLayout llProgress,
      @NonNull AVLoadingIndicatorView loadview, @NonNull ConstraintLayout normalLayout,
      @NonNull PlayerView playerView, @NonNull ProgressBar progress, @NonNull ProgressBar progress1,
      @NonNull DefaultImageView rivHomeVideoRecommendAvatar, @NonNull LinearLayout statusView,
      @NonNull LinearLayout tvLiveStatus, @NonNull TextView tvNickname, @NonNull TextView tvRegion,
      @NonNull TextView tvStatus, @NonNull FrameLayout videoCover,
      @NonNull ConstraintLayout videoLayout, @NonNull FrameLayout view1) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnChat = btnChat;
    this.iconCall = iconCall;
    this.iconCallLine1 = iconCallLine1;
    this.iconCallLine2 = iconCallLine2;
    this.ivRegion = ivRegion;
    this.ivStatus = ivStatus;
    this.ivVideoCover = ivVideoCover;
    this.llProgress = llProgress;
    this.loadview = loadview;
    this.normalLayout = normalLayout;
    this.playerView = playerView;
    this.progress = progress;
    this.progress1 = progress1;
    this.rivHomeVideoRecommendAvatar = rivHomeVideoRecommendAvatar;
    this.statusView = statusView;
    this.tvLiveStatus = tvLiveStatus;
    this.tvNickname = tvNickname;
    this.tvRegion = tvRegion;
    this.tvStatus = tvStatus;
    this.videoCover = videoCover;
    this.videoLayout = videoLayout;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because inflating with true would return the parent, not the root that
    // bind needs.
    View root = inflater.inflate(R.layout.b_, parent, false);
    // When this flag is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first miss. For example, if both R.id.xb
    // and R.id.b0d are absent, id is left at R.id.xb, because it is checked earlier, and only that
    // name is reported.
    missingId: {
      id = R.id.btnCall;
      ConstraintLayout btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.dv;
      ImageView btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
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

      id = R.id.rz;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.s0;
      View ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.r0;
      AppCompatImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.th;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.tp;
      // The generic return type is cast to AVLoadingIndicatorView at this assignment. A view of
      // another class under this ID would throw ClassCastException rather than null.
      AVLoadingIndicatorView loadview = ViewBindings.findChildViewById(rootView, id);
      if (loadview == null) {
        break missingId;
      }

      id = R.id.wb;
      ConstraintLayout normalLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.xb;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.xj;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.xk;
      ProgressBar progress1 = ViewBindings.findChildViewById(rootView, id);
      if (progress1 == null) {
        break missingId;
      }

      id = R.id.z3;
      DefaultImageView rivHomeVideoRecommendAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivHomeVideoRecommendAvatar == null) {
        break missingId;
      }

      id = R.id.a2p;
      LinearLayout statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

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

      id = R.id.aax;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.a96;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.b0d;
      FrameLayout videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.b0e;
      ConstraintLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.b0i;
      FrameLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups found a view. The root must be a
      // ConstraintLayout or this cast throws ClassCastException.
      return new LiveVideoBinding((ConstraintLayout) rootView, btnCall, btnChat, iconCall,
          iconCallLine1, iconCallLine2, ivRegion, ivStatus, ivVideoCover, llProgress, loadview,
          normalLayout, playerView, progress, progress1, rivHomeVideoRecommendAvatar, statusView,
          tvLiveStatus, tvNickname, tvRegion, tvStatus, videoCover, videoLayout, view1);
    }
    // getResourceName resolves the stored ID to its package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
