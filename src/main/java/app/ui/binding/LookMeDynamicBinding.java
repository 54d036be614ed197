/*
 * Inflates or wraps the layout R.layout.a8q and holds its six child views, plus a TitleBarBinding2
 * for the title bar, as final public fields so callers skip repeated lookups. Both inflate
 * overloads end in bind, which looks up each required view in a fixed order and throws a
 * NullPointerException naming the first absent id. The constructor is private and called only from
 * bind after every lookup has succeeded, so every instance holds non-null references from one view
 * tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.alsavik.masti.R;

import com.github.mmin18.widget.RealtimeBlurView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LookMeDynamicBinding implements ViewBinding {
    /**
     * The top-level view of the bound tree; it is private and handed out only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final ConstraintLayout clSbLookWorn;

    @NonNull
    public final RealtimeBlurView rbvDynamic;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final TextView tvSbLookMe;

    /**
     * Holds a binding for the view found under R.id.b14 rather than the raw view;
     * TitleBarBinding2.bind builds it during this class's bind.
     */
    @NonNull
    public final TitleBarBinding2 viewTitleBar;

    private LookMeDynamicBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnConfirm,
            @NonNull ConstraintLayout clSbLookWorn, @NonNull RealtimeBlurView rbvDynamic,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
            @NonNull TextView tvSbLookMe, @NonNull TitleBarBinding2 viewTitleBar) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.clSbLookWorn = clSbLookWorn;
        this.rbvDynamic = rbvDynamic;
        this.recyclerView = recyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.tvSbLookMe = tvSbLookMe;
        this.viewTitleBar = viewTitleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static LookMeDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated detached and then added by hand when attachToParent is true,
     * so a true flag requires a non-null parent. Passing parent still lets the inflater take
     * layout params from it.
     */
    @NonNull
    public static LookMeDynamicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.a8q, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LookMeDynamicBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that, when a lookup returns null and the labeled block
        // is left, id still holds the failed id; the lookup order decides which missing view is
        // reported.
        int id;
        missingId: {
            id = R.id.dx;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, R.id.dx);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.h1;
            ConstraintLayout clSbLookWorn = ViewBindings.findChildViewById(rootView, R.id.h1);
            if (clSbLookWorn == null) {
                break missingId;
            }

            id = R.id.yk;
            RealtimeBlurView rbvDynamic = ViewBindings.findChildViewById(rootView, R.id.yk);
            if (rbvDynamic == null) {
                break missingId;
            }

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

            id = R.id.a90;
            TextView tvSbLookMe = ViewBindings.findChildViewById(rootView, R.id.a90);
            if (tvSbLookMe == null) {
                break missingId;
            }

            id = R.id.b14;
            View viewTitleBar = ViewBindings.findChildViewById(rootView, R.id.b14);
            if (viewTitleBar == null) {
                break missingId;
            }
            TitleBarBinding2 binding_viewTitleBar = TitleBarBinding2.bind(viewTitleBar);

            // The cast requires rootView to be a ConstraintLayout; any other root type throws
            // ClassCastException even when every child was found.
            return new LookMeDynamicBinding((ConstraintLayout) rootView, btnConfirm, clSbLookWorn,
                    rbvDynamic, recyclerView, smartRefreshLayout, tvSbLookMe, binding_viewTitleBar);
        }
        // Reached only through a break. For example, if btnConfirm and clSbLookWorn are found but
        // R.id.yk is not, id is R.id.yk here and the message carries that id's full resource name
        // instead of its integer value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
