/*
 * Reports whether the app may draw overlay windows. canDrawOverlays uses the platform Settings
 * check on every API level except exactly 26. On API 26 it instead probes by adding and then
 * removing a zero-sized overlay view. Any exception during the probe is logged and counts as no
 * permission.
 */
package app.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

public class OverlayPermission {

    // Probes the overlay permission by adding and removing an empty overlay view.
    public static boolean hasPermissionForO(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return false;
            }

            View view = new View(context);
            WindowManager.LayoutParams layoutParams = null;
            // API 26 and later require TYPE_APPLICATION_OVERLAY. Because canDrawOverlays calls
            // this method only on API 26, the else branch runs only for direct callers on older
            // levels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The view is zero-sized, transparent, unfocusable and untouchable, so the probe
                // shows nothing and takes no input.
                layoutParams = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
            } else {
                layoutParams = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
            }
            view.setLayoutParams(layoutParams);
            // addView throws when permission is missing, which lands in the catch. Removing the
            // view right away leaves nothing on screen.
            windowManager.addView(view, layoutParams);
            windowManager.removeView(view);
            return true;
        } catch (Exception e) {
            FloatWindowLog.logError("hasPermissionForO e:" + e.toString());
        }
        return false;
    }

    public static boolean canDrawOverlays(Context context) {

        // Matches only API 26 exactly, so API 27 and later use the Settings check.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return hasPermissionForO(context);
        }

        return Settings.canDrawOverlays(context);
    }
}
