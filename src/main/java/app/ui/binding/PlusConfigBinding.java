/*
 * Binds a ConstraintLayout-rooted layout holding a content container and two text views. It
 * exposes the root both through getRoot and as the public root field. The inflate overloads create
 * the tree and pass it to bind. bind looks up the three children in order and throws
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

public final class PlusConfigBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clPlusContent;

    /**
     * The same object as rootView. It comes from casting the root, not from an id lookup, so it
     * can never be reported missing.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvConfig;

    @NonNull
    public final TextView tvTitle;

    private PlusConfigBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPlusContent,
                              @NonNull ConstraintLayout root, @NonNull TextView tvConfig,
                              @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clPlusContent = clPlusContent;
        this.root = root;
        this.tvConfig = tvConfig;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlusConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlusConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params. The view is added below only when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.dh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlusConfigBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so after a break it names the view that was not found.
        missingId: {
            id = R.id.gy;
            ConstraintLayout clPlusContent = ViewBindings.findChildViewById(rootView, id);
            if (clPlusContent == null) {
                break missingId;
            }

            // The cast happens between lookups, so a root of the wrong type throws
            // ClassCastException before tvConfig and tvTitle are checked.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.a61;
            TextView tvConfig = ViewBindings.findChildViewById(rootView, id);
            if (tvConfig == null) {
                break missingId;
            }

            id = R.id.a9o;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView is passed twice, once as the private root behind getRoot and once as the
            // public root field.
            return new PlusConfigBinding((ConstraintLayout) rootView, clPlusContent, root, tvConfig, tvTitle);
        }
        // Reached only through a break, with id holding the failed lookup's resource id, rendered
        // as package:type/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
