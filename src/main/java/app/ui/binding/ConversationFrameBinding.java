/*
 * Wraps a layout whose root is itself the single bound FrameLayout. Both inflate overloads create
 * the tree and pass it to bind, which does no child lookup. bind only rejects a null root and
 * casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.alsavik.masti.R;

public final class ConversationFrameBinding implements ViewBinding {

    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flConversation;

    private ConversationFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flConversation) {
        this.rootView = rootView;
        this.flConversation = flConversation;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConversationFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConversationFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.a4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConversationFrameBinding bind(@NonNull View rootView) {
        // An explicit check, because no child lookup here would otherwise fail on a null root. The
        // message is just the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The only bound view is the root itself, so flConversation and getRoot() return the same
        // FrameLayout. A root of another type throws ClassCastException.
        FrameLayout flConversation = (FrameLayout) rootView;

        return new ConversationFrameBinding((FrameLayout) rootView, flConversation);
    }
}
