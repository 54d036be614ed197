/*
 * Gives typed access to a row layout whose ConstraintLayout root holds four TextViews for an
 * entry's amount, description, time and title. Both inflate overloads end in bind, which also
 * accepts a root inflated elsewhere. bind returns a binding only when all four texts are found
 * under the root; otherwise it throws, naming the first id it could not find.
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

/**
 * 钱包列表项
 */
public final class WalletItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvWalletAmount;

    @NonNull
    public final TextView tvWalletDesc;

    @NonNull
    public final TextView tvWalletTime;

    @NonNull
    public final TextView tvWalletTitle;

    private WalletItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvWalletAmount,
                              @NonNull TextView tvWalletDesc, @NonNull TextView tvWalletTime,
                              @NonNull TextView tvWalletTitle) {
        this.rootView = rootView;
        this.tvWalletAmount = tvWalletAmount;
        this.tvWalletDesc = tvWalletDesc;
        this.tvWalletTime = tvWalletTime;
        this.tvWalletTitle = tvWalletTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WalletItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no LayoutParams from the inflater and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalletItemBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching even when attachToParent is true, then adds the root itself;
        // a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.bt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WalletItemBinding bind(@NonNull View rootView) {
        int id;
        // The four lookups run in field order and stop at the first miss.
        missingId:
        {
            id = R.id.a_b;
            TextView tvWalletAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvWalletAmount == null) {
                break missingId;
            }

            id = R.id.a_c;
            TextView tvWalletDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvWalletDesc == null) {
                break missingId;
            }

            id = R.id.a_f;
            TextView tvWalletTime = ViewBindings.findChildViewById(rootView, id);
            if (tvWalletTime == null) {
                break missingId;
            }

            id = R.id.a_g;
            TextView tvWalletTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWalletTitle == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; the root must be a ConstraintLayout or
            // the cast throws ClassCastException.
            return new WalletItemBinding((ConstraintLayout) rootView, tvWalletAmount, tvWalletDesc,
                    tvWalletTime, tvWalletTitle);
        }
        // For example, a row missing only the title leaves id at R.id.a_g, the last lookup, so the
        // message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
