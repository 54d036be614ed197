/*
 * Periodic timer task that flushes cached events when the network is up. It schedules itself on
 * the given timer at construction, using the device config's timeoutSec in milliseconds as both
 * delay and period. For example, timeoutSec 5 gives 5000 ms, and zero or negative gives 30000 ms.
 */
package app.context;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

import app.device.NetworkUtils;
import solar.core.StringUtils;
import event.report.EventReporter;

public class ReportTimerTask extends TimerTask {
    public int intervalMillis = 0;

    public ReportTimerTask(Timer timer) {
        app.tracking.SdkConfig deviceInfo = SdkGlobal.getInstance().getDeviceInfo();
        if (StringUtils.nonNull(deviceInfo)) {
            intervalMillis = deviceInfo.timeoutSec <= 0 ? 30000 : deviceInfo.timeoutSec * 1000;
        }
        if (StringUtils.nonNull(timer)) {
            timer.schedule(this, intervalMillis, intervalMillis);
        }
    }

    @Override
    public void run() {
        Context context = SdkGlobal.getInstance().getAppContext();
        // A null app context is treated as connected, so the flush still runs.
        boolean networkAvailable = StringUtils.isNull(context) || NetworkUtils.isNetworkAvailable(context);
        if (networkAvailable) {
            EventReporter.getInstance().sendCachedAsync(false);
        }
    }
}
