/*
 * Inflates or wraps the layout R.layout.a8r and holds its seven child views, among them a Banner,
 * a RecyclerView and AppCompat views, plus a TitleBarBinding2 for the title bar, as final public
 * fields. Both inflate overloads end in bind, which checks each required view in a fixed order and
 * throws a NullPointerException naming the first missing id. Only bind calls the private
 * constructor, after all lookups succeed, so every field of an instance refers to a view from one
 * tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.alsavik.masti.R;

import com.youth.banner.Banner;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WalletRechargeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the Banner view only; this class sets no adapter or data on it.
     */
    @NonNull
    public final Banner banner;

    @NonNull
    public final ImageView image;

    @NonNull
    public final AppCompatImageView ivRecord;

    @NonNull
    public final ConstraintLayout rechargeBonusTip;

    @NonNull
    public final RecyclerView rvWalletRecharge;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final TextView tvWalletGold;

    /**
     * A nested binding built from the view under R.id.b14 by TitleBarBinding2.bind, not the raw
     * view.
     */
    @NonNull
    public final TitleBarBinding2 viewTitleBar;

    /**
     * Receives the root, seven child views and the title bar binding in the order bind produces
     * them.
     */
    private WalletRechargeBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
            @NonNull ImageView image, @NonNull AppCompatImageView ivRecord,
            @NonNull ConstraintLayout rechargeBonusTip, @NonNull RecyclerView rvWalletRecharge,
            @NonNull AppCompatTextView tvTitle, @NonNull TextView tvWalletGold,
            @NonNull TitleBarBinding2 viewTitleBar) {
        this.rootView = rootView;
        this.banner = banner;
        this.image = image;
        this.ivRecord = ivRecord;
        this.rechargeBonusTip = rechargeBonusTip;
        this.rvWalletRecharge = rvWalletRecharge;
        this.tvTitle = tvTitle;
        this.tvWalletGold = tvWalletGold;
        this.viewTitleBar = viewTitleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root stays detached and gets no container layout
     * params.
     */
    @NonNull
    public static WalletRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalletRechargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and added by hand when attachToParent is true, so
        // that case requires a non-null parent.
        View root = inflater.inflate(R.layout.a8r, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WalletRechargeBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that a break leaves it pointing at the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.cr;
            Banner banner = ViewBindings.findChildViewById(rootView, R.id.cr);
            if (banner == null) {
                break missingId;
            }

            id = R.id.ng;
            ImageView image = ViewBindings.findChildViewById(rootView, R.id.ng);
            if (image == null) {
                break missingId;
            }

            id = R.id.qe;
            // The variable's declared type decides the cast; if the view under R.id.qe is not an
            // AppCompatImageView, this line throws ClassCastException instead of taking the
            // missing-id path.
            AppCompatImageView ivRecord = ViewBindings.findChildViewById(rootView, R.id.qe);
            if (ivRecord == null) {
                break missingId;
            }

            id = R.id.yn;
            ConstraintLayout rechargeBonusTip = ViewBindings.findChildViewById(rootView, R.id.yn);
            if (rechargeBonusTip == null) {
                break missingId;
            }

            id = R.id.a06;
            RecyclerView rvWalletRecharge = ViewBindings.findChildViewById(rootView, R.id.a06);
            if (rvWalletRecharge == null) {
                break missingId;
            }

            id = R.id.a9o;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.a9o);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.a_e;
            TextView tvWalletGold = ViewBindings.findChildViewById(rootView, R.id.a_e);
            if (tvWalletGold == null) {
                break missingId;
            }

            id = R.id.b14;
            View viewTitleBar = ViewBindings.findChildViewById(rootView, R.id.b14);
            if (viewTitleBar == null) {
                break missingId;
            }
            // Runs only after the title bar view was found; any check TitleBarBinding2.bind makes
            // on that view happens here, before this binding is built.
            TitleBarBinding2 binding_viewTitleBar = TitleBarBinding2.bind(viewTitleBar);

            // The cast requires a ConstraintLayout root, and arguments must follow the
            // constructor's parameter order.
            return new WalletRechargeBinding((ConstraintLayout) rootView, banner,
                    image, ivRecord, rechargeBonusTip, rvWalletRecharge,
                    tvTitle, tvWalletGold, binding_viewTitleBar);
        }
        // Example: if every view through R.id.a9o is found but R.id.a_e is not, id is R.id.a_e and
        // the message reports its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
