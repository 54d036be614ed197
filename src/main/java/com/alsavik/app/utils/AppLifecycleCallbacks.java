/*
 * Tracks whether the app is in the foreground by counting started activities, with static flags
 * and timestamps that other code can read. When the count reaches one while marked as in the
 * background, it records the start time, reconnects the websocket if the stored agreement flag is
 * true, posts an event if the main activity exists, switches the notification config and reports
 * the time spent away. When the count drops to zero or below, it records the stop time, switches
 * the notification config back and restarts the reporter timer.
 */
package com.alsavik.app.utils;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import app.active.ActiveStatusReporter;

import app.util.SpUtils;

import app.websocket.WebSocketManager;

import com.base.common.util.event.Event;
import com.alsavik.app.mvp.application.MyApplication;
import com.alsavik.app.mvp.ui.activity.MainActivity;
import com.netease.nimlib.sdk.NIMClient;

import eventbus.EventBus;

public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public static long appStartTime = System.currentTimeMillis();
    /**
     * Stays 0 until the first stop, so the first foreground report passes the whole current epoch
     * time in milliseconds rather than a gap.
     */
    public static long appStopTime = 0;
    /**
     * A per-instance counter, unlike the static flags, so it only reflects activities seen by this
     * registered instance.
     */
    public int activityCount = 0;
    /**
     * Starts true so that the very first started activity is treated as a move to the foreground.
     */
    public static boolean inBackground = true;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // An activity created while the device is in landscape is asked to switch to portrait.
        if (activity.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++; // 1.前后台切换
        // Both checks are needed: a second activity starting on top of a visible one raises the
        // count to 2 and does nothing, and inBackground stops the block from running twice for one
        // transition.
        if (activityCount == 1 && inBackground) {
            inBackground = false;
            appStartTime = System.currentTimeMillis();
            AppConstants.getInstance();
            if(SpUtils.getBoolean("is_agree_agreement", false)){
                WebSocketManager.instance.connect();
            }

            if(MainActivity.Companion.getInstance() != null){
                EventBus.post(new Event<>("ws/call/dial/background"));
            }

            NIMClient.updateStatusBarNotificationConfig(MyApplication.getInstance().buildStatusBarConfig(false));
            // Reports the gap between stop and restart, for example stopped at 1000 and started at
            // 6000 gives 5000 ms.
            ActiveStatusReporter.INSTANCE.resetAndPostOn(
                    appStartTime - appStopTime);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        // The !inBackground check makes the background work run once per transition even if the
        // count keeps dropping.
        if (activityCount <= 0 && !inBackground) {
            inBackground = true;
            appStopTime = System.currentTimeMillis();
            Log.e("090909", "-----onActivityStopped--close---" + System.currentTimeMillis());

            // Passes true here and false on the way to the foreground, so the notification config
            // differs between the two states.
            NIMClient.updateStatusBarNotificationConfig(MyApplication.getInstance().buildStatusBarConfig(true));
            ActiveStatusReporter.INSTANCE.restartTimer();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only logs the destroyed activity's class name with the current time; it does not touch
        // the counter.
        Log.e("startAppTime", activity.getClass().getName() + "EndTime----" + System.currentTimeMillis());
    }
}
