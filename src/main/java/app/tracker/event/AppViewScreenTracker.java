/*
 * Turns a screen-view event into a JSON payload named _appViewScreen, attaches it to the event and
 * records it. The payload's _event_type depends on the event's source, and its properties are
 * merged with the event's predefined data. A JSON failure is only logged and returns null, and
 * process then drops the event by returning null.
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
 * 页面浏览事件
 */
public final class AppViewScreenTracker extends EventTracker {
    public static final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_APPLICATION_APP_VIEW_SCREEN;
    public final JSONObject buildPayload(TrackEvent e){
        JSONObject payload = new JSONObject();

        try{
            //数据类型
            payload.put("_type", "event");
            //事件时间
            payload.put("_ts", e.getTrackTime());
            //事件内部guid
            payload.put("_event_id",e.getUuid());
            //事件类型,按来源区分
            if (e.getFrom() == 1){
                // A source of 1 yields event type 3; any other source, such as 0, yields 2.
                payload.put("_event_type", 3);
            }else {
                payload.put("_event_type", 2);
            }
            //附加信息
            EventDataComposer.composeEventData(payload, e);

            payload.put("_event_name", "_appViewScreen");

            // The third argument false is what this tracker passes to mergePredefinedData; the
            // custom-event tracker passes true.
            JSONObject properties = TrackEventUtil.mergePredefinedData(
                    TrackEventUtil.buildProperties(e),
                    e.getPredefinedData(),
                    false);

            // Empty merged properties are written as an empty string and the method returns early,
            // skipping extra properties.
            if(StringUtils.isEmpty(properties)){
                payload.put("properties", "");
                return payload;
            }else {
                TrackEventUtil.putProperties(payload,properties);
            }

            TrackEventUtil.putExtraProperties(payload,e);
            return payload;

        }catch (JSONException ee){

            // Only the global logger sees this failure; no record event is written.
            SdkGlobal.getInstance().getLogger().logException(ee);
            return null;
        }
    }

    @Override
    public TrackEvent process(TrackEvent e) {
        e.setCustomEventName("_appViewScreen");
        JSONObject data = buildPayload(e);
        // Returns null when buildPayload failed or produced nothing, so nothing is recorded.
        if (StringUtils.isEmpty(data)) return null;
        e.setTrackEventData(data);

        TrackEventUtil.recordEvent(e);

        SdkGlobal.getInstance().getLogger().log("SolarEngineSDK.TrackerEventAppViewScreen", e.getTrackEventData().toString());

        return e;
    }

}
