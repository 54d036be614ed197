/*
 * Binds a layout's btnConfirm and tvRelTips text views, its editRelDyn edit field, its rvReleDyn
 * RecyclerView and an included title bar, which gets its own TitleBarBinding. inflate creates the
 * tree, and bind resolves all five ids first. bind then passes the title bar view to
 * TitleBarBinding.bind, and the private constructor stores the results in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

public final class ReleaseDynamicBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText editRelDyn;

  @NonNull
  public final RecyclerView rvReleDyn;

  @NonNull
  public final TextView tvRelTips;

  /**
   * A nested binding rather than a View; bind builds it from the view found under the include's
   * id.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  private ReleaseDynamicBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnConfirm, @NonNull EditText editRelDyn,
      @NonNull RecyclerView rvReleDyn, @NonNull TextView tvRelTips,
      @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.editRelDyn = editRelDyn;
    this.rvReleDyn = rvReleDyn;
    this.tvRelTips = tvRelTips;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReleaseDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReleaseDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReleaseDynamicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dx;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ja;
      EditText editRelDyn = ViewBindings.findChildViewById(rootView, id);
      if (editRelDyn == null) {
        break missingId;
      }

      id = R.id.a05;
      RecyclerView rvReleDyn = ViewBindings.findChildViewById(rootView, id);
      if (rvReleDyn == null) {
        break missingId;
      }

      id = R.id.a8v;
      TextView tvRelTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRelTips == null) {
        break missingId;
      }

      id = R.id.b14;
      // Looked up as a plain View because only its presence is checked here; the returned view is
      // handed to TitleBarBinding.bind below.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Runs only after all five ids were found, so anything thrown from TitleBarBinding.bind
      // comes after this method's own checks.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      // The outer root must be a ConstraintLayout, while the title bar's own binding was built
      // separately above.
      return new ReleaseDynamicBinding((ConstraintLayout) rootView, btnConfirm, editRelDyn,
          rvReleDyn, tvRelTips, binding_viewTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
