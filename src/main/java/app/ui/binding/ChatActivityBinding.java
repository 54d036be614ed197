/*
 * Caches typed references to thirteen required child views and the ConstraintLayout root of one
 * layout. These include an EditText, a MyRecyclerView and a SmartRefreshLayout. inflate creates
 * the tree from the layout resource and defers to bind. bind looks up each child by ID in
 * declaration order and either returns a complete binding or throws an exception naming the first
 * absent ID.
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
import app.lorletor.alsavik.view.MyRecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 对话界面
 */
public final class ChatActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomView;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final FrameLayout keyboardView;

  /**
   * Typed as the MyRecyclerView subclass. findChildViewById is generic, so if a view of another
   * class had this ID, the assignment in bind would throw ClassCastException.
   */
  @NonNull
  public final MyRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final FrameLayout tipView;

  /**
   * Declared as an ImageView, so it takes drawables rather than text despite its prefix.
   */
  @NonNull
  public final ImageView tvRole;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout viewTitleBar;

  /**
   * Reachable only from bind, which passes the root plus the thirteen children in this parameter
   * order. Adding a view means changing the field, this constructor and bind together.
   */
  private ChatActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomView, @NonNull ImageView btnSend, @NonNull EditText etContent,
      @NonNull ImageView ivBack, @NonNull ImageView ivReset, @NonNull FrameLayout keyboardView,
      @NonNull MyRecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull FrameLayout tipView, @NonNull ImageView tvRole, @NonNull TextView tvTip,
      @NonNull TextView tvTitle, @NonNull ConstraintLayout viewTitleBar) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.btnSend = btnSend;
    this.etContent = etContent;
    this.ivBack = ivBack;
    this.ivReset = ivReset;
    this.keyboardView = keyboardView;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tipView = tipView;
    this.tvRole = tvRole;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attaching, for callers that place the root
    // themselves, such as with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that LayoutInflater returns the inflated root rather than the
    // parent. The parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.a7y, parent, false);
    // Attaching is done by hand after inflation. A true flag with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. At that point, id
    // still holds the ID that was being searched.
    missingId: {
      id = R.id.d9;
      // Returns null both when no descendant has the ID and when rootView is not a ViewGroup, so a
      // non-container root fails on this first check.
      ConstraintLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.ep;
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.jl;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.oy;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.qh;
      ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.s4;
      FrameLayout keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.yr;
      MyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.a1l;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.a4m;
      FrameLayout tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.a8y;
      ImageView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.a9j;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.a9o;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.b14;
      ConstraintLayout viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeeded. The root must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new ChatActivityBinding((ConstraintLayout) rootView, bottomView, btnSend, etContent,
          ivBack, ivReset, keyboardView, recyclerView, smartRefreshLayout, tipView, tvRole, tvTip,
          tvTitle, viewTitleBar);
    }
    // The exception message carries the full resource name of the first missing ID, for example
    // the entry for R.id.ep if btnSend was the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
