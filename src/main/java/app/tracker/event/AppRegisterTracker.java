/*
 * Records the registration event under the name `_appReg` with type code 3. composeProperties
 * builds a JSON payload from header keys, composer fields and merged properties. process attaches
 * it to the event, calls TrackEventUtil.recordEvent and writes it to the debug log. The compose
 * step catches any Exception, reports it to RecordLogger and the event store, and returns whatever
 * was built so far rather than null.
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

public final class AppRegisterTracker extends EventTracker{

    public static final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_APPLICATION_REGISTER;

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
            // The composer runs before the name is put; JSONObject.put replaces, so `_appReg` is
            // the final `_event_name`.
            EventDataComposer.composeEventData(eventData,event);
            eventData.put("_event_name", "_appReg");

            JSONObject eventProperties = TrackEventUtil.buildProperties(event);
            JSONObject predefinedData = event.getPredefinedData();
            // The predefined data is merged with the flag false, matching the other merging
            // trackers here.
            JSONObject mergedProperties = TrackEventUtil.mergePredefinedData(eventProperties,predefinedData, false);
            if (StringUtils.isEmpty(mergedProperties)){
                eventData.put("properties", "");
            }else {
                TrackEventUtil.putProperties(eventData, mergedProperties);
                TrackEventUtil.putExtraProperties(eventData,event);
            }
        } catch (Exception e) {
            // Failures from any step above, including runtime exceptions in the helpers, end here;
            // the method then falls through and returns the partial eventData.
            RecordLogger.logTrackEvent(
                    20001, e.toString(),
                    event, "SolarEngineSDK.TrackerEventAppRegister",
                    "composeProperties()", 0);

            SdkGlobal.getInstance().getEventStore().logException(e);
        }
        return eventData;
    }

    @Override
    public TrackEvent process(TrackEvent event) {
        event.setCustomEventName("_appReg");
        JSONObject eventData = this.composeProperties(event);
        // Reached only if StringUtils.isEmpty rejects the non-null payload; the event is then left
        // without data and unrecorded.
        if (StringUtils.isEmpty(eventData)) {
            return null;
        }
        event.setTrackEventData(eventData);

        TrackEventUtil.recordEvent(event);

        SdkGlobal.getInstance().getEventStore().logDebug(
                "SolarEngineSDK.TrackerEventAppRegister",
                event.getTrackEventData().toString());

        return event;
    }
}
