/*
 * Builds a typed holder for a ConstraintLayout-rooted view tree. inflate loads a fixed layout
 * resource and hands the result to bind. bind looks up ten required children by id, wraps the
 * title-bar child in its own TitleBarBinding2, and passes everything to the private constructor.
 * An instance exists only when every child was found, so its public final fields can be read
 * without null checks. A missing child aborts with an exception naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.alsavik.masti.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AccountSecurityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView itemDeleteAccount;

  @NonNull
  public final TextView itemGoogle;

  @NonNull
  public final TextView itemPhone;

  @NonNull
  public final TextView itemPwd;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView tvGoogle;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPwd;

  /**
   * Holds a binding, not a raw View: the child found under R.id.b14 is passed through
   * TitleBarBinding2.bind, so the title bar's own children are reached through this object.
   */
  @NonNull
  public final TitleBarBinding2 viewTitleBar;

  private AccountSecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull TextView itemDeleteAccount,
      @NonNull TextView itemGoogle, @NonNull TextView itemPhone, @NonNull TextView itemPwd,
      @NonNull TextView title1, @NonNull TextView title2, @NonNull TextView tvGoogle,
      @NonNull TextView tvPhone, @NonNull TextView tvPwd, @NonNull TitleBarBinding2 viewTitleBar) {
    this.rootView = rootView;
    this.content = content;
    this.itemDeleteAccount = itemDeleteAccount;
    this.itemGoogle = itemGoogle;
    this.itemPhone = itemPhone;
    this.itemPwd = itemPwd;
    this.title1 = title1;
    this.title2 = title2;
    this.tvGoogle = tvGoogle;
    this.tvPhone = tvPhone;
    this.tvPwd = tvPwd;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false; parent, when given, only supplies layout params.
    // Attaching is done by the addView below, which dereferences parent and so needs it non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.a7x, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSecurityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id in id before the null check, so a break leaves id naming the view
    // that failed. Lookups run in the order shown, and only the first absent one is reported.
    missingId: {
      id = R.id.hr;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.of;
      TextView itemDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemDeleteAccount == null) {
        break missingId;
      }

      id = R.id.og;
      TextView itemGoogle = ViewBindings.findChildViewById(rootView, id);
      if (itemGoogle == null) {
        break missingId;
      }

      id = R.id.oj;
      TextView itemPhone = ViewBindings.findChildViewById(rootView, id);
      if (itemPhone == null) {
        break missingId;
      }

      id = R.id.om;
      TextView itemPwd = ViewBindings.findChildViewById(rootView, id);
      if (itemPwd == null) {
        break missingId;
      }

      id = R.id.a4o;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.a4p;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.aah;
      TextView tvGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogle == null) {
        break missingId;
      }

      id = R.id.aas;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.aaw;
      TextView tvPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }

      id = R.id.b14;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Binds the title bar's subtree with its own binding class, so its children are resolved
      // relative to that view rather than rootView.
      TitleBarBinding2 binding_viewTitleBar = TitleBarBinding2.bind(viewTitleBar);

      // The cast requires the bound root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException even when every child is present.
      return new AccountSecurityBinding((ConstraintLayout) rootView, content, itemDeleteAccount,
          itemGoogle, itemPhone, itemPwd, title1, title2, tvGoogle, tvPhone, tvPwd,
          binding_viewTitleBar);
    }
    // Reached only by a break. getResourceName turns the int id into its package:type/entry name,
    // so if R.id.oj is absent the message ends with that id's name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
