/*
 * Once startIdleCheck runs, a shared Timer thread checks every minute, starting one minute later,
 * whether the user touched the app in the last ten minutes. If so, it calls
 * JsonLogger.reportEvent(3, null) when the app-state rules below hold. Each further call schedules
 * one more task on the same timer.
 */
package com.alsavik.app.utils;

import com.base.common.base.BaseActivity;

import app.active.JsonLogger;

import java.util.Timer;
import java.util.TimerTask;

public class IdleChecker {

    public static final Timer timer = new Timer();

    public static void startIdleCheck() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                // The last touch must be at most 600000 ms ago. In the foreground the report also
                // needs the app started at least 50000 ms ago or stopped within 120000 ms; in the
                // background only the 120000 ms stop window counts.
                if (now - BaseActivity.lastTouchTime <= 10 * 60 * 1000) {
                    if (!AppLifecycleCallbacks.inBackground) {
                        if (now - AppLifecycleCallbacks.appStartTime >= 5 * 10 * 1000
                                || now - AppLifecycleCallbacks.appStopTime <= 2 * 60 * 1000) {
                            JsonLogger.reportEvent(3, null);
                        }
                    } else {
                        if (now - AppLifecycleCallbacks.appStopTime <= 2 * 60 * 1000) {
                            JsonLogger.reportEvent(3, null);
                        }
                    }
                }
            }
        }, 60 * 1000, 60 * 1000);
    }
}
