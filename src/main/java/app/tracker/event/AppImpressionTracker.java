/*
 * Handles the `_appImp` event: composeProperties2 assembles a JSON payload with type code 3,
 * merged properties and extra properties. process attaches that payload to the event, records it
 * and logs it at debug level. If the build throws a JSONException, the error is reported to
 * RecordLogger and the event store, null comes back, and process returns null without recording.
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

public final class AppImpressionTracker extends EventTracker {

    public static final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_APPLICATION_IMPRESSION;

    /**
     * Built fresh per call from the event alone. The header is put first, then composer fields,
     * then the fixed name, so the name overrides any composer value under the same key.
     */
    public final JSONObject composeProperties2(TrackEvent event) {
        JSONObject eventData = new JSONObject();
        try {
            eventData.put("_type", "event");
            eventData.put("_ts", event.getTrackTime());
            eventData.put("_event_id", event.getUuid());
            eventData.put("_event_type", 3);
            EventDataComposer.composeEventData(eventData,event);
            eventData.put("_event_name", "_appImp");

            JSONObject eventProperties = TrackEventUtil.buildProperties(event);
            JSONObject predefinedData = event.getPredefinedData();
            JSONObject mergedProperties = TrackEventUtil.mergePredefinedData(
                    eventProperties, predefinedData, false);
            // putExtraProperties runs only in the non-empty branch, so an event without merged
            // properties also carries no extra properties.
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
                    event, "SolarEngineSDK.TrackerEventAppImpression",
                    "composeProperties()", 0);

            SdkGlobal.getInstance().getEventStore().logException(e);
            return null;
        }

        return eventData;
    }

    @Override
    public TrackEvent process(TrackEvent event) {
        event.setCustomEventName("_appImp");

        JSONObject eventData = this.composeProperties2(event);
        // A null from composeProperties2 or a payload that StringUtils.isEmpty rejects ends
        // processing with null, and the event is not recorded.
        if ( StringUtils.isEmpty(eventData) ) {
            return null;
        }

        event.setTrackEventData(eventData);
        TrackEventUtil.recordEvent(event);
        SdkGlobal.getInstance().getEventStore().logDebug(
                "SolarEngineSDK.TrackerEventAppImpression",
                event.getTrackEventData().toString());

        return event;
    }
}
