/*
 * Its only method queues one runnable and returns. Every step below runs inside that runnable on
 * the main thread, in the order written, and the shared timer is stored on SdkGlobal before either
 * task receives it.
 */
package app.startup;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Timer;

import app.context.NetworkChangeListener;
import app.context.ReportTimerTask;
import app.context.SdkGlobal;
import app.context.SolarEngine;
import app.context.StartupTask;
import app.device.DeviceUtil;
import solar.core.InstallReferrerTracker;

/**
 * Start-up hook of SdkGlobal.init. Once init has returned (next turn of the main looper) it starts
 * the device-id collection, makes the distinct id (which answers the init callback: 0 on success),
 * reads the install referrer, follows the network type and schedules the flush timers: StartupTask
 * at once, ReportTimerTask periodically.
 */
public final class Bootstrap {
    public static void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SdkGlobal global = SdkGlobal.getInstance();
                Context context = global.getAppContext();
                SolarEngine.getInstance().startTask(context, global.getAppId());
                DeviceUtil.initDistinctId();
                InstallReferrerTracker.trackInstall(context);
                // getSystemService may yield null; in that case network changes are not followed.
                ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivity != null) {
                    connectivity.registerDefaultNetworkCallback(new NetworkChangeListener());
                }
                // The true flag makes the timer thread a daemon, so it doesn't hold the JVM open.
                Timer timer = new Timer("SE_REPORT_TIMER", true);
                global.setTimer(timer);
                global.setReportTask(new ReportTimerTask(timer));
                // The object isn't kept; only its constructor runs, with the shared timer.
                new StartupTask(timer);
            }
        });
    }
}
