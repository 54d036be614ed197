/*
 * Caches typed references to the sixteen id-bearing child views of one inflated layout and to its
 * ConstraintLayout root, so callers reach them without repeated lookups. The inflate methods
 * create the view tree and hand it to bind, which finds each child by id and passes them all to
 * the private constructor. bind can also wrap a tree that was inflated elsewhere. All fields are
 * final and set once, so the binding keeps pointing at the views it found even if the tree changes
 * later.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;
import app.lorletor.alsavik.view.DefaultImageView;

public final class AiDetailBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultImageView image;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatar1;

  @NonNull
  public final ImageView ivAvatar2;

  @NonNull
  public final ImageView ivAvatar3;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  /**
   * Holds an ImageView, since bind looks it up as one, so only image methods are available on it.
   */
  @NonNull
  public final ImageView tvRole;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final ConstraintLayout view1;

  @NonNull
  public final ConstraintLayout view2;

  @NonNull
  public final ConstraintLayout view3;

  @NonNull
  public final ConstraintLayout view4;

  private AiDetailBinding(@NonNull ConstraintLayout rootView, @NonNull DefaultImageView image,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivAvatar1, @NonNull ImageView ivAvatar2,
      @NonNull ImageView ivAvatar3, @NonNull TextView tvContent, @NonNull TextView tvIntro,
      @NonNull TextView tvName, @NonNull TextView tvPrice, @NonNull ImageView tvRole,
      @NonNull TextView tvRule, @NonNull TextView tvSex, @NonNull ConstraintLayout view1,
      @NonNull ConstraintLayout view2, @NonNull ConstraintLayout view3,
      @NonNull ConstraintLayout view4) {
    this.rootView = rootView;
    this.image = image;
    this.ivAvatar = ivAvatar;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.tvContent = tvContent;
    this.tvIntro = tvIntro;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvRole = tvRole;
    this.tvRule = tvRule;
    this.tvSex = tvSex;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached, so the caller
    // must add getRoot() to a window or view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that container, while the
    // hard-coded false stops the inflater from attaching. inflate therefore returns the layout
    // root itself for bind. If attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.aq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first id that was
    // not found. Lookups follow field order and stop at the first miss: if both ivAvatar2 and
    // tvSex are absent, only the ivAvatar2 id is reported.
    missingId: {
      id = R.id.ng;
      // The generic lookup casts on assignment, so if this id belongs to a view of another class,
      // the result is a ClassCastException here rather than the missing-view error.
      DefaultImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ot;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ou;
      ImageView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.ov;
      ImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.ow;
      ImageView ivAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.a63;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.a7l;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.a83;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.a8c;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.a8y;
      ImageView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.a8z;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.a95;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.b0i;
      ConstraintLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.b0j;
      ConstraintLayout view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.b0k;
      ConstraintLayout view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.b0l;
      ConstraintLayout view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. rootView must itself be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new AiDetailBinding((ConstraintLayout) rootView, image, ivAvatar, ivAvatar1, ivAvatar2,
          ivAvatar3, tvContent, tvIntro, tvName, tvPrice, tvRole, tvRule, tvSex, view1, view2,
          view3, view4);
    }
    // Converts the numeric id into its full resource name, so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
