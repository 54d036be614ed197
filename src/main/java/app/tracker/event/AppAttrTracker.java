/*
 * Produces the `_appAttr` event: process names the event, then composeProperties3 builds a JSON
 * payload with type code 3. That payload merges the event's built properties with its predefined
 * data. The result is attached to the event, passed to TrackEventUtil.recordEvent and echoed to
 * the debug log. A JSONException is reported through RecordLogger and the event store, and makes
 * both methods return null.
 */
package app.tracker.event;

import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.store.TrackEventUtil;

import app.context.SdkGlobal;
import app.device.EventDataComposer;
import app.device.RecordLogger;
import solar.core.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppAttrTracker extends EventTracker {
    public static final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_APP_ATTR;

    public AppAttrTracker() {
        super();
    }

    /**
     * Returns a new object each call. The payload comes from the event's time, uuid, composer
     * fields and properties, and the tracker itself holds no state.
     */
    public final JSONObject composeProperties3(TrackEvent event) {
        JSONObject eventData = new JSONObject();
        try {
            eventData.put("_type", "event");
            eventData.put("_ts", event.getTrackTime());
            eventData.put("_event_id", event.getUuid());
            eventData.put("_event_type", 3);
            EventDataComposer.composeEventData(eventData,event);
            eventData.put("_event_name","_appAttr");

            JSONObject eventProperties = TrackEventUtil.buildProperties(event);
            JSONObject predefinedData = event.getPredefinedData();

            // The third argument is false here, as in every other tracker in this package that
            // merges predefined data.
            JSONObject mergedProperties = TrackEventUtil.mergePredefinedData(
                    eventProperties, predefinedData, false);
            if (StringUtils.isEmpty(mergedProperties)){
                eventData.put("properties", "");
            }else {
                TrackEventUtil.putProperties(eventData, mergedProperties);
                TrackEventUtil.putExtraProperties(eventData,event);
            }
        }
        catch (JSONException e) {

            // On failure the error goes to RecordLogger with code 20001 and this method's label,
            // and then to the event store.
            RecordLogger.logTrackEvent(
                    20001, e.toString(),
                    event, "SE.TrackerEventAppAttr",
                    "composeProperties()",0);

            SdkGlobal.getInstance().getEventStore().logException(e);
            return null;
        }

        return eventData;
    }

    @Override
    public TrackEvent process(TrackEvent event) {
        event.setCustomEventName("_appAttr");

        JSONObject eventData = this.composeProperties3(event);
        if ( StringUtils.isEmpty(eventData) ) {
            return null;
        }

        // The payload is attached before recording and before the debug line, which reads it back
        // through getTrackEventData.
        event.setTrackEventData(eventData);
        TrackEventUtil.recordEvent(event);

        SdkGlobal.getInstance().getEventStore().logDebug(
                "SE.TrackerEventAppAttr",
                event.getTrackEventData().toString());

        return event;
    }
}
