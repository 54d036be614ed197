/*
 * Binds a ConstraintLayout root to a button, an edit text, an image button and a title text, plus
 * an included sub-layout held as a TitleBarBinding. bind checks the four widgets by id, then finds
 * the include's root view and hands it to TitleBarBinding.bind. Any checks on the children of the
 * included layout are therefore left to that class. Both inflate overloads end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.alsavik.masti.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SetRemarksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText editSetRemarks;

  @NonNull
  public final ImageButton iBtnSetRemarks;

  @NonNull
  public final TextView tvSetRemarksTitle;

  /**
   * A nested binding rather than a View; the included layout's root and children are reached
   * through it.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  /**
   * Private; only bind calls it, passing the already-wrapped title bar.
   */
  private SetRemarksBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
      @NonNull EditText editSetRemarks, @NonNull ImageButton iBtnSetRemarks,
      @NonNull TextView tvSetRemarksTitle, @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.editSetRemarks = editSetRemarks;
    this.iBtnSetRemarks = iBtnSetRemarks;
    this.tvSetRemarksTitle = tvSetRemarksTitle;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetRemarksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetRemarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, the root is added to parent
    // afterwards, so parent must be non-null.
    View root = inflater.inflate(R.layout.ae, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetRemarksBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still naming that view. For example, a missing edit text
    // leaves id at R.id.jb.
    missingId: {
      id = R.id.dx;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.jb;
      EditText editSetRemarks = ViewBindings.findChildViewById(rootView, id);
      if (editSetRemarks == null) {
        break missingId;
      }

      id = R.id.mz;
      ImageButton iBtnSetRemarks = ViewBindings.findChildViewById(rootView, id);
      if (iBtnSetRemarks == null) {
        break missingId;
      }

      id = R.id.a94;
      TextView tvSetRemarksTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSetRemarksTitle == null) {
        break missingId;
      }

      id = R.id.b14;
      // Looked up as a plain View because only its presence is checked here; the typed wrapping
      // comes next.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Anything this call throws propagates directly, rather than going through the missing-view
      // message below.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      // The root must be a ConstraintLayout for this cast to succeed.
      return new SetRemarksBinding((ConstraintLayout) rootView, btnConfirm, editSetRemarks,
          iBtnSetRemarks, tvSetRemarksTitle, binding_viewTitleBar);
    }
    // The message names the first absent child among the five checked here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
