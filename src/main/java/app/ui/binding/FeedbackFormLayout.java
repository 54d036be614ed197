/*
 * Binds a form layout with a ConstraintLayout root to ten required children: two EditText inputs,
 * a RecyclerView, five TextViews, a LinearLayout and a title bar. The title bar is not kept as a
 * raw view. Its view is handed to TitleBarBinding2.bind, and the binding returned is stored in
 * viewTitleBar. inflate builds the tree and delegates to bind. bind checks the ten ids in a fixed
 * order and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

public final class FeedbackFormLayout implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final TextView btnSubmit;

  @androidx.annotation.NonNull
  public final EditText etContent;

  @androidx.annotation.NonNull
  public final EditText etEmail;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final TextView tvAlbumTitle;

  @androidx.annotation.NonNull
  public final TextView tvEmailTitle;

  @androidx.annotation.NonNull
  public final TextView tvInputTip;

  @androidx.annotation.NonNull
  public final TextView tvNum;

  @androidx.annotation.NonNull
  public final LinearLayout view1;

  /**
   * Typed as TitleBarBinding2 rather than View; it holds whatever TitleBarBinding2.bind returned
   * for the view found under the title bar id.
   */
  @androidx.annotation.NonNull
  public final TitleBarBinding2 viewTitleBar;

  /**
   * Private, and the title bar has already been converted to its binding before this constructor
   * runs.
   */
  private FeedbackFormLayout(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull TextView btnSubmit, @androidx.annotation.NonNull EditText etContent,
      @androidx.annotation.NonNull EditText etEmail, @androidx.annotation.NonNull RecyclerView recyclerView,
      @androidx.annotation.NonNull TextView tvAlbumTitle, @androidx.annotation.NonNull TextView tvEmailTitle,
      @androidx.annotation.NonNull TextView tvInputTip, @androidx.annotation.NonNull TextView tvNum,
      @androidx.annotation.NonNull LinearLayout view1,
      @androidx.annotation.NonNull TitleBarBinding2 viewTitleBar) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etContent = etContent;
    this.etEmail = etEmail;
    this.recyclerView = recyclerView;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvEmailTitle = tvEmailTitle;
    this.tvInputTip = tvInputTip;
    this.tvNum = tvNum;
    this.view1 = view1;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FeedbackFormLayout inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FeedbackFormLayout inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated form root. With true,
    // LayoutInflater would return the parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.af, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FeedbackFormLayout bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fh;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.jp;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.jm;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.yr;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.a_o;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.aab;
      TextView tvEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = R.id.aai;
      TextView tvInputTip = ViewBindings.findChildViewById(rootView, id);
      if (tvInputTip == null) {
        break missingId;
      }

      id = R.id.aar;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.b0i;
      LinearLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.b14;
      // Looked up as a plain View because only its presence is checked here; its contents are left
      // to TitleBarBinding2.bind.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Runs only after the null check, so TitleBarBinding2.bind always receives a non-null view.
      // Nothing here catches an exception from it, so any exception propagates out of this bind.
      TitleBarBinding2 binding_viewTitleBar = TitleBarBinding2.bind(viewTitleBar);

      return new FeedbackFormLayout((ConstraintLayout) rootView, btnSubmit, etContent, etEmail,
          recyclerView, tvAlbumTitle, tvEmailTitle, tvInputTip, tvNum, view1,
          binding_viewTitleBar);
    }
    // id is the last value assigned before the break. For example, when btnSubmit and etContent
    // are found but etEmail is not, id still holds R.id.jm, so that resource's name is reported
    // and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
