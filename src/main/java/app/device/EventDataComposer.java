package app.device;

import android.os.Build;

import app.context.SdkGlobal;
import app.env.AppEnv;
import app.tracking.ClientTrackingInfo;
import solar.core.OaidFetcher;
import solar.core.StringUtils;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EventDataComposer {
    public static void composeEventData(JSONObject paramJSONObject, TrackEvent paramTrackEvent) {
        ClientTrackingInfo localDeviceTrackingInfo;
        try {
            localDeviceTrackingInfo = SdkGlobal.getInstance().getSessionState();
            int packageType = AppEnv.getPackageType();
            TrackEventType trackEventType = paramTrackEvent.getTrackEventType();
            // internal SDK events are reported under fixed app keys
            String appKey = "YOUR_APP_KEY_1";
            if (trackEventType == TrackEventType.TRACK_EVENT_TYPE_CUSTOM_EVENT && paramTrackEvent.getCustomEventName().equals("sdkRCRequestCost")) {
                if (packageType != 1) {
                    appKey = "YOUR_APP_KEY_2";
                }
                paramJSONObject.put("_appkey", appKey);
            } else if (paramTrackEvent.getTrackEventType() != TrackEventType.TRACK_EVENT_TYPE_DELETE
                    || !paramTrackEvent.getCustomEventName().equals("_delete")) {
                paramJSONObject.put("_appkey", SdkGlobal.getInstance().getAppId());
            } else {
                if (packageType != 1) {
                    appKey = "YOUR_APP_KEY_2";
                }
                paramJSONObject.put("_appkey", appKey);
            }
            paramJSONObject.put("_source_type", "sdk");
            paramJSONObject.put("_account_id", SdkGlobal.getInstance().getStorageManager().getAccountId());
            paramJSONObject.put("_visitor_id", SdkGlobal.getInstance().getStorageManager().getVisitorId().replace("\\u0001", ""));
            paramJSONObject.put("_session_id", SdkGlobal.getInstance().getDeviceIdentifier());
            paramJSONObject.put("_uuid", SdkGlobal.getInstance().getSessionState().getUuid());
            if (!SdkGlobal.getInstance().getConfig().isEnabled()
                    && !SdkGlobal.getInstance().getConfig().isOptedOut()
                    && !SdkGlobal.getInstance().getConfig().isBlocked()) {
                String gaid = SharedPrefsStore.getCachedString("adid", "");
                if (StringUtils.isNotEmpty(gaid)) {
                    paramJSONObject.put("_gaid", gaid);
                }
                String androidId = SharedPrefsStore.getString("android_id");
                if (StringUtils.isNotEmpty(androidId)) {
                    paramJSONObject.put("_android_id", androidId);
                }
                if (OaidFetcher.isOaidPluginAvailable()) {
                    String oaid = localDeviceTrackingInfo.getOaid();
                    if (StringUtils.isNotEmpty(oaid)) {
                        paramJSONObject.put("_oaid", oaid);
                    }
                }
            }
            paramJSONObject.put("_ua", SharedPrefsStore.getString("ua"));
        } catch (JSONException localJSONException) {
            RecordLogger.logTrackEvent(20001, localJSONException.toString(), paramTrackEvent, "SolarEngineSDK.ComposeEventDataUtil", "composeEventData()", 0);
            SdkGlobal.getInstance().getEventStore().logException(localJSONException);
            return;
        }
        try {
            HashMap<Object, Object> localHashMap = (HashMap) DeviceUtil.getDistinctIdMap();
            String distinctId = (String) localHashMap.get("distinctId");
            int distinctIdType = (Integer) localHashMap.get("distinctIdType");
            if (StringUtils.isNotEmpty(distinctId)) {
                paramJSONObject.put("_distinct_id", distinctId.trim());
                paramJSONObject.put("_distinct_id_type", distinctIdType);
            }
        } catch (Exception localException) {
            RecordLogger.logTrackEvent(20005, localException.toString(), paramTrackEvent, "SolarEngineSDK.ComposeEventDataUtil", "composeEventData()", 0);
            SdkGlobal.getInstance().getEventStore().logException(localException);
        }
        try {
            paramJSONObject.put("_build_id", String.valueOf(Build.ID));
            paramJSONObject.put("_out", paramTrackEvent.getTrackTime());
            paramJSONObject.put("_upt", DeviceUtil.getBootTimeMillis());
            paramJSONObject.put("_package_type", AppEnv.getPackageType());
            String checkId = paramTrackEvent.getCheckId();
            if (StringUtils.isNotEmpty(checkId)) {
                paramJSONObject.put("_first_event_check_id", checkId);
            }
            String amazonId = localDeviceTrackingInfo.getAmazonId();
            if (StringUtils.isNotEmpty(amazonId)) {
                paramJSONObject.put("_amazon_id", amazonId);
            }
        } catch (JSONException localJSONException) {
            RecordLogger.logTrackEvent(20001, localJSONException.toString(), paramTrackEvent, "SolarEngineSDK.ComposeEventDataUtil", "composeEventData()", 0);
            SdkGlobal.getInstance().getEventStore().logException(localJSONException);
        }
    }
}
