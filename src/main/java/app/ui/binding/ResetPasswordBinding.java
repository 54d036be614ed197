/*
 * Binds eighteen views of one layout as fields, the last of them wrapped as a TitleBarBinding
 * rather than kept as a raw view. bind finds the eighteen in field order and stops at the first
 * absent one; only then does it bind the title bar's own children. inflate always ends in bind, so
 * a returned binding has every field non-null, nested title-bar fields included.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

/**
 * Binding for a layout that nests a title bar; the nested part is exposed as its own binding, not
 * as a raw view.
 */
public final class ResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnNext is a TextView and btnSend a FrameLayout; the layout must use these classes or
   * subclasses for bind to succeed.
   */
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final FrameLayout btnSend;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final Group groupCode;

  @NonNull
  public final ConstraintLayout inputView;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivPwdShow;

  @NonNull
  public final ImageView ivRegion;

  /**
   * Typed as plain View, so any view class under R.id.sl satisfies bind.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final ConstraintLayout regionView;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final ConstraintLayout viewPwd;

  /**
   * A binding, not a view; its root and children come from TitleBarBinding.bind.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  /**
   * Private; only bind builds an instance, and only once every lookup has passed.
   */
  private ResetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNext,
      @NonNull FrameLayout btnSend, @NonNull EditText etCode, @NonNull EditText etPhone,
      @NonNull EditText etPwd, @NonNull Group groupCode, @NonNull ConstraintLayout inputView,
      @NonNull ImageView ivClear, @NonNull ImageView ivPwdShow, @NonNull ImageView ivRegion,
      @NonNull View line2, @NonNull ConstraintLayout regionView, @NonNull TextView tvAppName,
      @NonNull TextView tvForgetPassword, @NonNull TextView tvRegion, @NonNull TextView tvSend,
      @NonNull ConstraintLayout viewPwd, @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSend = btnSend;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.groupCode = groupCode;
    this.inputView = inputView;
    this.ivClear = ivClear;
    this.ivPwdShow = ivPwdShow;
    this.ivRegion = ivRegion;
    this.line2 = line2;
    this.regionView = regionView;
    this.tvAppName = tvAppName;
    this.tvForgetPassword = tvForgetPassword;
    this.tvRegion = tvRegion;
    this.tvSend = tvSend;
    this.viewPwd = viewPwd;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind was given; the nested title bar's root sits inside it.
    return rootView;
  }

  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added by hand only when asked, so the parent still supplies layout
    // params without a second add.
    View root = inflater.inflate(R.layout.a_, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    // Runs even after attaching, so a missing view throws when the root is already in parent.
    return bind(root);
  }

  /**
   * Accepts any view, but only a ConstraintLayout root that holds all eighteen ids and a complete
   * title bar returns a binding.
   */
  @NonNull
  public static ResetPasswordBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress and is read only after a break.
    int id;
    // Each lookup runs in field order and stops at the first missing ID, which is then reported;
    // later views are not searched.
    missingId: {
      id = R.id.fd;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_send;
      FrameLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // For example, with et_code absent, btnNext and btnSend pass, id holds R.id.et_code, and the
      // message names that entry.
      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      // The three EditTexts are searched in the order etCode, etPhone, etPwd; if two are missing,
      // only the first is reported.
      id = R.id.jr;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.js;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.mg;
      // A Group only links other views' visibility; it is still required here like any drawn view.
      Group groupCode = ViewBindings.findChildViewById(rootView, id);
      if (groupCode == null) {
        break missingId;
      }

      id = R.id.o5;
      ConstraintLayout inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.re;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // If ivPwdShow is missing after eight passing lookups, R.id.ry is reported; a missing
      // ivRegion goes unreported until ivPwdShow is present.
      id = R.id.ry;
      ImageView ivPwdShow = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdShow == null) {
        break missingId;
      }

      id = R.id.rz;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.sl;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.yt;
      // A ConstraintLayout local, so a view of another class under R.id.yt fails with a
      // ClassCastException, not a missing-id error.
      ConstraintLayout regionView = ViewBindings.findChildViewById(rootView, id);
      if (regionView == null) {
        break missingId;
      }

      id = R.id.a5i;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.aae;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.aax;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.ab0;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.b12;
      ConstraintLayout viewPwd = ViewBindings.findChildViewById(rootView, id);
      if (viewPwd == null) {
        break missingId;
      }

      // The eighteenth and last lookup of this layout; nested binding starts only after it passes.
      id = R.id.b14;
      // Found as a plain View, then handed to the nested binding, which checks its own children.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      // A null here breaks like the others, so TitleBarBinding.bind is never called with null.
      if (viewTitleBar == null) {
        break missingId;
      }
      // TitleBarBinding.bind can throw for views missing inside the title bar, and that error
      // escapes this method with the nested ID, not one from this layout.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      // The root cast requires a ConstraintLayout root, or a ClassCastException is thrown.
      return new ResetPasswordBinding((ConstraintLayout) rootView, btnNext, btnSend, etCode, etPhone, etPwd,
          groupCode, inputView, ivClear, ivPwdShow, ivRegion, line2, regionView, tvAppName,
          tvForgetPassword, tvRegion, tvSend, viewPwd, binding_viewTitleBar);
    }
    // The resource name, not the raw int, goes into the message so the failing view can be traced
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
