package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtil {

    private static final String CHROME_PACKAGE = "com.android.chrome";

    /** Whether Chrome is installed and enabled, so a web payment can be opened in it. */
    public static boolean isChromeInstalled(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(CHROME_PACKAGE, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
