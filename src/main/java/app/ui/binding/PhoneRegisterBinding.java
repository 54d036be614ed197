/*
 * Holds typed references to the ten required views of R.layout.a86, one of them held as a nested
 * TitleBarBinding for the view with id b14. inflate creates the tree unattached, optionally adds
 * it to the parent, then delegates to bind. bind checks the children in a fixed order and stops at
 * the first one absent, throwing with its resource name; otherwise it wraps all of them in one
 * instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

public final class PhoneRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ConstraintLayout inputView;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivRegion;

  @NonNull
  public final ConstraintLayout regionView;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvTip;

  /**
   * Unlike the other fields this is a binding rather than a view, so the title bar's own views are
   * reached through it.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  /**
   * Private, so bind is the only way an instance is made, and every argument has already been
   * checked for null there.
   */
  private PhoneRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNext,
      @NonNull EditText etPhone, @NonNull ConstraintLayout inputView, @NonNull ImageView ivClear,
      @NonNull ImageView ivRegion, @NonNull ConstraintLayout regionView, @NonNull TextView tvAppName,
      @NonNull TextView tvRegion, @NonNull TextView tvTip, @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etPhone = etPhone;
    this.inputView = inputView;
    this.ivClear = ivClear;
    this.ivRegion = ivRegion;
    this.regionView = regionView;
    this.tvAppName = tvAppName;
    this.tvRegion = tvRegion;
    this.tvTip = tvTip;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.a86, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneRegisterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the message names the
      // earliest one; for example, if both fd and jr are absent, id stays fd and that name is
      // reported.
      id = R.id.fd;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.jr;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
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

      id = R.id.rz;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.yt;
      ConstraintLayout regionView = ViewBindings.findChildViewById(rootView, id);
      if (regionView == null) {
        break missingId;
      }

      id = R.id.a5i;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.aax;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.azh;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.b14;
      // Found first as a plain View so that its absence is reported by id like the others; only
      // then is it passed to TitleBarBinding.bind to build the nested binding.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      return new PhoneRegisterBinding((ConstraintLayout) rootView, btnNext, etPhone, inputView,
          ivClear, ivRegion, regionView, tvAppName, tvRegion, tvTip, binding_viewTitleBar);
    }
    // getResourceName turns the int id that failed into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
