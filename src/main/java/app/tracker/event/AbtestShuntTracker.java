/*
 * Builds, records and debug-logs the JSON payload for the A/B test shunt event. process names the
 * event `_abtesting_shunt`, then has composeProperties4 assemble a JSON object from fixed header
 * keys, composer fields and merged properties. It attaches that object to the event and records
 * it. A JSONException during the build is logged and makes composeProperties4 return null, and
 * process then returns null without recording anything.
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

public final class AbtestShuntTracker extends EventTracker {
    public static final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_ABTESTING_SHUNT;

    public AbtestShuntTracker() {
        super();
    }

    /**
     * Fills the payload in a fixed order: header keys, composer output, event name, then
     * properties. It returns null only after a JSONException, which is logged twice: once through
     * RecordLogger with code 20001 and once in the event store.
     */
    public final JSONObject composeProperties4(TrackEvent event) {
        JSONObject eventData = new JSONObject();
        try {

            eventData.put("_type", "event");
            eventData.put("_ts", event.getTrackTime());
            eventData.put("_event_id", event.getUuid());
            eventData.put("_event_type", 2);
            EventDataComposer.composeEventData(eventData,event);
            // This is written after composeEventData, and JSONObject.put replaces existing keys,
            // so this name holds even if the composer wrote its own.
            eventData.put("_event_name","_abtesting_shunt");

            JSONObject eventProperties = TrackEventUtil.buildProperties(event);
            JSONObject predefinedData = event.getPredefinedData();

            JSONObject mergedProperties = TrackEventUtil.mergePredefinedData(
                    eventProperties,predefinedData,false);

            // With nothing to merge, the payload still carries a properties key holding an empty
            // string, and putExtraProperties is skipped.
            if (StringUtils.isEmpty(mergedProperties)){
                eventData.put("properties", "");
            }else {
                TrackEventUtil.putProperties(eventData, mergedProperties);
                TrackEventUtil.putExtraProperties(eventData,event);
            }
        }
        catch (JSONException e) {

            RecordLogger.logTrackEvent(20001, e.toString(),
                    event, "SolarEngineSDK.TrackerEventAbtestShunt", "composeProperties()",
                    0);

            SdkGlobal.getInstance().getEventStore().logException(e);
            return null;
        }

        return eventData;
    }

    @Override
    public TrackEvent process(TrackEvent event) {

        event.setCustomEventName("_abtesting_shunt");

        JSONObject eventData = this.composeProperties4(event);
        // When StringUtils.isEmpty rejects the composed data, processing stops here. The event
        // then gets no payload and is not recorded.
        if ( StringUtils.isEmpty(eventData) ) {
            return null;
        }

        event.setTrackEventData(eventData);
        TrackEventUtil.recordEvent(event);

        SdkGlobal.getInstance().getEventStore().logDebug(
                "SolarEngineSDK.TrackerEventAbtestShunt",
                event.getTrackEventData().toString());

        return event;
    }

}
