/*
 * Gives typed access to a layout rooted in a ConstraintLayout that holds a FrameLayout, seven
 * radio buttons, a radio group and an included title bar. The two inflate overloads create the
 * layout and hand the root to bind, and bind can also wrap a view inflated elsewhere. bind looks
 * up ten children by ID in order and wraps the last one in its own TitleBarBinding. If a child is
 * missing, it throws a NullPointerException naming the first missing ID instead of returning a
 * partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

public final class LanguageSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the layout root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flLanguageSave;

  @NonNull
  public final RadioButton rbtnLanguageArabic;

  @NonNull
  public final RadioButton rbtnLanguageAuto;

  @NonNull
  public final RadioButton rbtnLanguageChina;

  @NonNull
  public final RadioButton rbtnLanguageEnglish;

  @NonNull
  public final RadioButton rbtnLanguageTuErQi;

  @NonNull
  public final RadioButton rbtnLanguageYinDi;

  @NonNull
  public final RadioButton rbtnLanguageYinNi;

  @NonNull
  public final RadioGroup rgLanguage;

  /**
   * Holds a nested binding rather than a View, so the title bar's own children are reached through
   * this object.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  private LanguageSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flLanguageSave, @NonNull RadioButton rbtnLanguageArabic,
      @NonNull RadioButton rbtnLanguageAuto, @NonNull RadioButton rbtnLanguageChina,
      @NonNull RadioButton rbtnLanguageEnglish, @NonNull RadioButton rbtnLanguageTuErQi,
      @NonNull RadioButton rbtnLanguageYinDi, @NonNull RadioButton rbtnLanguageYinNi,
      @NonNull RadioGroup rgLanguage, @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.flLanguageSave = flLanguageSave;
    this.rbtnLanguageArabic = rbtnLanguageArabic;
    this.rbtnLanguageAuto = rbtnLanguageAuto;
    this.rbtnLanguageChina = rbtnLanguageChina;
    this.rbtnLanguageEnglish = rbtnLanguageEnglish;
    this.rbtnLanguageTuErQi = rbtnLanguageTuErQi;
    this.rbtnLanguageYinDi = rbtnLanguageYinDi;
    this.rbtnLanguageYinNi = rbtnLanguageYinNi;
    this.rgLanguage = rgLanguage;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so inflate returns the layout root. The optional addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.a9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // id is reassigned before every lookup, so a break leaves it on the failed one. For example,
      // with the first eight views present and rgLanguage absent, id ends as R.id.yy.
      id = R.id.ls;
      FrameLayout flLanguageSave = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flLanguageSave == null) {
        break missingId;
      }

      id = R.id.yd;
      RadioButton rbtnLanguageArabic = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbtnLanguageArabic == null) {
        break missingId;
      }

      id = R.id.ye;
      RadioButton rbtnLanguageAuto = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbtnLanguageAuto == null) {
        break missingId;
      }

      id = R.id.yf;
      RadioButton rbtnLanguageChina = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbtnLanguageChina == null) {
        break missingId;
      }

      id = R.id.yg;
      RadioButton rbtnLanguageEnglish = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbtnLanguageEnglish == null) {
        break missingId;
      }

      id = R.id.yh;
      RadioButton rbtnLanguageTuErQi = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbtnLanguageTuErQi == null) {
        break missingId;
      }

      id = R.id.yi;
      RadioButton rbtnLanguageYinDi = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbtnLanguageYinDi == null) {
        break missingId;
      }

      id = R.id.yj;
      RadioButton rbtnLanguageYinNi = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbtnLanguageYinNi == null) {
        break missingId;
      }

      id = R.id.yy;
      RadioGroup rgLanguage = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rgLanguage == null) {
        break missingId;
      }

      id = R.id.b14;
      // Looked up as a plain View, because the field stores the binding built from it below
      // instead of the view itself.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so TitleBarBinding.bind never receives null.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      // All ten lookups have succeeded. The root cast happens only now, so a wrong root type is
      // reported after the children are checked.
      return new LanguageSettingBinding((ConstraintLayout) rootView, flLanguageSave,
          rbtnLanguageArabic, rbtnLanguageAuto, rbtnLanguageChina, rbtnLanguageEnglish,
          rbtnLanguageTuErQi, rbtnLanguageYinDi, rbtnLanguageYinNi, rgLanguage,
          binding_viewTitleBar);
    }
    // The failed id is resolved to its resource name, so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
