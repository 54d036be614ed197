/*
 * Gives typed, final references to the views of one inflated layout: two RecyclerViews, several
 * text views, an image, and a TitleBarBinding2 wrapping the title bar child. The inflate overloads
 * create the view tree and pass it to bind. bind checks each required child in a fixed order, from
 * awardRecyclerView through viewTitleBar. The first absent id aborts with a NullPointerException
 * that names it. The private constructor is reached only after every lookup succeeds, so every
 * field of an instance is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

public final class SignInAwardBinding implements ViewBinding {

    /**
     * The root given to bind, cast to ConstraintLayout; it is kept private and returned by
     * getRoot.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView awardRecyclerView;

    @NonNull
    public final TextView btnSignIn;

    @NonNull
    public final ImageView ivAwardTitle;

    @NonNull
    public final RecyclerView signRecyclerView;

    @NonNull
    public final TextView tvAwardTitle;

    @NonNull
    public final TextView tvDayCount;

    @NonNull
    public final TextView tvDayTitle;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTime;

    /**
     * A nested binding built from the child found under the title bar id, not that child view.
     */
    @NonNull
    public final TitleBarBinding2 viewTitleBar;

    /**
     * Private, so bind is the only source of instances and has already null-checked each argument.
     */
    private SignInAwardBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView awardRecyclerView,
                               @NonNull TextView btnSignIn, @NonNull ImageView ivAwardTitle,
                               @NonNull RecyclerView signRecyclerView, @NonNull TextView tvAwardTitle,
                               @NonNull TextView tvDayCount, @NonNull TextView tvDayTitle,
                               @NonNull TextView tvSubTitle, @NonNull TextView tvTime,
                               @NonNull TitleBarBinding2 viewTitleBar) {
        this.rootView = rootView;
        this.awardRecyclerView = awardRecyclerView;
        this.btnSignIn = btnSignIn;
        this.ivAwardTitle = ivAwardTitle;
        this.signRecyclerView = signRecyclerView;
        this.tvAwardTitle = tvAwardTitle;
        this.tvDayCount = tvDayCount;
        this.tvDayTitle = tvDayTitle;
        this.tvSubTitle = tvSubTitle;
        this.tvTime = tvTime;
        this.viewTitleBar = viewTitleBar;
    }

    /**
     * Returns the root typed as ConstraintLayout, narrower than ViewBinding requires.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no layout params are derived from a container and nothing is
     * attached.
     */
    @NonNull
    public static SignInAwardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignInAwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is forced to false so the inflater only uses the parent for layout params. Adding
        // happens below when requested, and a null parent then fails at addView.
        View root = inflater.inflate(R.layout.a8k, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignInAwardBinding bind(@NonNull View rootView) {
        // Declared before the labeled block so that, after a break, it still carries the id of the
        // view not found.
        int id;
        missingId: {
            id = R.id.cl;
            // The assignment casts the generic result. A wrong view type under this id throws
            // ClassCastException, while absence takes the break.
            RecyclerView awardRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (awardRecyclerView == null) {
                break missingId;
            }

            id = R.id.er;
            TextView btnSignIn = ViewBindings.findChildViewById(rootView, id);
            if (btnSignIn == null) {
                break missingId;
            }

            id = R.id.r_;
            ImageView ivAwardTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivAwardTitle == null) {
                break missingId;
            }

            id = R.id.a1f;
            RecyclerView signRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (signRecyclerView == null) {
                break missingId;
            }

            id = R.id.a_w;
            TextView tvAwardTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAwardTitle == null) {
                break missingId;
            }

            id = R.id.aa9;
            TextView tvDayCount = ViewBindings.findChildViewById(rootView, id);
            if (tvDayCount == null) {
                break missingId;
            }

            id = R.id.aa_;
            TextView tvDayTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDayTitle == null) {
                break missingId;
            }

            id = R.id.ab2;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.azg;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.b14;
            View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (viewTitleBar == null) {
                break missingId;
            }
            // Runs only after the title bar view is found. An exception from TitleBarBinding2.bind
            // propagates as-is, not through the missing-id message.
            TitleBarBinding2 binding2 = TitleBarBinding2.bind(viewTitleBar);

            // The root is cast here, after all lookups, so a non-ConstraintLayout root throws
            // ClassCastException even when every child exists.
            return new SignInAwardBinding((ConstraintLayout) rootView, awardRecyclerView, btnSignIn,
                    ivAwardTitle, signRecyclerView, tvAwardTitle, tvDayCount, tvDayTitle, tvSubTitle, tvTime,
                    binding2);
        }
        // getResourceName turns the failed id into package:type/entry form, so the exception names
        // the first missing view in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
