/*
 * Records the end of an app session in two stages. trackAppEnd builds an app-end event from a
 * TrackEvent and adds account, identifier, locale, network, channel, duration and first-time
 * fields plus preset and user properties. It saves the resulting JSON in local storage under
 * se_appEnd_data. trackAppQuit takes a JSON string holding trackEventData, trackTime and uuid and
 * clears the first-time flag when set. In debug mode it then dispatches the event at once;
 * otherwise it inserts it into the event database and stops the session. mergeUserProperties
 * copies cached user properties into a custom-properties object for trackAppEnd.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import com.reyun.solar.engine.infos.PresetEventType;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;
import com.reyun.solar.engine.utils.store.TrackEventUtil;

import java.util.Iterator;

import app.context.PresetEventStore;
import app.context.SdkGlobal;
import app.context.SolarEngine;
import app.event.EventRecord;
import app.event.SeDbManager;
import app.tracking.SdkConfig;
import solar.core.LocalStorage;
import solar.core.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @noinspection ALL
 */
public class SessionReporter {
    public static void trackAppQuit(String data) {
        // A device-info object with disabled set stops tracking; a null device-info does not.
        SdkConfig deviceInfo = SdkGlobal.getInstance().getDeviceInfo();
        if (StringUtils.isNotNull(deviceInfo) && deviceInfo.disabled) {
            return;
        }
        // Empty input, or JSON without a trackEventData object, does nothing.
        if (StringUtils.isNotEmpty(data)) {
            try {
                JSONObject originObj = new JSONObject(data);
                JSONObject objectTrackEventData = originObj.optJSONObject("trackEventData");

                if (StringUtils.isNotNull(objectTrackEventData)) {
                    String event_id = objectTrackEventData.optString("_event_id", "");
                    long ts = objectTrackEventData.optLong("_ts");
                    JSONObject properties = objectTrackEventData.optJSONObject("properties");
                    if (StringUtils.isNotNull(properties)) {
                        // When the event is marked as the first of its kind, the stored flag under
                        // the quit event's name is set to false before the event is sent or
                        // stored.
                        if (properties.optBoolean("_is_first_time")) {
                            String eventName = TrackEventType.TRACK_EVENT_TYPE_APPLICATION_QUIT.getTrackEventName();
                            SharedPrefsStore.putBoolean(eventName, false);
                        }
                    }

                    //如果是debug模式，立即上报
                    if (SdkGlobal.getInstance().getConfig().isDebug()) {
                        TrackEvent trackEvent = new TrackEvent();
                        trackEvent.setTrackEventData(objectTrackEventData);
                        trackEvent.setTrackTime(originObj.optLong("trackTime"));
                        trackEvent.setUuid(originObj.optString("uuid"));
                        trackEvent.setTrackEventType(TrackEventType.TRACK_EVENT_TYPE_APPLICATION_QUIT);
                        SolarEngine.getInstance().dispatchEvent(trackEvent);
                    } else {
                        // The record holds the event JSON, its _event_id (empty if missing), the
                        // current time and the event's own _ts (0 if missing).
                        EventRecord entry = new EventRecord(objectTrackEventData.toString(), event_id, 0,
                                System.currentTimeMillis(), ts,
                                TrackEventType.TRACK_EVENT_TYPE_APPLICATION_QUIT.getTrackEventName(), 100);

                        SeDbManager.getInstance().insertEvent(entry);
                        // stopSession runs only after the insert call returns.
                        SolarEngine.getInstance().stopSession();
                    }
                }
            } catch (Exception e) {
                SdkGlobal.getInstance().getEventStore().logException(e);
            }
        }
    }

    /**
     * duration arrives in seconds and is stored in milliseconds; is1st and firstDay become
     * _is_first_time and _is_first_day.
     */
    public static void trackAppEnd(int duration, TrackEvent trackEvent, boolean is1st, boolean firstDay) {
        if (StringUtils.isNull(trackEvent)) return;

        Context mContext = SdkGlobal.getInstance().getAppContext();
        // The event is read back from its toString output. Output that is not JSON is logged as an
        // exception, and output without a trackEventData object saves nothing.
        String serialize = trackEvent.toString();
        // The three limit flags are read once and reused for both identifier blocks below.
        boolean oaidLimited = SdkGlobal.getInstance().getConfig().isOaidLimited();
        boolean gaidLimited = SdkGlobal.getInstance().getConfig().isGaidLimited();
        boolean androidIdLimited = SdkGlobal.getInstance().getConfig().isAndroidIdLimited();
        if (StringUtils.isNotEmpty(serialize)) {
            try {
                JSONObject originObj = new JSONObject(serialize);
                JSONObject objectTrackEventData = originObj.optJSONObject("trackEventData");
                if (StringUtils.isNotNull(objectTrackEventData)) {
                    objectTrackEventData.put("_account_id", SdkGlobal.getInstance().getStorageManager().getAccountId());
                    objectTrackEventData.put("_visitor_id", SdkGlobal.getInstance().getStorageManager().getVisitorId());
                    // Identifiers are added only when no limit flag is set. _gaid is put even when
                    // empty, while _oaid needs a non-empty value.
                    if (!oaidLimited && !gaidLimited && !androidIdLimited) {
                        String oaid = SdkGlobal.getInstance().getSessionState().getOaid();
                        if (StringUtils.isNotEmpty(oaid)) {
                            objectTrackEventData.put("_oaid", oaid);
                        }
                        objectTrackEventData.put("_gaid", SdkGlobal.getInstance().getSessionState().getAppId());
                    }
                    // _out is the wall-clock time of this call in milliseconds, not the event's
                    // own time.
                    objectTrackEventData.put("_out", System.currentTimeMillis());

                    JSONObject properties = objectTrackEventData.optJSONObject("properties");
                    if (StringUtils.isNotNull(properties)) {
                        properties.put("_time_zone", DeviceUtil.getTimeZoneOffset());
                        properties.put("_language", DeviceUtil.getLanguage2());
                        properties.put("_locale", DeviceUtil.getLocale());
                        if (StringUtils.isNotNull(mContext)) {
                            properties.put("_network_type", NetworkUtils.getNetworkType(mContext));
                        }
                        properties.put("_log_count", SdkGlobal.getInstance().getStatus());
                        String channel = SdkGlobal.getInstance().getStorageManager().getChannel();
                        // An empty stored channel falls back to the metadata value read on the
                        // next line; the result is put even if still empty.
                        if (StringUtils.isEmpty(channel)) {
                            channel = DeviceUtil.getMetaData(mContext, "UMENG_CHANNEL");
                        }
                        properties.put("_channel", channel);
                        //duration 单位为秒
                        properties.put("_duration", duration * 1000);
                        properties.put("_is_first_time", is1st);
                        properties.put("_is_first_day", firstDay);
                        objectTrackEventData.put("properties", properties);
                    }

                    JSONObject customProperties = objectTrackEventData.optJSONObject("custom_properties");
                    if (StringUtils.isNotNull(customProperties)) {
                        if (!oaidLimited && !gaidLimited && !androidIdLimited) {
                            String oaidLimitState = SdkGlobal.getInstance().getSessionState().getLanguage();
                            if (StringUtils.isNotEmpty(oaidLimitState)) {
                                customProperties.put("oaidLimitSolarEngineState", oaidLimitState);
                            }

                            customProperties.put("gaidLimitSolarEngineState", SdkGlobal.getInstance().getSessionState().getUserId());
                        }
                        // User properties are merged after the preset ones; because put
                        // overwrites, a user property replaces any earlier entry with the same
                        // key.
                        TrackEventUtil.mergePresetProperties(PresetEventStore.getInstance().getPresetEvent(PresetEventType.AppEnd), customProperties);
                        //并入UserProperty
                        mergeUserProperties(customProperties);
                        objectTrackEventData.put("custom_properties", customProperties);
                    }
                    originObj.put("trackEventData", objectTrackEventData);
                    if (StringUtils.isNotNull(originObj.toString())) {
                        LocalStorage.getInstance().putString("se_appEnd_data", originObj.toString());
                    }
                }
            } catch (JSONException e) {
                SdkGlobal.getInstance().getEventStore().logException(e);
            }
        }
    }

    /**
     * Copies each key of the cached se_user_property JSON into properties, overwriting keys
     * already there. An empty cache adds nothing. An unparsable cache fails before any put, so it
     * is only logged and properties stays unchanged.
     */
    public static void mergeUserProperties(JSONObject properties) {
        String userProps = SharedPrefsStore.getCachedString("se_user_property", "");
        try {
            JSONObject userPropsJson;
            if (TextUtils.isEmpty(userProps)) {
                userPropsJson = new JSONObject();
            } else {
                userPropsJson = new JSONObject(userProps);
            }
            Iterator<String> keys = userPropsJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = userPropsJson.get(key);
                properties.put(key, value);
            }
        } catch (JSONException e) {
            SdkGlobal.getInstance().getEventStore().logException(e);
        }
    }
}
