/*
 * Two device queries: whether a given package is installed, and the pixel size of the screen a
 * window is shown on.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.Window;

/**
 * Device checks used by the payment screens and dialogs.
 */
public class DeviceUtil {

    /** Whether Google Chrome is installed, which the Google web payment page opens in. */
    public static boolean isChromeInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, so reaching the
            // next line is enough to show the package is installed.
            context.getPackageManager().getPackageInfo("com.android.chrome", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Width and height in pixels of the screen the window is on; null without a window. */
    public static Integer[] getScreenSize(Window window) {
        if (window == null) return null;
        DisplayMetrics metrics = window.getContext().getResources().getDisplayMetrics();
        // Boxed Integers in width, height order, taken from the display metrics of the window's
        // context.
        return new Integer[]{metrics.widthPixels, metrics.heightPixels};
    }
}
