/*
 * Builds the purchase payload, named _appPur with _event_type 3, from fixed keys, composed event
 * data and properties merged with the event's predefined data. It then attaches the payload to the
 * event and records it. buildPayload catches every Exception, logs it as a record event and to the
 * global logger, and returns null, which makes process return null without recording.
 */
package app.tracker.event;

import app.context.SdkGlobal;
import app.device.EventDataComposer;
import app.device.RecordLogger;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.store.TrackEventUtil;
import solar.core.StringUtils;

import org.json.JSONObject;

/**
 * 客户端支付事件
 */
public class AppPurchaseTracker extends EventTracker {
    public static final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_APPLICATION_PURCHASE;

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
            payload.put("_event_type", 3);
            //附加信息
            EventDataComposer.composeEventData(payload, e);
            //事件名称
            payload.put("_event_name", "_appPur");

            //事件属性
            JSONObject properties = TrackEventUtil.mergePredefinedData(
                    TrackEventUtil.buildProperties(e),
                    e.getPredefinedData(),
                    false);

            // Empty merged properties become an empty-string entry with an early return that skips
            // putExtraProperties.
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
            // The failure is logged with code 20001 under the composeProperties() label before the
            // null return.
            RecordLogger.logTrackEvent(20001, ee.toString(),
                    e, "SolarEngineSDK.TrackerEventAppPurchase", "composeProperties()",0);

            SdkGlobal.getInstance().getLogger().logException(ee);
            return null;
        }
    }

    @Override
    public TrackEvent process(TrackEvent e) {
        // The event's own name uses the same short form, _appPur, that the payload writes under
        // _event_name.
        e.setCustomEventName("_appPur");
        JSONObject data = buildPayload(e);
        if (StringUtils.isEmpty(data)) return null;
        e.setTrackEventData(data);

        // Recording happens only once a non-empty payload has been attached.
        TrackEventUtil.recordEvent(e);


        SdkGlobal.getInstance().getLogger().log("SolarEngineSDK.TrackerEventAppPurchase", e.getTrackEventData().toString());


        return e;
    }
}
