/*
 * Records timer events whose name comes from the event itself rather than a constant, with type
 * code 4. process calls composeProperties, attaches the payload, records it and debug-logs it.
 * composeProperties catches any Exception, logs it to the event store only, and returns null,
 * which makes process return null without recording. The class is not final.
 */
package app.tracker.event;

import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.store.TrackEventUtil;

import app.context.SdkGlobal;
import app.device.EventDataComposer;
import solar.core.StringUtils;

import org.json.JSONObject;

public class TimerEventTracker extends EventTracker {

    public static final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_TIMER_EVENT;

    @Override
    public TrackEvent process(TrackEvent event) {
        event.setCustomEventName(event.getCustomEventName());
        // This result is null after any exception during composition; the check below then stops
        // processing.
        JSONObject eventData = composeProperties(event);
        if (StringUtils.isEmpty(eventData)) {
            return null;
        }
        event.setTrackEventData(eventData);

        TrackEventUtil.recordEvent(event);

        SdkGlobal.getInstance().getEventStore().logDebug(
                "SolarEngineSDK.TrackerEventTimerEvent",
                event.getTrackEventData().toString());
        return event;
    }

    public final JSONObject composeProperties(TrackEvent event) {
        JSONObject eventData = new JSONObject();
        try {
            eventData.put("_type", "event");
            eventData.put("_ts", event.getTrackTime());
            eventData.put("_event_id", event.getUuid());
            eventData.put("_event_type", 4);
            EventDataComposer.composeEventData(eventData, event);
            // Precondition: the caller sets the custom event name beforehand. With a null name,
            // JSONObject.put removes the key, so the payload has no `_event_name`.
            eventData.put("_event_name", event.getCustomEventName());

            JSONObject eventProperties = TrackEventUtil.buildProperties(event);
            JSONObject predefinedData = event.getPredefinedData();

            // Merged with the flag false; when the result is empty, properties becomes an empty
            // string and no extra properties are added.
            JSONObject mergedProperties = TrackEventUtil.mergePredefinedData(eventProperties, predefinedData, false);
            if (StringUtils.isEmpty(mergedProperties)){
                eventData.put("properties", "");
            }else {
                TrackEventUtil.putProperties(eventData, mergedProperties);
                TrackEventUtil.putExtraProperties(eventData,event);
            }
        }
        catch (Exception e) {
            SdkGlobal.getInstance().getEventStore().logException(e);
            return null;
        }

        return eventData;
    }
}
