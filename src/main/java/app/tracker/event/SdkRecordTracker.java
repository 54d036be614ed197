/*
 * Packages an SDK log record into a payload named sesdk_record_log with _event_type -1. It uses
 * RecordLogger instead of EventDataComposer for the common fields, the device-info properties and
 * the custom properties. process builds the payload first, names the event only once a non-empty
 * payload exists, and then records it.
 */
package app.tracker.event;

import app.context.SdkGlobal;
import app.device.RecordLogger;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.store.TrackEventUtil;
import solar.core.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【事件】sdk记录
 */
public final class SdkRecordTracker extends EventTracker {
    public static final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_SDK_RECORD;
    public final JSONObject buildPayload(TrackEvent e) {
        JSONObject payload = new JSONObject();

        try{
            //数据类型
            payload.put("_type", "event");
            //事件时间
            payload.put("_ts", e.getTrackTime());
            //每个事件独立的uuid
            payload.put("_event_id",e.getUuid());
            //事件的类型
            payload.put("_event_type", -1);
            //事件的名称
            payload.put("_event_name", "sesdk_record_log");

            //公有数据
            RecordLogger.addCommonProperties(payload);
            //公共信息
            JSONObject properties = RecordLogger.copyJsonObject(RecordLogger.buildDeviceInfo(e));
            // Properties are the result of copyJsonObject applied to buildDeviceInfo. If they are
            // empty, the early return below skips addCustomProperties.
            if(StringUtils.isEmpty(properties)){
                payload.put("properties", "");
                return payload;
            }else {
                TrackEventUtil.putProperties(payload,properties);
            }
            //附加额外属性
            RecordLogger.addCustomProperties(payload,e);
            return payload;

        }catch (JSONException eee){

            // A JSON failure is only logged; the null return makes process drop the event.
            SdkGlobal.getInstance().getLogger().logException(eee);
            return null;
        }
    }

    @Override
    public TrackEvent process(TrackEvent e) {
        JSONObject data = buildPayload(e);
        if (StringUtils.isEmpty(data)) return null;
        e.setTrackEventData(data);
        // The name is set after buildPayload, so buildPayload sees whatever name the event arrived
        // with, and a dropped event keeps its earlier name.
        e.setCustomEventName("sesdk_record_log");

        // Recording follows both the payload attachment and the renaming.
        TrackEventUtil.recordEvent(e);


        SdkGlobal.getInstance().getLogger().log("SolarEngineSDK.TrackerEventSDKRecord", e.getTrackEventData().toString());
        return e;
    }
}
