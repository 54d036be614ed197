/*
 * Turns an application-click event into a JSON payload, attaches it to the event and records the
 * event. process first sets the event's name and then calls buildPayload. buildPayload writes the
 * fixed keys and the composed event data, then adds properties merged with the event's predefined
 * data. A null or empty payload makes process return null without recording anything.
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

public class AppClickTracker extends EventTracker {
    public static final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_APPLICATION_CLICK;
    public final JSONObject buildPayload(TrackEvent e) {
        JSONObject payload = new JSONObject();

        try {
            //数据类型
            payload.put("_type", "event");
            //事件时间
            payload.put("_ts", e.getTrackTime());
            //事件内部guid
            payload.put("_event_id",e.getUuid());
            //事件类型,按来源区分
            if (e.getFrom() == 1){
                // A source value of 1 gives event type 3; any other value, for example 0, gives 2.
                payload.put("_event_type", 3);
            }else {
                payload.put("_event_type", 2);
            }
            //附加信息
            EventDataComposer.composeEventData(payload, e);
            //事件名称
            payload.put("_event_name", "_applicationClick");

            //事件属性
            JSONObject properties = TrackEventUtil.mergePredefinedData(
                    TrackEventUtil.buildProperties(e),
                    e.getPredefinedData(),
                    false);

            // When the merged properties are empty, properties is written as an empty string and
            // the method returns at once, so putExtraProperties is skipped for that event.
            if(StringUtils.isEmpty(properties)){
                payload.put("properties", "");
                return payload;
            }else {
                TrackEventUtil.putProperties(payload,properties);
            }


            //附加额外属性
            TrackEventUtil.putExtraProperties(payload,e);

            return payload;

        }catch (JSONException ee){

            // A JSON failure is logged and yields null, which process treats as a reason to drop
            // the event.
            SdkGlobal.getInstance().getLogger().logException(ee);
            return null;
        }
    }

    @Override
    public TrackEvent process(TrackEvent e) {
        // Sets the fixed name on the event itself; the payload's _event_name is written separately
        // with the same value.
        e.setCustomEventName("_applicationClick");
        JSONObject data = buildPayload(e);
        // Returns null when payload building failed or produced nothing, so nothing is recorded.
        if (StringUtils.isEmpty(data)) return null;
        e.setTrackEventData(data);

        // Recording runs only after the payload is attached, so the recorded event carries its
        // JSON.
        TrackEventUtil.recordEvent(e);

        SdkGlobal.getInstance().getLogger().log("SolarEngineSDK.TrackerEventApplicationClick", e.getTrackEventData().toString());

        return e;
    }
}
