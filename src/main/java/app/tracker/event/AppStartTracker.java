/*
 * Builds the app-start payload with _event_type 1 and the name _appStart, attaches it to the event
 * and records the event. Properties come from buildProperties alone, without merging predefined
 * data. A JSON failure is logged and returns null, and process then returns null without
 * recording.
 */
package app.tracker.event;

import app.context.SdkGlobal;
import app.device.EventDataComposer;
import app.device.RecordLogger;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.store.TrackEventUtil;
import solar.core.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【事件】app启动上报事件
 */
public final class AppStartTracker extends EventTracker {
    public static final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_APPLICATION_START;
    public final JSONObject buildPayload(TrackEvent e) {
        JSONObject payload = new JSONObject();

        try {
            //数据类型
            payload.put("_type", "event");
            //事件时间
            payload.put("_ts", e.getTrackTime());
            //事件内部guid
            payload.put("_event_id",e.getUuid());
            //事件类型
            payload.put("_event_type", 1);
            //附加信息
            EventDataComposer.composeEventData(payload, e);

            payload.put("_event_name", "_appStart");

            // Only buildProperties supplies properties here; the event's predefined data is not
            // merged in.
            JSONObject properties = TrackEventUtil.buildProperties(e);

            // Empty properties get an empty-string entry and an immediate return, so
            // putExtraProperties is not reached.
            if(StringUtils.isEmpty(properties)){
                payload.put("properties", "");
                return payload;
            }else {
                TrackEventUtil.putProperties(payload,properties);
            }

            TrackEventUtil.putExtraProperties(payload,e);
            return payload;

        }catch (JSONException ee){

            // Reports the failure as a record event with code 20001 and to the global logger
            // before returning null.
            RecordLogger.logTrackEvent(20001, ee.toString(),
                    e, "SolarEngineSDK.TrackerEventAppStart", "composeProperties()",0);
            SdkGlobal.getInstance().getLogger().logException(ee);

            return null;
        }
    }

    @Override
    public TrackEvent process(TrackEvent e) {
        e.setCustomEventName("_appStart");
        JSONObject data = buildPayload(e);
        // A null or empty payload ends processing here and the event is not recorded.
        if (StringUtils.isEmpty(data)) return null;
        e.setTrackEventData(data);

        // Recording comes after the payload is attached to the event.
        TrackEventUtil.recordEvent(e);

        SdkGlobal.getInstance().getLogger().log("SolarEngineSDK.TrackerEventAppStart", e.getTrackEventData().toString());

        return e;
    }

}
