/*
 * Records the `_appReEngagement` event with type code 3. composeProperties merges built properties
 * with predefined data into the payload, and process attaches, records and debug-logs it. Any
 * Exception while composing is logged through RecordLogger and the event store. The partly built
 * object is still returned, so composeProperties never yields null.
 */
package app.tracker.event;

import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.store.TrackEventUtil;

import app.context.SdkGlobal;
import app.device.EventDataComposer;
import app.device.RecordLogger;
import solar.core.StringUtils;

import org.json.JSONObject;

public class AppReEngagementTracker extends EventTracker{
    public static final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_APP_RE_ENGAGEMENT;

    /**
     * 生成事件属性
     */
    public final JSONObject composeProperties(TrackEvent event) {
        JSONObject eventData = new JSONObject();
        try {
            eventData.put("_type", "event");
            eventData.put("_ts", event.getTrackTime());
            eventData.put("_event_id", event.getUuid());
            eventData.put("_event_type", 3);
            // Composer fields are written before `_event_name`, so the fixed name replaces any
            // value the composer put under that key.
            EventDataComposer.composeEventData(eventData,event);
            eventData.put("_event_name", "_appReEngagement");

            JSONObject eventProperties = TrackEventUtil.buildProperties(event);
            JSONObject predefinedData = event.getPredefinedData();
            JSONObject mergedProperties = TrackEventUtil.mergePredefinedData(
                    eventProperties,predefinedData, false);
            // An empty merge result leaves properties as an empty string and skips
            // putExtraProperties.
            if (StringUtils.isEmpty(mergedProperties)){
                eventData.put("properties", "");
            }else {
                TrackEventUtil.putProperties(eventData, mergedProperties);
                TrackEventUtil.putExtraProperties(eventData,event);
            }
        } catch (Exception e) {
            RecordLogger.logTrackEvent(
                    20001, e.toString(),
                    event, "SolarEngineSDK.TrackerEventAppReEngagement",
                    "composeProperties()", 0);

            SdkGlobal.getInstance().getEventStore().logException(e);
        }
        return eventData;
    }

    @Override
    public TrackEvent process(TrackEvent event) {
        event.setCustomEventName("_appReEngagement");
        JSONObject eventData = this.composeProperties(event);
        // composeProperties never returns null, so this check only rejects objects that
        // StringUtils.isEmpty treats as empty.
        if (StringUtils.isEmpty(eventData)) {
            return null;
        }
        // The payload is attached before recordEvent and the debug log; the log reads it back from
        // the event.
        event.setTrackEventData(eventData);

        TrackEventUtil.recordEvent(event);
        SdkGlobal.getInstance().getEventStore().logDebug(
                "SolarEngineSDK.TrackerEventAppReEngagement",
                event.getTrackEventData().toString());
        return event;
    }
}
