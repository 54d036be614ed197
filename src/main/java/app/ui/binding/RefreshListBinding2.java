/*
 * Inflates or wraps the layout R.layout.a7z and holds its list, refresh container and title bar as
 * final public fields. Both inflate overloads end in bind, which checks the three required views
 * in order and throws a NullPointerException naming the first missing id; only bind calls the
 * private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.alsavik.masti.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RefreshListBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    /**
     * Wraps the view under R.id.b14, the same id the other title-bar bindings in this package look
     * up.
     */
    @NonNull
    public final TitleBarBinding2 viewTitleBar;

    private RefreshListBinding2(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
            @NonNull TitleBarBinding2 viewTitleBar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.viewTitleBar = viewTitleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshListBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached and added by hand when attachToParent is true, which therefore
     * needs a non-null parent.
     */
    @NonNull
    public static RefreshListBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.a7z, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshListBinding2 bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so the code after the labeled block
        // can report exactly which view was absent.
        int id;
        missingId: {
            id = R.id.yr;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.yr);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.a1l;
            SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.a1l);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.b14;
            View viewTitleBar = ViewBindings.findChildViewById(rootView, R.id.b14);
            if (viewTitleBar == null) {
                break missingId;
            }
            TitleBarBinding2 binding_viewTitleBar = TitleBarBinding2.bind(viewTitleBar);

            // Needs rootView to be a ConstraintLayout; a different root type fails with
            // ClassCastException.
            return new RefreshListBinding2((ConstraintLayout) rootView, recyclerView, smartRefreshLayout, binding_viewTitleBar);
        }
        // Example: if R.id.yr is found but R.id.a1l is not, id is R.id.a1l and getResourceName
        // turns it into a readable name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
