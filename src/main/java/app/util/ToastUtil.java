/*
 * Toast shortcuts that hand text to ToastManager, resolving a string resource first when given an
 * id.
 */
package app.util;

import android.content.Context;

import app.toast.ToastManager;

/**
 * Toast shortcuts over the app's toast facade ({@link ToastManager}).
 */
public class ToastUtil {

    public static void showToastById(Context context, int resId) {
        // A null context cannot resolve the resource, so no toast is shown.
        if (context == null) return;
        ToastManager.showToast(context.getString(resId));
    }

    public static void showMessage(Context context, String message) {
        ToastManager.showToast(message);
    }
}
