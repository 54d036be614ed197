/*
 * Gives typed access to the views of one layout: two EditTexts, three ImageViews, an album
 * RecyclerView, nine TextView titles and tips, three plain divider views, three ConstraintLayout
 * sections, a confirm TextView and an embedded title bar. inflate builds the layout from
 * R.layout.a84 and hands its root to bind. bind resolves twenty-three children by id in a fixed
 * order, wraps the title-bar child with TitleBarBinding2.bind, and only then calls the private
 * constructor. Any failed lookup aborts with a NullPointerException naming the missing id, so a
 * built binding holds no null reference.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

public final class ProfileEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView albumRecyclerView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText etAbout;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivClearNickname;

  @NonNull
  public final ImageView ivRegion;

  /**
   * line1 to line3 are typed only as View, so a view of any class carrying these ids passes the
   * lookup.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  /**
   * Fields are declared in a different order from the constructor parameters; view1 to view3 are
   * set from the last three view arguments, not from the positions these declarations suggest.
   */
  @NonNull
  public final ConstraintLayout view1;

  @NonNull
  public final ConstraintLayout view2;

  @NonNull
  public final ConstraintLayout view3;

  @NonNull
  public final TextView tvAboutTitle;

  @NonNull
  public final TextView tvAlbumTip;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvAvatarTip;

  @NonNull
  public final TextView tvAvatarTitle;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvGenderTitle;

  @NonNull
  public final TextView tvNicknameTitle;

  @NonNull
  public final TextView tvRegionTitle;

  @NonNull
  public final TitleBarBinding2 viewTitleBar;

  /**
   * The three sections come after tvRegionTitle in this parameter list. Many parameters share the
   * TextView type, so swapped arguments in bind would still compile and would bind the wrong
   * views.
   */
  private ProfileEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView albumRecyclerView, @NonNull TextView btnConfirm,
      @NonNull EditText etAbout, @NonNull EditText etNickname, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivClearNickname, @NonNull ImageView ivRegion, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull TextView tvAboutTitle,
      @NonNull TextView tvAlbumTip, @NonNull TextView tvAlbumTitle, @NonNull TextView tvAvatarTip,
      @NonNull TextView tvAvatarTitle, @NonNull TextView tvGender,
      @NonNull TextView tvGenderTitle, @NonNull TextView tvNicknameTitle,
      @NonNull TextView tvRegionTitle, @NonNull ConstraintLayout view1,
      @NonNull ConstraintLayout view2, @NonNull ConstraintLayout view3,
      @NonNull TitleBarBinding2 viewTitleBar) {
    this.rootView = rootView;
    this.albumRecyclerView = albumRecyclerView;
    this.btnConfirm = btnConfirm;
    this.etAbout = etAbout;
    this.etNickname = etNickname;
    this.ivAvatar = ivAvatar;
    this.ivClearNickname = ivClearNickname;
    this.ivRegion = ivRegion;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.tvAboutTitle = tvAboutTitle;
    this.tvAlbumTip = tvAlbumTip;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvAvatarTip = tvAvatarTip;
    this.tvAvatarTitle = tvAvatarTitle;
    this.tvGender = tvGender;
    this.tvGenderTitle = tvGenderTitle;
    this.tvNicknameTitle = tvNicknameTitle;
    this.tvRegionTitle = tvRegionTitle;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters; addView below runs
    // only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.a84, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditBinding bind(@NonNull View rootView) {
    int id;
    // A break skips to the exception below with id holding the id that failed, so the message
    // names it. Lookups run in the listed order, so with several views absent only the first is
    // reported.
    missingId: {
      id = R.id.c1;
      // findChildViewById is generic, so a view of the wrong class under this id shows up as
      // ClassCastException at this assignment rather than as null.
      RecyclerView albumRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (albumRecyclerView == null) {
        break missingId;
      }

      id = R.id.dx;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.jn;
      EditText etAbout = ViewBindings.findChildViewById(rootView, id);
      if (etAbout == null) {
        break missingId;
      }

      id = R.id.jq;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.r8;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rf;
      ImageView ivClearNickname = ViewBindings.findChildViewById(rootView, id);
      if (ivClearNickname == null) {
        break missingId;
      }

      id = R.id.rz;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.sk;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.sl;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.sm;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.a_k;
      TextView tvAboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutTitle == null) {
        break missingId;
      }

      id = R.id.a_n;
      TextView tvAlbumTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTip == null) {
        break missingId;
      }

      id = R.id.a_o;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.a_t;
      TextView tvAvatarTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarTip == null) {
        break missingId;
      }

      id = R.id.a_u;
      TextView tvAvatarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarTitle == null) {
        break missingId;
      }

      id = R.id.aaf;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.aag;
      TextView tvGenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderTitle == null) {
        break missingId;
      }

      id = R.id.aaq;
      TextView tvNicknameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameTitle == null) {
        break missingId;
      }

      id = R.id.aay;
      TextView tvRegionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionTitle == null) {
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

      id = R.id.b14;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // TitleBarBinding2.bind throws its own NullPointerException naming a missing title-bar
      // child, so a failure there reports a title-bar id rather than b14.
      TitleBarBinding2 binding_viewTitleBar = TitleBarBinding2.bind(viewTitleBar);

      // Arguments follow the constructor's parameter order, not the field order. The root cast
      // throws ClassCastException unless the root is a ConstraintLayout.
      return new ProfileEditBinding((ConstraintLayout) rootView, albumRecyclerView, btnConfirm,
          etAbout, etNickname, ivAvatar, ivClearNickname, ivRegion, line1, line2, line3,
          tvAboutTitle, tvAlbumTip, tvAlbumTitle, tvAvatarTip, tvAvatarTitle, tvGender,
          tvGenderTitle, tvNicknameTitle, tvRegionTitle, view1, view2,
          view3, binding_viewTitleBar);
    }
    // Reached only by a break; getResourceName turns the numeric id that failed into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
