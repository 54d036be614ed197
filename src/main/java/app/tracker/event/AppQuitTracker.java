/*
 * Builds the `_appEnd` event with type code 1, offering two entry points. preprocess names the
 * event, attaches the payload and debug-logs it without recording. process does the same and also
 * calls TrackEventUtil.recordEvent. Both use composeProperties, which returns null after logging a
 * JSONException, and either entry point then returns null. The class is not final, so subclasses
 * can override preprocess or process.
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

public class AppQuitTracker extends EventTracker {

    public static final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_APPLICATION_QUIT;

    /**
     * Overrides the base preprocess, which returns the event unchanged. Here the payload is fully
     * built and attached but never passed to recordEvent; SwitchingTracker with usePreprocess set
     * routes events to this method.
     */
    @Override
    public TrackEvent preprocess(TrackEvent event) {
        event.setCustomEventName("_appEnd");
        JSONObject eventData = this.composeProperties(event);
        if (StringUtils.isEmpty(eventData)){
            return null;
        }
        event.setTrackEventData(eventData);

        SdkGlobal.getInstance().getEventStore().logDebug(
                "SolarEngineSDK.TrackerEventAppEnd",
                event.getTrackEventData().toString());
        return event;
    }

    @Override
    public TrackEvent process(TrackEvent event) {
        event.setCustomEventName("_appEnd");
        // The payload is rebuilt on every call. Calling preprocess and then process composes it
        // twice and replaces the first payload with the second.
        JSONObject eventData = this.composeProperties(event);
        if (StringUtils.isEmpty(eventData)){
            return null;
        }
        event.setTrackEventData(eventData);

        // This recording step is the only difference from preprocess.
        TrackEventUtil.recordEvent(event);

        SdkGlobal.getInstance().getEventStore().logDebug(
                "SolarEngineSDK.TrackerEventAppEnd",
                event.getTrackEventData().toString());
        return event;
    }

    /**
     * Returns null only when a JSONException is thrown; header keys and composer fields are
     * written before the properties.
     */
    public final JSONObject composeProperties(TrackEvent event) {
        JSONObject eventData = new JSONObject();
        try {
            eventData.put("_type", "event");
            eventData.put("_ts", event.getTrackTime());
            eventData.put("_event_id", event.getUuid());
            eventData.put("_event_type", 1);
            EventDataComposer.composeEventData(eventData,event);
            eventData.put("_event_name", "_appEnd");

            // Unlike the other trackers, the predefined data is not merged in. Only
            // buildProperties's result is used.
            JSONObject mergedProperties = TrackEventUtil.buildProperties(event);
            if (StringUtils.isEmpty(mergedProperties)){
                eventData.put("properties", "");
            }else {
                TrackEventUtil.putProperties(eventData, mergedProperties);
                TrackEventUtil.putExtraProperties(eventData,event);
            }
        }
        catch (JSONException e) {

            RecordLogger.logTrackEvent(
                    20001, e.toString(),
                    event, "SolarEngineSDK.TrackerEventAppEnd",
                    "composeProperties()", 0);

            SdkGlobal.getInstance().getEventStore().logException(e);
            return null;
        }

        return eventData;
    }

}
