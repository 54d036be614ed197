/*
 * Inflates or wraps the layout R.layout.a2b and holds its nine child views as final public fields:
 * three ImageViews, four TextViews, a LinearLayout and an inner ConstraintLayout. Both inflate
 * overloads end in bind, which checks each view in a fixed order and throws a NullPointerException
 * naming the first missing id. Only bind calls the private constructor, after every lookup has
 * succeeded, so no field of an instance is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.alsavik.masti.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VipCouponBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bgVipCover;

    /**
     * Found under R.id.f7, while LookMeDynamicBinding's field of the same name uses R.id.dx; field
     * names do not tell which id is read.
     */
    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvVipContent;

    @NonNull
    public final LinearLayout viewCallCoupon;

    /**
     * An inner ConstraintLayout found under R.id.b1a, separate from the private root.
     */
    @NonNull
    public final ConstraintLayout vipView;

    /**
     * Receives the root and the nine child views in the order bind finds them.
     */
    private VipCouponBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgVipCover,
            @NonNull TextView btnConfirm, @NonNull ImageView ivAvatar, @NonNull ImageView ivCover,
            @NonNull TextView tvDuration, @NonNull TextView tvNickname, @NonNull TextView tvVipContent,
            @NonNull LinearLayout viewCallCoupon, @NonNull ConstraintLayout vipView) {
        this.rootView = rootView;
        this.bgVipCover = bgVipCover;
        this.btnConfirm = btnConfirm;
        this.ivAvatar = ivAvatar;
        this.ivCover = ivCover;
        this.tvDuration = tvDuration;
        this.tvNickname = tvNickname;
        this.tvVipContent = tvVipContent;
        this.viewCallCoupon = viewCallCoupon;
        this.vipView = vipView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VipCouponBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given layout params by a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipCouponBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is always detached; the addView call attaches, so attachToParent true requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.a2b, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipCouponBinding bind(@NonNull View rootView) {
        // id is updated before every lookup so that, after a break, it still holds the id that
        // returned null.
        int id;
        missingId: {
            id = R.id.d5;
            ImageView bgVipCover = ViewBindings.findChildViewById(rootView, R.id.d5);
            if (bgVipCover == null) {
                break missingId;
            }

            id = R.id.f7;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, R.id.f7);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.r8;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.r8);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.rg;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, R.id.rg);
            if (ivCover == null) {
                break missingId;
            }

            // R.id.aaa and R.id.aap are shared with VideoCallBinding2; each lookup searches only
            // under this rootView, so the reuse is harmless.
            id = R.id.aaa;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, R.id.aaa);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.aap;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, R.id.aap);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.a_9;
            TextView tvVipContent = ViewBindings.findChildViewById(rootView, R.id.a_9);
            if (tvVipContent == null) {
                break missingId;
            }

            id = R.id.b0t;
            LinearLayout viewCallCoupon = ViewBindings.findChildViewById(rootView, R.id.b0t);
            if (viewCallCoupon == null) {
                break missingId;
            }

            id = R.id.b1a;
            ConstraintLayout vipView = ViewBindings.findChildViewById(rootView, R.id.b1a);
            if (vipView == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order; with three ImageViews and
            // four TextViews, a swap compiles but binds wrong views. The cast requires a
            // ConstraintLayout root.
            return new VipCouponBinding((ConstraintLayout) rootView, bgVipCover, btnConfirm,
                    ivAvatar, ivCover, tvDuration, tvNickname, tvVipContent, viewCallCoupon,
                    vipView);
        }
        // Example: if R.id.d5 is found but R.id.f7 is not, id is R.id.f7 and the exception names
        // that id's resource name rather than its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
