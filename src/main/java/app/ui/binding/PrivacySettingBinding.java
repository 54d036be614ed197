/*
 * Gives typed access to a ConstraintLayout root that holds a SwitchButton and an info text. The
 * one-argument inflate calls the three-argument one with no parent. That one inflates the layout,
 * adds it to the parent only on request and hands the root to bind, which is also the entry point
 * for a root inflated elsewhere.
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

import com.alsavik.app.mvp.view.SwitchButton;

public final class PrivacySettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SwitchButton sbShowSocialInfo;

    @NonNull
    public final TextView tvPrivacySetInfo;

    private PrivacySettingBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchButton sbShowSocialInfo, @NonNull TextView tvPrivacySetInfo) {
        this.rootView = rootView;
        this.sbShowSocialInfo = sbShowSocialInfo;
        this.tvPrivacySetInfo = tvPrivacySetInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build LayoutParams from, so the root's
        // layout_ attributes are not applied and the root stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.a8e, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacySettingBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run in field order, so when both children are missing the exception names
            // this first id. findChildViewById searches the children of rootView and their
            // descendants, never rootView itself, and returns null if rootView is not a ViewGroup.
            id = R.id.a0f;
            SwitchButton sbShowSocialInfo = ViewBindings.findChildViewById(rootView, id);
            if (sbShowSocialInfo == null) {
                break missingId;
            }

            id = R.id.a8e;
            TextView tvPrivacySetInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacySetInfo == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a ConstraintLayout, but only
            // after both children were found.
            return new PrivacySettingBinding((ConstraintLayout) rootView, sbShowSocialInfo, tvPrivacySetInfo);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
