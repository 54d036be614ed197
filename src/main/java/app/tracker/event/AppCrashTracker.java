/*
 * Builds and records the `_appCrash` event with type code 2. Unlike most sibling trackers, neither
 * method has a null path. composeProperties returns its object even after a JSONException, and
 * process attaches, records and logs whatever it gets without checking it. The payload follows the
 * shared layout: header keys, composer fields, event name, then merged properties.
 */
package app.tracker.event;

import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.store.TrackEventUtil;

import app.context.SdkGlobal;
import app.device.EventDataComposer;
import solar.core.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppCrashTracker extends EventTracker {
    public static final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_APP_CRASH;

    public AppCrashTracker() {
        super();
    }

    /**
     * Always returns the object created on the first line. If a JSONException interrupts the
     * build, the result holds only the keys put before the failure.
     */
    public final JSONObject composeProperties(TrackEvent event) {
        JSONObject eventData = new JSONObject();
        try {
            eventData.put("_type", "event");
            eventData.put("_ts", event.getTrackTime());
            eventData.put("_event_id", event.getUuid());
            eventData.put("_event_type", 2);
            EventDataComposer.composeEventData(eventData,event);
            eventData.put("_event_name","_appCrash");

            JSONObject eventProperties = TrackEventUtil.buildProperties(event);
            JSONObject predefinedData = event.getPredefinedData();
            JSONObject mergedProperties = TrackEventUtil.mergePredefinedData(
                    eventProperties,predefinedData, false);
            if (StringUtils.isEmpty(mergedProperties)){
                eventData.put("properties", "");
            }else {
                TrackEventUtil.putProperties(eventData, mergedProperties);
                TrackEventUtil.putExtraProperties(eventData,event);
            }
        }
        catch (JSONException e) {
            // There is no return here, so control falls through and the partly filled eventData is
            // returned to process.
            SdkGlobal.getInstance().getEventStore().logException(e);
        }

        return eventData;
    }

    @Override
    public TrackEvent process(TrackEvent event) {
        event.setCustomEventName("_appCrash");
        JSONObject eventData = this.composeProperties(event);
        // There is no emptiness check, so process attaches and records the payload in every case
        // and returns the same event it was given.
        event.setTrackEventData(eventData);

        TrackEventUtil.recordEvent(event);

        SdkGlobal.getInstance().getEventStore().logDebug(
                "SolarEngineSDK.TrackEventAppCrash",
                event.getTrackEventData().toString());

        return event;
    }

}
