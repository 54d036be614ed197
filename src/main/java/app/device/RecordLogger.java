package app.device;

import android.content.Context;

import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;

import java.util.HashMap;
import java.util.Iterator;

import app.context.SolarEngine;
import app.context.SdkGlobal;
import app.env.AppEnv;
import app.event.EventRecord;
import app.tracking.ClientTrackingInfo;
import solar.core.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecordLogger {
    public static void logRecordIfEnabled(int type, String record_msg, EventRecord er, String class_name, String function) {
        if (SdkGlobal.getInstance().getDeviceInfo().logEnabled == 0) {
            return;
        }
        sendSdkRecord(buildRecordObject(type, record_msg, er.trackEventName,
                er.eventId, er.tms, readLogCount(er), class_name, function, 0));
    }

    public static void sendSdkRecord(JSONObject recordObject) {
        if (StringUtils.isNotNull(recordObject)) {
            SolarEngine.getInstance().trackEvent(new TrackEvent(
                    TrackEventType.TRACK_EVENT_TYPE_SDK_RECORD, "sesdk_record_log",
                    null, null, recordObject));
        }
    }

    public static int readLogCount(EventRecord er) {
        try {
            JSONObject data = new JSONObject(er.eventData).optJSONObject(
                    "properties");

            if (StringUtils.isNotNull(data)) {
                return data.optInt("_log_count");
            }
        } catch (JSONException ex) {

        }
        return -1;
    }

    public static JSONObject buildRecordObject(int type,
                                               String record_msg, String event_name,
                                               String event_id, long event_time,
                                               int log_count, String class_name,
                                               String function, int recordtype) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("user_appkey", SdkGlobal.getInstance()
                    .getAppId());
            jObject.put("record_type", type);
            jObject.put("record_msg", record_msg);
            jObject.put("event_name", event_name);
            jObject.put("event_id", event_id);
            jObject.put("event_time", event_time);
            jObject.put("log_count", log_count);
            jObject.put("class_name", class_name);
            jObject.put("function_name", function);
            jObject.put("install_insert", SharedPrefsStore
                    .getBooleanWithDefault("install_insert", false));
            jObject.put("install_send", SharedPrefsStore
                    .getBooleanWithDefault("install_send", false));
            jObject.put("install_state", SharedPrefsStore.getIntWithDefault(
                    "install_state", 0));
            jObject.put("retry", recordtype);
        } catch (JSONException ex) {
        }
        return jObject;
    }

    // <editor-fold desc="# 公共的事件属性的方法">

    /**
     * 追踪事件的公用属性 distinct_id accountid visitorid 所需的数据
     */
    public static void addCommonProperties(JSONObject properties) {
        try {
            String cluster = AppEnv.getPackageType() == 1 ? "APP_KEY_PLACEHOLDER_1" : "APP_KEY_PLACEHOLDER_2";
            properties.put("_appkey", cluster);
            properties.put("_source_type", "sdk");
            properties.put("_account_id", SdkGlobal.getInstance()
                    .getStorageManager().getAccountId());
            properties.put("_visitor_id", SdkGlobal.getInstance()
                    .getStorageManager().getVisitorId().replace("\\u0001", ""));
            properties.put("_session_id",
                    SdkGlobal.getInstance().getDeviceIdentifier());
            properties.put("_uuid", SdkGlobal.getInstance().getSessionState()
                    .getUuid());
            // 如果本地配置打开了开关，那么此处将不携带设备标识信息
            if (!(SdkGlobal.getInstance().getConfig()
                    .isEnabled()
                    || SdkGlobal.getInstance().getConfig()
                    .getUuid() || SdkGlobal.getInstance()
                    .getConfig().isLimitAdTracking())) {
                properties.put("_android_id", SharedPrefsStore
                        .getString("android_id"));
                ClientTrackingInfo sessionInfo = SdkGlobal.getInstance()
                        .getSessionState();
                if (StringUtils.isNotNull(sessionInfo)) {
                    String oaid = sessionInfo.getOaid();
                    if (StringUtils.isNotEmpty(oaid)) {
                        properties.put("_oaid", oaid);
                    }

                    String gaid = sessionInfo.getAppId();
                    if (StringUtils.isNotEmpty(gaid)) {
                        properties.put("_gaid", gaid);
                    }
                }

            }
        } catch (JSONException ex) {
            SdkGlobal.getInstance().getEventStore().report(
                    ex);
            return;
        }
        try {
            HashMap<Object, Object> distinctId = (HashMap) DeviceUtil.getDistinctIdMap();
            String distinctid = (String) distinctId.get("distinctId");
            int distinctid_type = (int) distinctId.get("distinctIdType");
            if (StringUtils.isNotEmpty(distinctid)) {
                properties.put("_distinct_id", distinctid.trim());
                properties.put("_distinct_id_type", distinctid_type);
            }
        } catch (Exception ex) {
            SdkGlobal.getInstance().getEventStore().report(
                    ex);
        }
        try {
            properties.put("_package_type", AppEnv.getPackageType());
        } catch (JSONException ex) {
            SdkGlobal.getInstance().getEventStore().report(
                    ex);
        }
    }
    // </editor-fold>

    public static void logTrackEvent(int type, String record_msg, TrackEvent trackEvent, String class_name, String function, int retry) {
        try {
	    if (SdkGlobal.getInstance().getDeviceInfo().logEnabled == 0) {
        	return;
  	    }

	    String eventName = StringUtils.isNotNull(trackEvent) ? trackEvent.getCustomEventName() : "";
	    String trackId = StringUtils.isNotNull(trackEvent) ? trackEvent.getUuid() : "";
	    long trackTime = StringUtils.isNotNull(trackEvent) ? trackEvent.getTrackTime() : -1;
	    int logCount = StringUtils.isNotNull(trackEvent) ? trackEvent.getLogCount() : -1;

            JSONObject jObject = buildRecordObject(type, record_msg, eventName, trackId, trackTime,
			 	 		  logCount, class_name, function, retry);
        
	    sendSdkRecord(jObject);

        } catch (Exception ex) {
            SdkGlobal.getInstance().getEventStore().report(
                    ex);
        }
    }

    public static JSONObject buildDeviceInfo(TrackEvent trackEvent) {
        Context context = SdkGlobal.getInstance().getAppContext();
        JSONObject properties = new JSONObject();
        try {
            properties.put("_language",
                    DeviceUtil.getLanguage2());
            properties.put("_locale", DeviceUtil.getLocale());
            properties.put("_time_zone",
                    DeviceUtil.getTimeZoneOffset());
            properties.put("_log_count", trackEvent.getLogCount());

            properties.put("_manufacturer", SharedPrefsStore
                    .getString("manufacturer"));

            properties.put("_platform", 1);
            properties.put("_os_version", SharedPrefsStore
                    .getString("os_version"));
            properties.put("_screen_height",
                    DeviceUtil.getScreenHeight(context));
            properties.put("_screen_width",
                    DeviceUtil.getScreenWidth(context));
            properties.put("_density", DeviceUtil.getDensity(context));

            properties.put("_device_model", SharedPrefsStore
                    .getString("device_modle"));

            properties.put("_device_type", DeviceUtil.isLargeScreen(context) ? 2 : 1);
            properties.put("_network_type",
                    NetworkUtils.getNetworkType(context));
            properties.put("_app_version",
                    DeviceUtil.getVersionName(context));
            properties.put("_app_version_code",
                    String.valueOf(DeviceUtil.getVersionCode(context)));
            properties.put("_package_name",
                    DeviceUtil.getPackageName(context));
            properties.put("_app_name", DeviceUtil.getAppName(context));
            properties.put("_lib", 1);
            properties.put("_lib_version", "1.2.8.0");

            properties.put("_is_first_time",
                    SharedPrefsStore.getBooleanWithDefault(
                            trackEvent.getCustomEventName(), true));
            properties.put("_is_first_day", SharedPrefsStore
                    .getBooleanWithDefault("is_frist_day", true));

        } catch (JSONException ex) {
            SdkGlobal.getInstance().getEventStore().report(
                    ex);
        }

        return properties;
    }

    public static void addCustomProperties(JSONObject propertyobject, TrackEvent trackEvent) {
        JSONObject customProperties = new JSONObject();
        try {
            JSONObject custom = trackEvent.getCustomData();
            if (StringUtils.isNotNull(custom)) {
                StringUtils.copyAll(customProperties, custom);
            }
            propertyobject.put("custom_properties", customProperties);
        } catch (Exception ex) {
            SdkGlobal.getInstance().getEventStore().report(
                    ex);
        }
    }

    public static JSONObject copyJsonObject(JSONObject object) {
        JSONObject eventObject = new JSONObject();
        try {
            if (StringUtils.isEmpty(object)) {
                return null;
            }
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                eventObject.put(key, object.get(key));
            }
        } catch (JSONException ex) {
            SdkGlobal.getInstance().getEventStore()
                    .report(ex);
        }
        return eventObject;
    }

}
