/*
 * Builds a userset payload carrying the track time, the userset type, the composed event data and
 * the user-set properties, then attaches it to the event. The payload has no _event_id,
 * _event_type or _event_name keys. process attaches the payload, logs it and returns the event.
 */
package app.tracker.event;

import app.context.SdkGlobal;
import app.device.EventDataComposer;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.store.TrackEventUtil;
import solar.core.StringUtils;

import org.json.JSONObject;

/**
 * 用户相关属性事件
 * 有ts字段
 */
public final class UserSetTracker extends EventTracker {
    public static final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_USER_SET;
    public final JSONObject buildPayload(TrackEvent e){
        JSONObject payload = new JSONObject();
        try {
            //数据类型
            payload.put("_type", "userset");
            //事件时间
            payload.put("_ts", e.getTrackTime());
            //userset类型
            payload.put("_userset_type",e.getUserSetType());

            //附加信息
            EventDataComposer.composeEventData(payload, e);
            //用户属性
            TrackEventUtil.putUserSetProperties(payload, e.getUserSetProperties());

            // The payload is returned after the user-set properties are put, with no separate
            // empty check.
            return payload;
        }catch (Exception ee){

            // Any exception is logged and the method returns null.
            SdkGlobal.getInstance().getLogger().logException(ee);
            return null;
        }
    }

    @Override
    public TrackEvent process(TrackEvent e) {
        JSONObject data = buildPayload(e);
        // Returns null when buildPayload failed or returned an empty payload.
        if (StringUtils.isEmpty(data)) return null;
        e.setTrackEventData(data);

        SdkGlobal.getInstance().getLogger().log("SolarEngineSDK.TrackerEventUserSetEvent", e.getTrackEventData().toString());

        return e;
    }

}
