/*
 * Binds a detail screen whose FrameLayout root holds a chat FrameLayout, avatar, back and example
 * images, eleven text views, an image view named tvRole and three ConstraintLayout sections. The
 * inflate overloads build the tree from R.layout.a80 and hand its root to bind. bind runs nineteen
 * id lookups in a fixed order and calls the private constructor only when all of them succeed;
 * otherwise it throws naming the first absent id.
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

import app.alsavik.masti.R;
import app.lorletor.alsavik.view.DefaultImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AiDetailBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout btnChat;

  @NonNull
  public final DefaultImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final DefaultImageView ivExample;

  @NonNull
  public final ConstraintLayout view2;

  @NonNull
  public final ConstraintLayout view3;

  @NonNull
  public final ConstraintLayout view4;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPersonality;

  @NonNull
  public final TextView tvPrice;

  /**
   * Declared as ImageView, not TextView, so bind casts the view under R.id.a8y to ImageView and
   * callers get only image view methods on it.
   */
  @NonNull
  public final ImageView tvRole;

  @NonNull
  public final TextView tvScenario;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvTitle4;

  /**
   * Parameters follow bind's lookup order rather than the field order, with view2 to view4 last.
   * Eleven TextView parameters sit mostly side by side, so mixing up their positions would compile
   * and silently swap views.
   */
  private AiDetailBinding2(@NonNull FrameLayout rootView, @NonNull FrameLayout btnChat,
      @NonNull DefaultImageView ivAvatar, @NonNull ImageView ivBack,
      @NonNull DefaultImageView ivExample, @NonNull TextView tvDesc, @NonNull TextView tvIntro,
      @NonNull TextView tvName, @NonNull TextView tvPersonality, @NonNull TextView tvPrice,
      @NonNull ImageView tvRole, @NonNull TextView tvScenario, @NonNull TextView tvSex,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull TextView tvTitle3,
      @NonNull TextView tvTitle4, @NonNull ConstraintLayout view2,
      @NonNull ConstraintLayout view3, @NonNull ConstraintLayout view4) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivExample = ivExample;
    this.tvDesc = tvDesc;
    this.tvIntro = tvIntro;
    this.tvName = tvName;
    this.tvPersonality = tvPersonality;
    this.tvPrice = tvPrice;
    this.tvRole = tvRole;
    this.tvScenario = tvScenario;
    this.tvSex = tvSex;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container's layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the new root rather than the parent, which
    // bind needs. Attaching is done by hand afterwards, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.a80, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiDetailBinding2 bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id goes into the error.
    int id;
    missingId: {
      // Lookups run in this order and only the earliest absent view is reported. For example, if
      // both R.id.a69 and R.id.b0j are missing, the four lookups before a69 succeed. id then holds
      // a69 at the break, and the message names a69 only.
      id = R.id.dv;
      FrameLayout btnChat = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      // R.id.ot is also looked up in other bindings here. findChildViewById searches only below
      // this root, so the shared id resolves to this layout's avatar.
      id = R.id.ot;
      // The cast to DefaultImageView throws ClassCastException if the layout puts a different view
      // type under this id; each typed lookup below follows the same rule.
      DefaultImageView ivAvatar = (DefaultImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.oy;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pd;
      DefaultImageView ivExample = (DefaultImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExample == null) {
        break missingId;
      }

      id = R.id.a69;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.a7l;
      TextView tvIntro = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.a83;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.a8a;
      TextView tvPersonality = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPersonality == null) {
        break missingId;
      }

      id = R.id.a8c;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.a8y;
      ImageView tvRole = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.a91;
      TextView tvScenario = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScenario == null) {
        break missingId;
      }

      id = R.id.a95;
      TextView tvSex = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.a9p;
      TextView tvTitle1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.a9q;
      TextView tvTitle2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.a9r;
      TextView tvTitle3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.a9s;
      TextView tvTitle4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle4 == null) {
        break missingId;
      }

      id = R.id.b0j;
      ConstraintLayout view2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.b0k;
      ConstraintLayout view3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.b0l;
      ConstraintLayout view4 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even though all
      // nineteen lookups have already succeeded.
      return new AiDetailBinding2((FrameLayout) rootView, btnChat, ivAvatar, ivBack, ivExample,
          tvDesc, tvIntro, tvName, tvPersonality, tvPrice, tvRole, tvScenario, tvSex, tvTitle1,
          tvTitle2, tvTitle3, tvTitle4, view2, view3, view4);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. It is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
