/*
 * Static helpers through which base screens reach the toast, loading dialog and status bar
 * helpers; each method forwards to exactly one helper call and keeps no state.
 */
package util;

import android.app.Activity;
import android.content.Context;

import app.util.LoadingHelper;
import app.util.StatusBarUtil;
import app.util.ToastUtil;

/** What the base screens need of toasts, the shared loading dialog and the status bar. */
public final class UiUtils {
    /**
     * The constructor is private because every member is static.
     */
    private UiUtils() {
    }

    public static void showToast(Context context, String text) {
        ToastUtil.showMessage(context, text);
    }

    /**
     * Calls LoadingHelper.dismiss, whereas release below calls dismissAndClear.
     */
    public static void dismissLoading() {
        LoadingHelper.dismiss();
    }

    /** Drops the shared loading dialog, so a closed screen is not kept by it. */
    public static void release() {
        LoadingHelper.dismissAndClear();
    }

    /** Back to the light status bar with dark icons. */
    public static void restoreStatus(Activity activity) {
        StatusBarUtil.setLightStatusBar(activity);
    }
}
