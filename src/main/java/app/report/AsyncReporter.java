/*
 * Routes tracked events either to a background thread or straight into the database. Each instance
 * starts its own handler thread in the constructor. report decides the path for each event,
 * enqueue tags the event with the message code that handleMessage checks, and ReporterHandler
 * unpacks it on that thread. There, record-log events go to RecordLogService and the rest, wrapped
 * as EventRecord, go to DebugModelService. When the config is disabled, report instead writes an
 * EventRecord to SeDbManager on the caller's thread.
 */
package app.report;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;

import app.context.SdkGlobal;
import app.event.EventRecord;
import app.event.SeDbManager;
import event.report.DebugModelService;
import event.report.RecordLogService;

import solar.core.StringUtils;

public abstract class AsyncReporter extends Reporter {

    /**
     * 在后台线程处理入队事件的Handler
     */
    public static final class ReporterHandler extends Handler {
        public ReporterHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on the looper thread, handling messages in the order enqueue sent them, and ignores
         * any other what code. An exception while building or sending the record is swallowed, so
         * a bad event is dropped and the thread keeps handling later messages.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 10011)
            {
                TrackEvent event = (TrackEvent) msg.obj;
                if(StringUtils.isInvalidEvent(event)) {
                    return;
                }

                // The custom name is read only for SDK_RECORD events, because the && stops at the
                // type test; record-log events skip the debug path entirely.
                if(event.getTrackEventType() == TrackEventType.TRACK_EVENT_TYPE_SDK_RECORD
                       && event.getCustomEventName().equals("sesdk_record_log")
                ) {
                    RecordLogService.getInstance().recordTrackEvent(event);
                    return;
                }

                try{
                    // Priority here is always 101, even for install, start or quit events. For
                    // example, an install event enqueued while enabled reaches DebugModelService
                    // with 101, whereas the disabled path in report would store it with 100.
                    EventRecord record = new EventRecord(
                            event.getTrackEventData().toString(),
                            event.getUuid(),
                            0,
                            System.currentTimeMillis(),
                            event.getTrackTime(),
                            event.getTrackEventType().getTrackEventName(),
                            101);
                    DebugModelService.getInstance().sendEvent(record);
                }catch (Exception ignored){}

            }
        }
    }

    /**
     * Bound to the looper of the thread started in the constructor; every enqueued event passes
     * through it.
     */
    public final Handler handler;

    public AsyncReporter() {
        super();

        // Each instance gets its own thread. start must come before getLooper, which waits until
        // the running thread has prepared its looper.
        HandlerThread thread = new HandlerThread("reporter" + "_handler_thread");
        thread.start();
        handler = new ReporterHandler(thread.getLooper());
    }

    /**
     * Record-log events are enqueued whatever the config says; other events are enqueued only when
     * the config is enabled and are otherwise stored synchronously.
     */
    @Override
    public void report(TrackEvent message) {
        SdkGlobal.getInstance().getEventStore().log("SolarEngineSDK.Reporter", "report " + message.toString());
        TrackEventType eventType = message.getTrackEventType();
        Message msg = Message.obtain();
        if(eventType == TrackEventType.TRACK_EVENT_TYPE_SDK_RECORD) {
            if(message.getCustomEventName().equals("sesdk_record_log"))
            {
                enqueue(message, msg);
                return;
            }
        }

        if(SdkGlobal.getInstance().getConfig().isEnabled()) {
            enqueue(message, msg);
        } else {
            try{
                // 安装、启动、退出事件为 100，其他为 101
                int priority = (eventType == TrackEventType.TRACK_EVENT_TYPE_APPLICATION_INSTALL ||
                        eventType == TrackEventType.TRACK_EVENT_TYPE_APPLICATION_START ||
                        eventType == TrackEventType.TRACK_EVENT_TYPE_APPLICATION_QUIT) ? 100 : 101;

                EventRecord record = new EventRecord(
                        message.getTrackEventData().toString(),
                        message.getUuid(),
                        0,
                        System.currentTimeMillis(),
                        message.getTrackTime(),
                        message.getTrackEventType().getTrackEventName(),
                        priority);
                // Runs on the caller's thread; any exception from building or inserting the record
                // is logged and the event is not stored.
                SeDbManager.getInstance().insertEvent(record);

            }catch (Exception e){
                SdkGlobal.getInstance().getEventStore().logError(e);
            }
        }
    }

    /**
     * Sets the code handleMessage checks and the event as payload, then queues the message on the
     * background handler; report supplies a fresh Message from Message.obtain.
     */
    public final void enqueue(TrackEvent message, Message msg) {
        msg.what = 10011;
        msg.obj = message;
        handler.sendMessage(msg);
    }
}
