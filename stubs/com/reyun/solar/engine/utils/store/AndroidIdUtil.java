// Stand-in written for this project: the analytics SDK's ANDROID_ID reader, written from its
// callers (app.device.DeviceUtil, DeviceIdHelper, app.tracking.IdentityInfo). Reads
// Settings.Secure.ANDROID_ID (not from any vendor source); "" when there is no context or the read fails.
package com.reyun.solar.engine.utils.store;

import android.content.Context;
import android.provider.Settings;

public final class AndroidIdUtil {
    private AndroidIdUtil() {
    }

    public static String getAndroidId(Context context) {
        if (context == null) return "";
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
