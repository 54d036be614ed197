/*
 * Reports whether a refresh install is pending. It returns true only when the network is reachable
 * or no context is available, the flag persisted by markRefreshInstall is set, and the session is
 * both enabled and in debug state.
 */
package app.device;

import android.content.Context;

import app.context.SdkGlobal;
import app.tracking.ClientTrackingInfo;
import solar.core.LocalStorage;
import solar.core.StringUtils;

public class RefreshInstallChecker {
    public static boolean isRefreshInstall() {
        Context context = SdkGlobal.getInstance().getAppContext();
        // With no usable context the network check is skipped instead of counting as offline.
        if ((StringUtils.isAvailable(context)) && (!NetworkUtils.isNetworkAvailable(context))) {
            return false;
        }
        boolean flag = LocalStorage.getInstance().getBoolean("is_refresh_install", false);
        if (!flag) {
            return false;
        }
        ClientTrackingInfo localDeviceTrackingInfo = SdkGlobal.getInstance().getSessionState();
        boolean bool2 = localDeviceTrackingInfo.isEnabled();
        boolean bool3 = localDeviceTrackingInfo.isDebug();
        return bool2 && bool3;
    }
}
