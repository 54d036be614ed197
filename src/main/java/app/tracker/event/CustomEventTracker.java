/*
 * Builds payloads for custom events named by the caller: _event_name is the event's own custom
 * name, and _event_type is 4 unless that name is sdkRCRequestCost, which gets -1. Properties are
 * merged with the event's predefined data, passing true as the third argument. process builds the
 * payload, attaches it and records the event, returning null when buildPayload fails.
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
 * 记录自定义事件
 */
public final class CustomEventTracker extends EventTracker {
    public static final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_CUSTOM_EVENT;
    @Override
    public TrackEvent process(TrackEvent e) {
        e.setCustomEventName(e.getCustomEventName());
        JSONObject data = buildPayload(e);
        // A null or empty payload ends processing here with no record written.
        if (StringUtils.isEmpty(data)) return null;
        e.setTrackEventData(data);

        TrackEventUtil.recordEvent(e);

        SdkGlobal.getInstance().getLogger().log("SolarEngineSDK.TrackerEventCustomEvent", e.getTrackEventData().toString());

        return e;
    }

    public final JSONObject buildPayload(TrackEvent e) {
        JSONObject payload = new JSONObject();
        try {
            //数据类型
            payload.put("_type", "event");
            //事件时间
            payload.put("_ts", e.getTrackTime());
            //事件内部guid
            payload.put("_event_id",e.getUuid());
            //事件类型,sdkRCRequestCost单独处理
            if(e.getCustomEventName().equals("sdkRCRequestCost")){
                // This is an exact, case-sensitive match: sdkRCRequestCost gives -1, while
                // SdkRCRequestCost or any other name gives 4. A null name throws here, and the
                // catch below returns null.
                payload.put("_event_type", -1);
            }else{
                payload.put("_event_type", 4);
            }
            //附加信息
            EventDataComposer.composeEventData(payload, e);
            //自定义事件名称
            payload.put("_event_name", e.getCustomEventName());
            //事件属性
            JSONObject properties = TrackEventUtil.mergePredefinedData(
                    TrackEventUtil.buildProperties(e),
                    e.getPredefinedData(),
                    true);

            // Empty merged properties become an empty-string entry and the method returns early,
            // skipping putExtraProperties.
            if(StringUtils.isEmpty(properties)){
                payload.put("properties", "");
                return payload;
            }else {
                TrackEventUtil.putProperties(payload,properties);
            }
            //附加额外属性
            TrackEventUtil.putExtraProperties(payload,e);
            return payload;

        }catch (Exception ee){

            // Every exception type lands here; it is logged and the method returns null.
            SdkGlobal.getInstance().getLogger().logException(ee);
            return null;
        }
    }
}
