/*
 * Adds device identifiers and install-attribution data to an event record's JSON. enrichEvent
 * reads identifiers from the shared session state held by SdkGlobal and parses the record's
 * eventData. It adds top-level underscore fields, and for _appInstall events it adds cached
 * install fields to the nested properties object. The result is serialized back into the same
 * record, so callers see the change through the record they passed in.
 */
package app.device;

import app.context.SdkGlobal;
import app.event.EventRecord;
import app.tracking.ClientTrackingInfo;
import solar.core.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @noinspection ALL
 */
public class EventPreprocessor {
    /**
     * Parses data.eventData as the event JSON, adds device fields, and writes the result back. On a
     * JSON error the error is logged and data.eventData is left unchanged.
     */
    public static void enrichEvent(EventRecord data) {
        // Every session read, parse and put sits inside one try, so a JSONException at any step
        // skips the write-back at the end and leaves eventData as it was.
        try {
            ClientTrackingInfo sessionState = SdkGlobal.getInstance().getSessionState();
            String androidId = sessionState.getAndroidId();
            String userAgent = sessionState.getUserAgent();
            String manufacturer = sessionState.getManufacturer();
            String osVersion = sessionState.getOsVersion();
            String deviceModel = sessionState.getDeviceModel();
            String aaid = sessionState.getAppId();
            String uuid = sessionState.getUuid();
            String gaidLimited = sessionState.getUserId();
            JSONObject trackEventObj = new JSONObject(data.eventData);

            // 添加gaid
            if (StringUtils.isNotEmpty(aaid)) {
                // The identifier is added only when none of the three limit flags in the config is
                // set; any one set flag suppresses it. The same triple check guards _android_id
                // and the custom_properties entry below.
                if (!SdkGlobal.getInstance().getConfig().isOaidLimited() && !SdkGlobal.getInstance().getConfig().isGaidLimited() && !SdkGlobal.getInstance().getConfig().isAndroidIdLimited()) {
                    trackEventObj.put("_gaid", aaid);
                }
            }

            // 添加uuid
            if (StringUtils.isNotEmpty(uuid)) {
                // Unlike the guarded identifiers, _uuid and _ua are added whenever they are
                // non-empty, whatever the limit flags say.
                trackEventObj.put("_uuid", uuid);
            }

            // 添加ua
            if (StringUtils.isNotEmpty(userAgent)) {
                trackEventObj.put("_ua", userAgent);
            }

            // 添加androidId
            if (StringUtils.isNotEmpty(androidId)) {
                if (!SdkGlobal.getInstance().getConfig().isOaidLimited() && !SdkGlobal.getInstance().getConfig().isGaidLimited() && !SdkGlobal.getInstance().getConfig().isAndroidIdLimited()) {
                    trackEventObj.put("_android_id", androidId);
                }
            }

            // Manufacturer, OS version and device model are likewise added unconditionally when
            // non-empty.
            if (StringUtils.isNotEmpty(manufacturer)) {
                trackEventObj.put("_manufacturer", manufacturer);
            }
            if (StringUtils.isNotEmpty(osVersion)) {
                trackEventObj.put("_os_version", osVersion);
            }
            if (StringUtils.isNotEmpty(deviceModel)) {
                trackEventObj.put("_device_model", deviceModel);
            }

            // optString gives an empty string when _event_name is missing, so the equals check
            // below cannot throw; optJSONObject gives null when a key is absent or not an object.
            String eventName = trackEventObj.optString("_event_name");
            JSONObject properties = trackEventObj.optJSONObject("properties");
            JSONObject custom_properties = trackEventObj.optJSONObject("custom_properties");
            // 安装事件
            if (eventName.equals("_appInstall")) {
                // properties is the same object held inside trackEventObj, so the puts below
                // change it in place and need no re-put.
                if (StringUtils.isNotNull(properties)) {
                    String installReferrer = SharedPrefsStore.getCachedString("install_referrer", "");
                    if (StringUtils.isNotEmpty(installReferrer)) {
                        properties.put("_install_referrer", installReferrer);
                    }
                    long referrer_click_timestamp_seconds = SharedPrefsStore.getLong("referrer_click_timestamp_seconds");
                    // Each timestamp is added only when positive; a zero or negative stored value
                    // leaves the field out.
                    if (referrer_click_timestamp_seconds > 0) {
                        properties.put("_referrer_click_timestamp_seconds", referrer_click_timestamp_seconds);
                    }
                    long install_begin_timestamp_seconds = SharedPrefsStore.getLong("install_begin_timestamp_seconds");
                    if (install_begin_timestamp_seconds > 0) {
                        properties.put("_install_begin_timestamp_seconds", install_begin_timestamp_seconds);
                    }
                    long referrer_click_timestamp_server_seconds = SharedPrefsStore.getLong("referrer_click_timestamp_server_seconds");
                    if (referrer_click_timestamp_server_seconds > 0) {
                        properties.put("_referrer_click_timestamp_server_seconds", referrer_click_timestamp_server_seconds);
                    }
                    long install_begin_timestamp_server_seconds = SharedPrefsStore.getLong("install_begin_timestamp_server_seconds");
                    if (install_begin_timestamp_server_seconds > 0) {
                        properties.put("_install_begin_timestamp_server_seconds", install_begin_timestamp_server_seconds);
                    }
                    String installVersion = SharedPrefsStore.getCachedString("install_version", "");
                    if (StringUtils.isNotEmpty(installVersion)) {
                        properties.put("_install_version", installVersion);
                    }
                    // _google_play_instant is added only when at least one of install version or
                    // referrer was found; for example, referrer x with an empty version still adds
                    // it.
                    if (StringUtils.isNotEmpty(installVersion) || StringUtils.isNotEmpty(installReferrer)) {
                        boolean googlePlayInstant = SharedPrefsStore.getBoolean("google_play_instant");
                        properties.put("_google_play_instant", googlePlayInstant);
                    }
                }
            }
            // 添加gaidLimited
            if (StringUtils.isNotNull(custom_properties)) {
                if (!SdkGlobal.getInstance().getConfig().isOaidLimited() && !SdkGlobal.getInstance().getConfig().isGaidLimited() && !SdkGlobal.getInstance().getConfig().isAndroidIdLimited()) {
                    // The getUserId value is put even when empty.
                    custom_properties.put("gaidLimitSolarEngineState", gaidLimited);
                }
            }

            // 更新事件信息
            data.eventData = trackEventObj.toString();
        } catch (JSONException e) {
            SdkGlobal.getInstance().getEventStore().logException(e);
        }
    }
}
