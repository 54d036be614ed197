/*
 * Gives typed access to twenty-three child views under a ConstraintLayout root, so callers need no
 * lookups of their own. Either inflate overload builds the tree from R.layout.a45 and passes its
 * root to bind, or a caller calls bind on a tree it already has. bind looks up each required id
 * under the root in a fixed order. It then either builds the binding through the private
 * constructor or throws with the first absent id. Every field is final, so the references never
 * change once bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

import com.base.common.view.CircleImageView;
import com.wang.avi.AVLoadingIndicatorView;

public final class CallViewBinding implements ViewBinding {
  /**
   * Private because callers reach it through getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts a view of any class under R.id.d7. Each other field takes
   * its lookup result as a narrower class, and a view of another class fails on that assignment
   * with ClassCastException.
   */
  @NonNull
  public final View bottom;

  @NonNull
  public final ConstraintLayout btnCall;

  @NonNull
  public final ImageView iconCall;

  @NonNull
  public final ImageView iconCallLine1;

  @NonNull
  public final ImageView iconCallLine2;

  @NonNull
  public final ImageView ivAccept;

  /**
   * Declared as CircleImageView, so the view under R.id.ot must be that class or a subclass, or
   * the assignment in bind fails.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivRegion;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final AVLoadingIndicatorView loadview;

  /**
   * Looked up by R.id.xb, the same id the playerView fields of PlayerCloseBinding and
   * PurchaseDialogBinding use.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar progress1;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which null-checks every argument before calling
   * here; after construction no field is null.
   */
  private CallViewBinding(@NonNull ConstraintLayout rootView, @NonNull View bottom,
      @NonNull ConstraintLayout btnCall, @NonNull ImageView iconCall,
      @NonNull ImageView iconCallLine1, @NonNull ImageView iconCallLine2, @NonNull ImageView ivAccept,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivBack, @NonNull ImageView ivFollow,
      @NonNull ImageView ivRegion, @NonNull LinearLayout llProgress,
      @NonNull AVLoadingIndicatorView loadview, @NonNull PlayerView playerView,
      @NonNull ProgressBar progress, @NonNull ProgressBar progress1, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView tvAge, @NonNull TextView tvCall,
      @NonNull TextView tvFollow, @NonNull TextView tvNick, @NonNull TextView tvText,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnCall = btnCall;
    this.iconCall = iconCall;
    this.iconCallLine1 = iconCallLine1;
    this.iconCallLine2 = iconCallLine2;
    this.ivAccept = ivAccept;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivFollow = ivFollow;
    this.ivRegion = ivRegion;
    this.llProgress = llProgress;
    this.loadview = loadview;
    this.playerView = playerView;
    this.progress = progress;
    this.progress1 = progress1;
    this.text1 = text1;
    this.text2 = text2;
    this.tvAge = tvAge;
    this.tvCall = tvCall;
    this.tvFollow = tvFollow;
    this.tvNick = tvNick;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the view passed to bind; after inflate that is the inflated root of R.layout.a45, not
   * the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller adds the root to a container
   * itself.
   */
  @NonNull
  public static CallViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached and, when asked, added with parent.addView afterwards,
   * so bind runs on the layout's own root. A true attachToParent needs a non-null parent, because
   * addView is called on it.
   */
  @NonNull
  public static CallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params for the root without
    // adding it yet.
    View root = inflater.inflate(R.layout.a45, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order, so when several views are absent the message names only the
   * earliest of them.
   */
  @NonNull
  public static CallViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Example: if the first eleven lookups succeed and R.id.tp yields null, the block exits with
    // id set to R.id.tp and the remaining eleven ids are never checked.
    missingId: {
      id = R.id.d7;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btnCall;
      ConstraintLayout btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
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

      id = R.id.ot;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.oy;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl;
      ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.rz;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.th;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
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

      id = R.id.a3z;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.a40;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.a_l;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.aa1;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.aad;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.aao;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.ab3;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.azi;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned views; the cast throws
      // ClassCastException if the layout root is another class.
      return new CallViewBinding((ConstraintLayout) rootView, bottom, btnCall, iconCall,
          iconCallLine1, iconCallLine2, ivAccept, ivAvatar, ivBack, ivFollow, ivRegion, llProgress,
          loadview, playerView, progress, progress1, text1, text2, tvAge, tvCall, tvFollow, tvNick,
          tvText, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so callers never get one with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
