// Stand-in for the runtime-permission library's check of whether the system would still show its
// request dialog (XXPermissions, not served by the registry; imported from "permission").
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.ActivityCompat;

public final class PermissionHelper {
    private static final String PREFS = "permission_requests";

    private PermissionHelper() {
    }

    /**
     * True when a request would reach the user: never asked before (recorded here, as the caller
     * asks at once on true), or denied once without "don't ask again".
     */
    public static boolean canRequestPermission(Activity activity, String permission) {
        if (PermissionRequester.isGranted(activity, permission)) {
            return true;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.getBoolean(permission, false)) {
            prefs.edit().putBoolean(permission, true).apply();
            return true;
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
