/*
 * Gives typed access to a card layout whose ConstraintLayout root holds several image views, text
 * views, a follow image button, a LinearLayout and a nested ConstraintLayout. Both inflate
 * overloads end in bind, which can also take a root inflated elsewhere. bind finds the eleven
 * required children one by one and either returns a binding holding them or throws on the first
 * one missing.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.masti.R;

/**
 * 视频通话会员卡片布局
 */
public final class VipCallCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bgVipCover;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final AppCompatImageView btnFollow;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvReport;

    @NonNull
    public final TextView tvVipContent;

    @NonNull
    public final LinearLayout viewCallCoupon;

    /**
     * A ConstraintLayout nested under the root and separate from it; getRoot returns the outer
     * one.
     */
    @NonNull
    public final ConstraintLayout vipView;

    /**
     * Only bind calls this, after every child has been found.
     */
    private VipCallCardBinding(@NonNull ConstraintLayout rootView,
                               @NonNull ImageView bgVipCover, @NonNull TextView btnConfirm,
                               @NonNull AppCompatImageView btnFollow, @NonNull ImageView ivAvatar,
                               @NonNull ImageView ivCover, @NonNull TextView tvDuration,
                               @NonNull TextView tvNickname, @NonNull TextView tvReport,
                               @NonNull TextView tvVipContent, @NonNull LinearLayout viewCallCoupon,
                               @NonNull ConstraintLayout vipView) {
        this.rootView = rootView;
        this.bgVipCover = bgVipCover;
        this.btnConfirm = btnConfirm;
        this.btnFollow = btnFollow;
        this.ivAvatar = ivAvatar;
        this.ivCover = ivCover;
        this.tvDuration = tvDuration;
        this.tvNickname = tvNickname;
        this.tvReport = tvReport;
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
    public static VipCallCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the caller decides where the card goes,
        // and the root's layout_ attributes are not applied at inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipCallCardBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only as a source of LayoutParams; attaching happens below, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.a2p, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipCallCardBinding bind(@NonNull View rootView) {
        int id;
        // A break from any check below jumps past the return to the throw, with id holding the id
        // just searched.
        missingId:
        {
            id = R.id.d5;
            ImageView bgVipCover = ViewBindings.findChildViewById(rootView, id);
            if (bgVipCover == null) {
                break missingId;
            }

            id = R.id.f7;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            // R.id.e0, like R.id.aaa and R.id.aap below, is also looked up by VideoCallBinding3;
            // each binding searches only under the root it is given.
            id = R.id.e0;
            AppCompatImageView btnFollow = ViewBindings.findChildViewById(rootView, id);
            if (btnFollow == null) {
                break missingId;
            }

            id = R.id.r8;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.rg;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.aaa;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.aap;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.a8x;
            TextView tvReport = ViewBindings.findChildViewById(rootView, id);
            if (tvReport == null) {
                break missingId;
            }

            id = R.id.a_9;
            TextView tvVipContent = ViewBindings.findChildViewById(rootView, id);
            if (tvVipContent == null) {
                break missingId;
            }

            id = R.id.b0t;
            LinearLayout viewCallCoupon = ViewBindings.findChildViewById(rootView, id);
            if (viewCallCoupon == null) {
                break missingId;
            }

            id = R.id.b1a;
            ConstraintLayout vipView = ViewBindings.findChildViewById(rootView, id);
            if (vipView == null) {
                break missingId;
            }

            // All eleven children were found; the cast of the root throws ClassCastException if it
            // is not a ConstraintLayout.
            return new VipCallCardBinding((ConstraintLayout) rootView, bgVipCover, btnConfirm,
                    btnFollow, ivAvatar, ivCover, tvDuration, tvNickname, tvReport, tvVipContent,
                    viewCallCoupon, vipView);
        }
        // For example, if only the coupon row is missing, the ten earlier lookups succeed, id is
        // R.id.b0t at the break, and the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
