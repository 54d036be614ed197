/*
 * Holds typed references to the eleven required child views of one layout, plus its
 * ConstraintLayout root. Callers get an instance from inflate, which inflates the layout and hands
 * the new root to bind, or from bind directly on an existing tree. bind resolves every child by id
 * before constructing anything, so an instance exists only when all were found. The title bar
 * child is wrapped in its own TitleBarBinding2 rather than kept as a bare View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

public final class EditProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout avatarView;

  @NonNull
  public final ImageView avatarView1;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final TextView etBirth;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final FrameLayout selectAvatar;

  @NonNull
  public final TextView tvBirthTitle;

  @NonNull
  public final TextView tvNicknameTitle;

  /**
   * Holds the nested binding built from the title bar child, not the View itself, so callers reach
   * the bar's own views through it.
   */
  @NonNull
  public final TitleBarBinding2 viewTitleBar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private EditProfileBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout avatarView,
      @NonNull ImageView avatarView1, @NonNull TextView btnDone,
      @NonNull ConstraintLayout contentView, @NonNull TextView etBirth,
      @NonNull EditText etNickname, @NonNull ImageView ivAvatar,
      @NonNull FrameLayout selectAvatar, @NonNull TextView tvBirthTitle,
      @NonNull TextView tvNicknameTitle, @NonNull TitleBarBinding2 viewTitleBar) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.avatarView1 = avatarView1;
    this.btnDone = btnDone;
    this.contentView = contentView;
    this.etBirth = etBirth;
    this.etNickname = etNickname;
    this.ivAvatar = ivAvatar;
    this.selectAvatar = selectAvatar;
    this.tvBirthTitle = tvBirthTitle;
    this.tvNicknameTitle = tvNicknameTitle;
    this.viewTitleBar = viewTitleBar;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout; this is the same root bind
   * received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout_* attributes have no parent to produce layout params
   * for.
   */
  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to inflate only for layout params; attaching is done by addView, so the
   * result always wraps the inflated root. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error below.
    int id;
    missingId: {
      // Setting id before each lookup keeps it on the child being sought: if cj resolves but ck
      // does not, id holds ck at the break, and the message names ck.
      id = R.id.cj;
      FrameLayout avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.ck;
      ImageView avatarView1 = ViewBindings.findChildViewById(rootView, id);
      if (avatarView1 == null) {
        break missingId;
      }

      id = R.id.f9;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.ht;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.jo;
      TextView etBirth = ViewBindings.findChildViewById(rootView, id);
      if (etBirth == null) {
        break missingId;
      }

      id = R.id.jq;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.ot;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.a14;
      FrameLayout selectAvatar = ViewBindings.findChildViewById(rootView, id);
      if (selectAvatar == null) {
        break missingId;
      }

      id = R.id.a_z;
      TextView tvBirthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthTitle == null) {
        break missingId;
      }

      id = R.id.aaq;
      TextView tvNicknameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameTitle == null) {
        break missingId;
      }

      id = R.id.b14;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Built only after every lookup here has succeeded; nothing catches a failure inside
      // TitleBarBinding2.bind, so it surfaces from this method.
      TitleBarBinding2 binding_viewTitleBar = TitleBarBinding2.bind(viewTitleBar);

      // The cast runs after all lookups, so a root of another class throws ClassCastException here
      // instead of the missing-id exception.
      return new EditProfileBinding((ConstraintLayout) rootView, avatarView, avatarView1, btnDone,
          contentView, etBirth, etNickname, ivAvatar, selectAvatar, tvBirthTitle, tvNicknameTitle,
          binding_viewTitleBar);
    }
    // The label and this String share the name missingId without clashing, since Java keeps labels
    // in a separate namespace. getResourceName expands the numeric id to its package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
