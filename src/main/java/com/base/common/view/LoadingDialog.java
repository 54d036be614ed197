/*
 * Builds a cancelable progress dialog from an inflated loading layout, can remove the dim behind
 * its window, and lets callers change the tip text shown in it.
 */
package com.base.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Objects;

import res.Id;
import res.Layout;
import res.Style;

public class LoadingDialog extends Dialog {

    public Context context;
    public TextView tipText;
    public Boolean clearDimBehind;

    public LoadingDialog(Context context, Boolean clearDimBehind) {
        super(context, Style.theme_customer_progress_dialog);
        this.context = context;
        this.clearDimBehind = clearDimBehind;
        initView();
    }

    public final void initView() {
        // 得到加载view
        View v = LayoutInflater.from(context).inflate(Layout.loading_dialog, null);
        // 提示文字
        tipText = v.findViewById(Id.tipTextView);

        // The Boolean is unboxed here, so a null flag throws; getWindow() must be non-null too, or
        // requireNonNull throws.
        if (clearDimBehind) {
            Objects.requireNonNull(getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        setCancelable(true);
        // Back and other cancel keys close the dialog, but touches outside it do not.
        setCanceledOnTouchOutside(false);
        setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    }

    public void setTipText(String text) {
        if (tipText == null) {
            return;
        }
        tipText.setText(text);
    }
}
