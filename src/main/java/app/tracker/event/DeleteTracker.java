/*
 * Builds the payload for the delete event, named _delete with _event_type -1, attaches it to the
 * event and records it. Properties come from buildProperties alone, and extra properties are added
 * only when those properties are non-empty. A JSON failure is logged and returns null, which
 * process turns into a null result.
 */
package app.tracker.event;

import app.context.SdkGlobal;
import app.device.EventDataComposer;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.store.TrackEventUtil;
import solar.core.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除事件
 */
public class DeleteTracker extends EventTracker {
    public static final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_DELETE;
    public final JSONObject buildPayload(TrackEvent e) {
        JSONObject payload = new JSONObject();

        try{
            payload.put("_type", "event");

            payload.put("_ts", e.getTrackTime());

            payload.put("_event_id",e.getUuid());

            // Properties for this event come from buildProperties alone, with no predefined data
            // merged.
            payload.put("_event_type",-1);
            //附加信息
            EventDataComposer.composeEventData(payload, e);

            payload.put("_event_name", "_delete");

            JSONObject properties = TrackEventUtil.buildProperties(e);

            // Empty properties are written as an empty string and the method returns before extra
            // properties are added.
            if(StringUtils.isEmpty(properties)){
                payload.put("properties", "");
                return payload;
            }else {
                TrackEventUtil.putProperties(payload,properties);
            }

            TrackEventUtil.putExtraProperties(payload,e);
            return payload;

        }catch (JSONException eee){

            // A JSON failure goes only to the global logger and the method returns null.
            SdkGlobal.getInstance().getLogger().logException(eee);
            return null;
        }
    }

    @Override
    public TrackEvent process(TrackEvent e) {
        e.setCustomEventName("_delete");
        JSONObject data = buildPayload(e);
        // A null or empty payload stops processing, and nothing is recorded.
        if (StringUtils.isEmpty(data)) return null;
        e.setTrackEventData(data);

        TrackEventUtil.recordEvent(e);

        SdkGlobal.getInstance().getLogger().log("SolarEngineSDK.TrackerEventDelete", e.getTrackEventData().toString());

        return e;
    }

}
