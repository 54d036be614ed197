/*
 * One-shot task scheduled to run at once on the given timer. Unless auto-tracking is enabled, it
 * flushes cached events when online, where a null context counts as online. It then waits 500 ms,
 * marks the install refresh, stops the session and cancels itself.
 */
package app.context;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

import app.device.DeviceIdHelper;
import app.device.NetworkUtils;
import solar.core.StringUtils;
import event.report.EventReporter;

public class StartupTask extends TimerTask {


    public StartupTask(Timer timer) {
        if (StringUtils.nonNull(timer)) {
            timer.schedule(this, 0L);
        }
    }

    @Override
    public void run() {
        // getConfig() is dereferenced without a check, so init must have stored a config before
        // this runs.
        if(SdkGlobal.getInstance().getConfig().isAutoTrackEnabled()){
            return;
        }
        Context context = SdkGlobal.getInstance().getAppContext();
        boolean networkAvailable = StringUtils.isNull(context) || NetworkUtils.isNetworkAvailable(context);
        if (networkAvailable) {
            EventReporter.getInstance().sendCachedAsync(true);
        }
        try {
            Thread.sleep(500);
            DeviceIdHelper.markRefreshInstall();
            SolarEngine.getInstance().stopSession();
        }catch (InterruptedException e){
            // An interruption during the wait is rethrown unchecked, and cancel() is then not
            // reached.
            throw new RuntimeException(e);
        }

        cancel();
    }
}
