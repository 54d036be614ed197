/*
 * Shows a single app-wide loading dialog kept in a static field: show replaces any visible dialog
 * with a new one, and the two dismiss methods hide it, one of them also dropping the reference.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.base.common.view.LoadingDialog;

/**
 * loading 帮助类
 *
 */

public class LoadingHelper {

    /**
     * 统一全局
     */
    public static LoadingDialog loadingDialog;


    public static void show(Context context, String tip, Boolean canceledOnTouchOutside, float amount) {
        // Cancelling first keeps at most one dialog visible, even when the method then returns
        // early for a finishing Activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        loadingDialog = new LoadingDialog(context, canceledOnTouchOutside);
        Window window = loadingDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // dimAmount sets how dark the area behind the dialog becomes; the shorter overloads
            // pass 0.5 and no outside-touch cancel.
            lp.dimAmount = amount;
            window.setAttributes(lp);
        }
        // A null or empty tip falls back to the default loading text.
        if (TextUtils.isEmpty(tip)) {
            loadingDialog.setTipText("loading...");
        } else {
            loadingDialog.setTipText(tip);
        }
        loadingDialog.show();
    }


    public static void show(Context context, String tip) {
        show(context, tip, false, 0.5f);
    }


    public static void show(Context context) {
        show(context, null);
    }


    public static void dismissAndClear() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) loadingDialog.dismiss();
        }
        loadingDialog = null;
    }


    /**
     * Keeps the reference, so a later isShowing check or show call still sees this dialog.
     */
    public static void dismiss() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

}
