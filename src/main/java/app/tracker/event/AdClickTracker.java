package app.tracker.event;

import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.store.TrackEventUtil;

import app.context.SdkGlobal;
import app.device.EventDataComposer;
import solar.core.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdClickTracker extends EventTracker {
    public static final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_AD_CLICK;

    public final JSONObject composeProperties(TrackEvent event) {
        JSONObject eventData = new JSONObject();
        try {
            eventData.put("_type", "event");
            eventData.put("_ts", event.getTrackTime());
            eventData.put("_event_id", event.getUuid());
            eventData.put("_event_type", 3);
            // The composer runs before `_event_name` is put, so the fixed name below replaces any
            // `_event_name` it may have set.
            EventDataComposer.composeEventData(eventData,event);
            eventData.put("_event_name", "_appClick");

            JSONObject eventProperties = TrackEventUtil.buildProperties(event);
            JSONObject predefinedData = event.getPredefinedData();
            JSONObject mergedProperties = TrackEventUtil.mergePredefinedData(
                    eventProperties,predefinedData,false);
            // An empty merge result is stored as an empty string under properties, and no extra
            // properties are added in that case.
            if (StringUtils.isEmpty(mergedProperties)){
                eventData.put("properties", "");
            }else {
                TrackEventUtil.putProperties(eventData, mergedProperties);
                TrackEventUtil.putExtraProperties(eventData,event);
            }
        }
        catch (JSONException e) {
            SdkGlobal.getInstance().getEventStore().logException(e );
            return null;
        }

        return eventData;
    }

    @Override
    public TrackEvent process(TrackEvent event) {
        event.setCustomEventName("_appClick");
        JSONObject eventData = this.composeProperties(event);
        // This return happens before setTrackEventData, so a rejected payload is neither attached
        // to the event nor recorded.
        if (StringUtils.isEmpty(eventData)) {
            return null;
        }

        event.setTrackEventData(eventData);
        TrackEventUtil.recordEvent(event);

        SdkGlobal.getInstance().getEventStore().logDebug(
                "SolarEngineSDK.TrackerEventAppClick",
                event.getTrackEventData().toString());

        return event;
    }
}
