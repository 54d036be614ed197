/*
 * Gives typed access to the views of layout R.layout.a7. The inflate overloads create the tree and
 * call bind. bind resolves fourteen children in a fixed order, then wraps the title bar include
 * through TitleBarBinding2, giving fifteen lookups in all. Only after every lookup succeeds does
 * bind reach the private constructor, so each public field of a returned binding refers to a live
 * view in that tree. A missing id ends bind with an exception naming that id, and no binding is
 * returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

import com.base.common.view.RadiuImageView;
import com.alsavik.app.mvp.view.SwitchButton;

public final class ImDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flImDetailsTop;

  @NonNull
  public final ImageView ivIMDetailsSex;

  /**
   * Declared as plain View, so bind only requires a view with R.id.t1 to exist, whatever its
   * class.
   */
  @NonNull
  public final View llIMDetailsUser;

  @NonNull
  public final RadiuImageView rivIMDetails;

  /**
   * The five row fields from here on are all FrameLayout, and bind requires each id to resolve to
   * one.
   */
  @NonNull
  public final FrameLayout rlIMDetailsBlock;

  @NonNull
  public final FrameLayout rlIMDetailsChatRule;

  @NonNull
  public final FrameLayout rlIMDetailsClearMessage;

  @NonNull
  public final FrameLayout rlIMDetailsReport;

  @NonNull
  public final FrameLayout rlIMDetailsSetNickname;

  /**
   * The view with R.id.a0c must be a SwitchButton for the assignment in bind to succeed.
   */
  @NonNull
  public final SwitchButton sbIMDetails;

  @NonNull
  public final TextView tvIMDetailsId;

  @NonNull
  public final TextView tvIMDetailsNickname;

  @NonNull
  public final TextView tvIMDetailsRemarks;

  /**
   * Also a plain View; only its presence under the root is checked.
   */
  @NonNull
  public final View vImDetailsLine;

  /**
   * Uses TitleBarBinding2 rather than the TitleBarBinding used by the other bindings here, so its
   * fields come from that class.
   */
  @NonNull
  public final TitleBarBinding2 viewTitleBar;

  /**
   * Private, so instances come only from bind after all fifteen lookups have succeeded.
   */
  private ImDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flImDetailsTop, @NonNull ImageView ivIMDetailsSex,
      @NonNull View llIMDetailsUser, @NonNull RadiuImageView rivIMDetails,
      @NonNull FrameLayout rlIMDetailsBlock, @NonNull FrameLayout rlIMDetailsChatRule,
      @NonNull FrameLayout rlIMDetailsClearMessage, @NonNull FrameLayout rlIMDetailsReport,
      @NonNull FrameLayout rlIMDetailsSetNickname, @NonNull SwitchButton sbIMDetails,
      @NonNull TextView tvIMDetailsId, @NonNull TextView tvIMDetailsNickname,
      @NonNull TextView tvIMDetailsRemarks, @NonNull View vImDetailsLine,
      @NonNull TitleBarBinding2 viewTitleBar) {
    this.rootView = rootView;
    this.flImDetailsTop = flImDetailsTop;
    this.ivIMDetailsSex = ivIMDetailsSex;
    this.llIMDetailsUser = llIMDetailsUser;
    this.rivIMDetails = rivIMDetails;
    this.rlIMDetailsBlock = rlIMDetailsBlock;
    this.rlIMDetailsChatRule = rlIMDetailsChatRule;
    this.rlIMDetailsClearMessage = rlIMDetailsClearMessage;
    this.rlIMDetailsReport = rlIMDetailsReport;
    this.rlIMDetailsSetNickname = rlIMDetailsSetNickname;
    this.sbIMDetails = sbIMDetails;
    this.tvIMDetailsId = tvIMDetailsId;
    this.tvIMDetailsNickname = tvIMDetailsNickname;
    this.tvIMDetailsRemarks = tvIMDetailsRemarks;
    this.vImDetailsLine = vImDetailsLine;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller attaches the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.a7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in declaration order, and the first null breaks out with id still set; if
    // R.id.lz and R.id.pi resolve but R.id.t1 does not, the message names R.id.t1.
    missingId: {
      id = R.id.lz;
      FrameLayout flImDetailsTop = ViewBindings.findChildViewById(rootView, id);
      if (flImDetailsTop == null) {
        break missingId;
      }

      id = R.id.pi;
      ImageView ivIMDetailsSex = ViewBindings.findChildViewById(rootView, id);
      if (ivIMDetailsSex == null) {
        break missingId;
      }

      id = R.id.t1;
      View llIMDetailsUser = ViewBindings.findChildViewById(rootView, id);
      if (llIMDetailsUser == null) {
        break missingId;
      }

      id = R.id.z4;
      RadiuImageView rivIMDetails = ViewBindings.findChildViewById(rootView, id);
      if (rivIMDetails == null) {
        break missingId;
      }

      id = R.id.z9;
      FrameLayout rlIMDetailsBlock = ViewBindings.findChildViewById(rootView, id);
      if (rlIMDetailsBlock == null) {
        break missingId;
      }

      // The ids from R.id.z9 to R.id.zc bind the five FrameLayout rows in the same order as their
      // fields.
      id = R.id.z_;
      FrameLayout rlIMDetailsChatRule = ViewBindings.findChildViewById(rootView, id);
      if (rlIMDetailsChatRule == null) {
        break missingId;
      }

      id = R.id.za;
      FrameLayout rlIMDetailsClearMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlIMDetailsClearMessage == null) {
        break missingId;
      }

      id = R.id.zb;
      FrameLayout rlIMDetailsReport = ViewBindings.findChildViewById(rootView, id);
      if (rlIMDetailsReport == null) {
        break missingId;
      }

      id = R.id.zc;
      FrameLayout rlIMDetailsSetNickname = ViewBindings.findChildViewById(rootView, id);
      if (rlIMDetailsSetNickname == null) {
        break missingId;
      }

      id = R.id.a0c;
      SwitchButton sbIMDetails = ViewBindings.findChildViewById(rootView, id);
      if (sbIMDetails == null) {
        break missingId;
      }

      id = R.id.a71;
      TextView tvIMDetailsId = ViewBindings.findChildViewById(rootView, id);
      if (tvIMDetailsId == null) {
        break missingId;
      }

      id = R.id.a72;
      TextView tvIMDetailsNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvIMDetailsNickname == null) {
        break missingId;
      }

      id = R.id.a73;
      TextView tvIMDetailsRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvIMDetailsRemarks == null) {
        break missingId;
      }

      // The line view is fetched as View, so no cast narrower than View is applied to it.
      id = R.id.b0_;
      View vImDetailsLine = ViewBindings.findChildViewById(rootView, id);
      if (vImDetailsLine == null) {
        break missingId;
      }

      id = R.id.b14;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // The included title bar root is turned into a TitleBarBinding2 before construction, so the
      // constructor receives a binding rather than a View.
      TitleBarBinding2 binding_viewTitleBar = TitleBarBinding2.bind(viewTitleBar);

      // The root cast throws ClassCastException unless bind was given a ConstraintLayout.
      return new ImDetailsBinding((ConstraintLayout) rootView, flImDetailsTop, ivIMDetailsSex,
          llIMDetailsUser, rivIMDetails, rlIMDetailsBlock, rlIMDetailsChatRule,
          rlIMDetailsClearMessage, rlIMDetailsReport, rlIMDetailsSetNickname, sbIMDetails,
          tvIMDetailsId, tvIMDetailsNickname, tvIMDetailsRemarks, vImDetailsLine,
          binding_viewTitleBar);
    }
    // Converts the last attempted id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
