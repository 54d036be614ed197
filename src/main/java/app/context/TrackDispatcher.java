/*
 * Serializes track events onto a dedicated handler thread in two stages. track posts an event as
 * message 0. The handler runs it through a SwitchingTracker built from the event's tracker
 * provider and reposts the result as message 1, which a ReportGuard wrapping the configured
 * reporter then reports. Both stages share one looper, so reports come out in the order events
 * were posted.
 */
package app.context;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.reyun.solar.engine.tracker.TrackEvent;

import app.report.ReportGuard;
import app.tracker.event.SwitchingTracker;
import app.tracker.event.TrackerProvider;
import solar.core.StringUtils;

public final class TrackDispatcher {
    public final Handler handler;

    public TrackDispatcher() {
        HandlerThread thread = new HandlerThread("director_thread_track");
        // The thread must be started before getLooper(), which blocks until the looper is ready.
        thread.start();
        handler = new TrackHandler(thread.getLooper());
    }

    public void track(TrackEvent event) {
        // Null events are dropped without posting.
        if (StringUtils.nonNull(event)) {
            handler.obtainMessage(0, event).sendToTarget();
        }
    }

    public static final class TrackHandler extends Handler {

        public final ReportGuard reporter;

        public TrackHandler(Looper looper) {
            super(looper);
            // The reporter comes from SdkGlobal's reporter type, so the dispatcher must be built
            // after that type is set.
            reporter = new ReportGuard(SdkGlobal.getInstance().getReporterType().getReporter());
        }

        @Override
        public void handleMessage(Message msg) {
            // Both stages re-wrap msg.obj, so a processed result that wraps to null is dropped
            // before reporting.
            TrackEvent trackEvent = TrackEvent.wrapTrackEvent(msg.obj);
            if (StringUtils.isNull(trackEvent)) {
                return;
            }
            TrackerProvider eventType = trackEvent.getTrackEventType();
            if (StringUtils.isNull(eventType)) {
                return;
            }
            if(msg.what==0){
                SwitchingTracker dispatcher = new SwitchingTracker(eventType.getTracker());
                TrackEvent processedEvent = dispatcher.process(trackEvent);

                // Reposting instead of reporting inline queues the report behind messages already
                // waiting on the looper.
                obtainMessage(1, processedEvent).sendToTarget();
                return;
            }
            if(msg.what==1){
                if (StringUtils.nonNull(reporter)) {
                    reporter.report(trackEvent);
                }
            }

        }
    }
}
