/*
 * Vibrates the device for the given number of milliseconds, but only when PermissionRequester
 * reports the VIBRATE permission granted; otherwise the call does nothing.
 */
package com.alsavik.app.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

import permission.PermissionRequester;

/**
 * 功能描述：震动相关功能
 */

public class VibrateUtils {

    /***
     * 按指定时长震动
     */
    public static void vibrate(final Activity activity, long time) {
        if (PermissionRequester.isGranted(activity, Manifest.permission.VIBRATE)) {
            //获取系统震动服务
            Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
            vib.vibrate(time);
        }
    }
}
