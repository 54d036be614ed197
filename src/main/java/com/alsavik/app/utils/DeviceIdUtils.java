/*
 * Reads the device IMEI through TelephonyManager. It returns null instead on API level Q and
 * above, when no telephony service exists, or when the lookup throws, such as without phone-state
 * permission.
 */
package com.alsavik.app.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.base.common.base.BaseApplication;

/**
 * 移动设备标识
 */
public class DeviceIdUtils {
    public static String getImei() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null;
        }

        try {
            TelephonyManager tm = (TelephonyManager) BaseApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (null == tm) {
                return null;
            }

            return tm.getImei();
        } catch (Exception e) {
            return null;
        }
    }
}
