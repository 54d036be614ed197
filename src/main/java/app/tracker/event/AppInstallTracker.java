/*
 * Builds the JSON payload for the app-install event, attaches it to the event, marks the install
 * as reported in shared preferences and records the event. Properties come straight from
 * buildProperties with no predefined data merged, and _event_type is fixed at 1. A failed build
 * returns null, so neither the flag nor the record is written in that case.
 */
package app.tracker.event;

import app.context.SdkGlobal;
import app.device.EventDataComposer;
import app.device.RecordLogger;
import app.device.SharedPrefsStore;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.store.TrackEventUtil;
import solar.core.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【事件】app安装事件
 */
public class AppInstallTracker extends EventTracker {
    public static final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_APPLICATION_INSTALL;
    /**
     * Returns null on a JSON failure; otherwise returns a payload whose properties entry may be an
     * empty string.
     */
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
            //事件名称
            payload.put("_event_name", "_appInstall");

            //事件属性
            JSONObject properties = TrackEventUtil.buildProperties(e);
            // Empty properties get an empty-string entry and an early return, which skips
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

        }catch (JSONException ee){

            // A JSON failure is reported twice: as a record event with code 20001 that names
            // composeProperties(), and to the global logger. The caller then receives null.
            RecordLogger.logTrackEvent(20001, ee.toString(),
                    e, "SolarEngineSDK.TrackerEventAppInstall", "composeProperties()",0);
            SdkGlobal.getInstance().getLogger().logException(ee);

            return null;
        }
    }

    @Override
    public TrackEvent process(TrackEvent e) {
        e.setCustomEventName("_appInstall");
        JSONObject data = buildPayload(e);
        if (StringUtils.isEmpty(data)) return null;
        e.setTrackEventData(data);


        //标记安装事件已上报
        if(!SharedPrefsStore.getBooleanWithDefault("is_track_appinstall", false)){
            // The flag is written only while it is still false, so later installs leave it
            // unchanged. It is set before recordEvent runs.
            SharedPrefsStore.putBoolean("is_track_appinstall",true);
        }


        // Recording follows both the payload attachment and the flag update.
        TrackEventUtil.recordEvent(e);

        SdkGlobal.getInstance().getLogger().log("SolarEngineSDK.TrackerEventAppInstall", e.getTrackEventData().toString());


        return e;
    }
}
