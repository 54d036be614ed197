/*
 * Gives typed, final references to the views of one inflated layout, including a nested binding
 * for its title bar. Callers either use an inflate overload, which builds the view tree and hands
 * it to bind, or call bind on a tree they already have. bind looks up each required child by id in
 * a fixed order and stops at the first one that is absent. It then throws a NullPointerException
 * carrying that id's resource name. The constructor is private and only bind calls it, so an
 * instance exists only when every child was found and the root was a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

public final class AnonPostBinding implements ViewBinding {

    /**
     * The root passed to bind, cast to ConstraintLayout; it is private and reachable only through
     * getRoot.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final ImageView ivAnonWarn;

    @NonNull
    public final RecyclerView rvAnonReport;

    @NonNull
    public final TextView tvAnonAlbumTitle;

    @NonNull
    public final TextView tvAnonPostTitle;

    @NonNull
    public final TextView tvAnonWarn;

    @NonNull
    public final TextView tvRelTips;

    @NonNull
    public final TextView tvSubmit;

    @NonNull
    public final LinearLayout view1;

    /**
     * Stores the binding produced from the title bar child rather than that child view itself.
     */
    @NonNull
    public final TitleBarBinding2 viewTitleBar;

    /**
     * Private so that bind, after checking each view, is the only way to build an instance.
     */
    private AnonPostBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etContent,
                            @NonNull ImageView ivAnonWarn, @NonNull RecyclerView rvAnonReport,
                            @NonNull TextView tvAnonAlbumTitle, @NonNull TextView tvAnonPostTitle,
                            @NonNull TextView tvAnonWarn, @NonNull TextView tvRelTips,
                            @NonNull TextView tvSubmit, @NonNull LinearLayout view1,
                            @NonNull TitleBarBinding2 viewTitleBar) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.ivAnonWarn = ivAnonWarn;
        this.rvAnonReport = rvAnonReport;
        this.tvAnonAlbumTitle = tvAnonAlbumTitle;
        this.tvAnonPostTitle = tvAnonPostTitle;
        this.tvAnonWarn = tvAnonWarn;
        this.tvRelTips = tvRelTips;
        this.tvSubmit = tvSubmit;
        this.view1 = view1;
        this.viewTitleBar = viewTitleBar;
    }

    /**
     * Fulfils ViewBinding with a narrower return type, so callers get the ConstraintLayout without
     * casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has nothing to resolve the root's layout_ attributes against,
     * and nothing is attached.
     */
    @NonNull
    public static AnonPostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnonPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent while forcing attach to false lets the inflater build layout params
        // from the parent, and leaves the adding to the explicit step below. A true attachToParent
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.a2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnonPostBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed.
        int id;
        missingId: {
            id = R.id.jl;
            // findChildViewById is generic, so the assignment performs a cast. A view of another
            // type under this id throws ClassCastException instead of taking the break.
            EditText etContent = ViewBindings.findChildViewById(rootView, id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.r7;
            ImageView ivAnonWarn = ViewBindings.findChildViewById(rootView, id);
            if (ivAnonWarn == null) {
                break missingId;
            }

            id = R.id.zs;
            RecyclerView rvAnonReport = ViewBindings.findChildViewById(rootView, id);
            if (rvAnonReport == null) {
                break missingId;
            }

            id = R.id.a_p;
            TextView tvAnonAlbumTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAnonAlbumTitle == null) {
                break missingId;
            }

            id = R.id.a_q;
            TextView tvAnonPostTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAnonPostTitle == null) {
                break missingId;
            }

            id = R.id.a_r;
            TextView tvAnonWarn = ViewBindings.findChildViewById(rootView, id);
            if (tvAnonWarn == null) {
                break missingId;
            }

            id = R.id.a8v;
            TextView tvRelTips = ViewBindings.findChildViewById(rootView, id);
            if (tvRelTips == null) {
                break missingId;
            }

            id = R.id.a9_;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            id = R.id.b0i;
            LinearLayout view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.b14;
            View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (viewTitleBar == null) {
                break missingId;
            }
            // Reached only once the title bar view exists. Any exception raised inside
            // TitleBarBinding2.bind propagates from this call, not through the missing-id message
            // below.
            TitleBarBinding2 binding2 = TitleBarBinding2.bind(viewTitleBar);

            // The root cast is the last check: a layout whose root is not a ConstraintLayout
            // throws ClassCastException here, even though every child was found.
            return new AnonPostBinding((ConstraintLayout) rootView, etContent, ivAnonWarn, rvAnonReport,
                    tvAnonAlbumTitle, tvAnonPostTitle, tvAnonWarn, tvRelTips, tvSubmit, view1,
                    binding2);
        }
        // Reached only through a break. getResourceName turns the numeric id into
        // package:type/entry form, so the message names the first missing view in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
