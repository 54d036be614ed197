/*
 * Binds a layout whose ConstraintLayout root holds a MessagePanelView and a SmartRefreshLayout,
 * each found by id. inflate builds the tree and hands its root to bind. bind returns an instance
 * only when both views exist; otherwise it throws an exception naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;
import app.lorletor.alsavik.view.MessagePanelView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MessagePanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MessagePanelView rvMessage;

  @NonNull
  public final SmartRefreshLayout srl;

  private MessagePanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull MessagePanelView rvMessage, @NonNull SmartRefreshLayout srl) {
    this.rootView = rootView;
    this.rvMessage = rvMessage;
    this.srl = srl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but not attached to. The root still gets layout parameters built for
    // that parent, and the call returns the layout's own root rather than the parent, which is
    // what bind expects. Attaching happens on the next lines.
    View root = inflater.inflate(R.layout.a2k, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagePanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.zy;
      MessagePanelView rvMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.a27;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; any other root fails here with
      // a ClassCastException.
      return new MessagePanelBinding((ConstraintLayout) rootView, rvMessage, srl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
