/*
 * Gives typed access to a layout whose root is a ConstraintLayout holding a gift image and a price
 * text. Both inflate overloads end in bind, which can also take a root that was inflated
 * elsewhere. bind looks up each child by id under that root and returns a binding only when every
 * child is present; otherwise it throws and no binding is made.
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

/**
 * 礼物列表项
 */
public final class GiftItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivGift;

    @NonNull
    public final TextView tvPrice;

    private GiftItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGift,
                            @NonNull TextView tvPrice) {
        this.rootView = rootView;
        this.ivGift = ivGift;
        this.tvPrice = tvPrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GiftItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build LayoutParams from it without
        // attaching. Attaching is done by hand next, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.bm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftItemBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this labeled block to the throw below, with id still
        // holding the id that was not found.
        missingId:
        {
            id = R.id.ph;
            ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
            if (ivGift == null) {
                break missingId;
            }

            id = R.id.a8c;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            return new GiftItemBinding((ConstraintLayout) rootView, ivGift, tvPrice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
