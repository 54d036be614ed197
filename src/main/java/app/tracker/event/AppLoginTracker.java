/*
 * Records the `_appLogin` event with type code 3. process names the event and calls
 * composeProperties8, then attaches, records and debug-logs the payload. composeProperties8
 * catches any Exception, not only JSONException, logs it through RecordLogger and the event store,
 * and still returns the object it was filling. As a result it never returns null.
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

public final class AppLoginTracker extends EventTracker {
    public static final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_APPLICATION_LOGIN;

    public AppLoginTracker() {
        super();
    }
    @Override
    public TrackEvent process(TrackEvent event) {
        event.setCustomEventName("_appLogin");

        // composeProperties8 never returns null, so the check below depends only on how
        // StringUtils.isEmpty judges a non-null object, partial ones included.
        JSONObject eventData = this.composeProperties8(event);
        if (StringUtils.isEmpty(eventData)) {
            return null;
        }
        event.setTrackEventData(eventData);

        TrackEventUtil.recordEvent(event);
        SdkGlobal.getInstance().getEventStore().logDebug(
                "SolarEngineSDK.TrackerEventAppLogin",
                event.getTrackEventData().toString());

        return event;
    }

    /**
     * The layout matches the other trackers: header keys, composer output, the fixed name, then
     * merged properties with the flag false. Extra properties are added only when the merge is not
     * empty.
     */
    public final JSONObject composeProperties8(TrackEvent event) {
        JSONObject eventData = new JSONObject();
        try {
            eventData.put("_type", "event");
            eventData.put("_ts", event.getTrackTime());
            eventData.put("_event_id", event.getUuid());
            eventData.put("_event_type", 3);
            EventDataComposer.composeEventData(eventData,event);
            eventData.put("_event_name", "_appLogin");

            JSONObject eventProperties = TrackEventUtil.buildProperties(event);
            JSONObject predefinedData = event.getPredefinedData();

            JSONObject mergedProperties = TrackEventUtil.mergePredefinedData(
                    eventProperties, predefinedData, false);
            if (StringUtils.isEmpty(mergedProperties)){
                eventData.put("properties", "");
            }else {
                TrackEventUtil.putProperties(eventData, mergedProperties);
                TrackEventUtil.putExtraProperties(eventData,event);
            }
        }catch (Exception e){
            // Because the catch is broad, runtime failures in the helper calls also land here
            // instead of propagating out of process.
            RecordLogger.logTrackEvent(
                    20001, e.toString(),
                    event, "SolarEngineSDK.TrackerEventAppLogin",
                    "composeProperties()", 0);

            SdkGlobal.getInstance().getEventStore().logException(e);
        }
        return eventData;
    }
}
