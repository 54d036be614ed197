/*
 * Binds the root of R.layout.b1 to four child views, one of which is held as a nested
 * MessageItemLayout object. Either inflate overload builds the tree and hands its root to bind.
 * bind checks each id in order and builds view1 by passing the found child to
 * MessageItemLayout.bind. It throws with the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

public final class MessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvUnreadNum1;

  /**
   * Holds what MessageItemLayout.bind returned for the child under R.id.b0i, not that child view
   * itself.
   */
  @NonNull
  public final MessageItemLayout view1;

  @NonNull
  public final ConstraintLayout view2;

  private MessageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull TextView tvUnreadNum1, @NonNull MessageItemLayout view1,
      @NonNull ConstraintLayout view2) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvUnreadNum1 = tvUnreadNum1;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since the root is added with parent.addView
   * after inflating unattached.
   */
  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.b1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.ot;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.a_0;
      TextView tvUnreadNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadNum1 == null) {
        break missingId;
      }

      id = R.id.b0i;
      // Looked up as plain View because it is only passed on to MessageItemLayout.bind.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }
      // Runs before the R.id.b0j lookup, so whatever MessageItemLayout.bind throws propagates
      // first, even when R.id.b0j is also absent.
      MessageItemLayout binding_view1 = MessageItemLayout.bind(view1);

      id = R.id.b0j;
      ConstraintLayout view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and otherwise throws
      // ClassCastException.
      return new MessageItemBinding((ConstraintLayout) rootView, ivAvatar, tvUnreadNum1,
          binding_view1, view2);
    }
    // Example: if R.id.ot and R.id.a_0 resolve but R.id.b0i does not, id is R.id.b0i here and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
