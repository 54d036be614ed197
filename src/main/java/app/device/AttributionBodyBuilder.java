/*
 * Builds the common body of an attribution request together with its signature, returned as a Pair
 * of the JSON body and the hex HMAC-MD5 string. The signed text joins _appkey, the optional
 * _distinct_id and _distinct_id_type, and _ts as key=value pairs separated by &, for example
 * "_appkey=k&_distinct_id=d&_distinct_id_type=1001&_ts=1000".
 */
package app.device;

import android.util.Pair;

import java.util.Map;

import app.context.SdkGlobal;
import app.env.AppEnv;
import solar.core.StringUtils;

import org.json.JSONObject;

/**
 * 归因请求的通用body及签名
 */
public class AttributionBodyBuilder {
    public static Pair<JSONObject, String> composeBody2() {
        JSONObject body = new JSONObject();
        StringBuilder signSource = new StringBuilder();
        String signature = "";
        try {
            String appId = SdkGlobal.getInstance().getAppId();
            body.put("_appkey", appId);
            body.put("_package_type", AppEnv.getPackageType());
            signSource.append("_appkey").append("=").append(appId).append("&");
            // When there is no session state this map is empty, unboxing the missing type throws,
            // and the catch returns a body holding only _appkey and _package_type with an empty
            // signature.
            Map<Object, Object> map = DeviceUtil.getDistinctIdMap();
            String distinctId = (String) map.get("distinctId");
            int distinctIdType = (int) map.get("distinctIdType");
            // An empty id, which getDistinctIdMap pairs with type -1001, leaves both distinct-id
            // fields out of the body and out of the signed text.
            if (StringUtils.isNotEmpty(distinctId)) {
                body.put("_distinct_id", distinctId.trim());
                signSource.append("_distinct_id").append("=").append(distinctId.trim()).append("&");
                body.put("_distinct_id_type", String.valueOf(distinctIdType));
                signSource.append("_distinct_id_type").append("=").append(distinctIdType).append("&");
            }

            long ts = System.currentTimeMillis();
            body.put("_ts", String.valueOf(ts));
            signSource.append("_ts").append("=").append(ts);
            String rawSource = new String(signSource);
            // The signature is taken before _gaid and _android_id are added, so those fields are
            // not covered by it.
            signature = HmacUtil.hmacMd5Hex(rawSource, HmacUtil.getConstantOne());

            // Device identifiers are added only when all three config flags are false, and they
            // come from cached shared preferences rather than fresh lookups.
            if (!SdkGlobal.getInstance().getConfig().isEnabled()
                    && !SdkGlobal.getInstance().getConfig().isAdTrackingLimited()
                    && !SdkGlobal.getInstance().getConfig().isAndroidIdBlocked()) {
                String adid = SharedPrefsStore.getCachedString("adid", "");
                if (StringUtils.isNotEmpty(adid)) {
                    body.put("_gaid", adid);
                }

                String androidId = SharedPrefsStore.getCachedString("android_id", "");
                if (StringUtils.isNotEmpty(androidId)) {
                    body.put("_android_id", androidId);
                }

            }
        } catch (Exception e) {
            SdkGlobal.getInstance().getEventStore().reportException(e);
            RecordLogger.logTrackEvent(20005, e.toString(), null, "SolarEngineSDK.GetAttributionUtil", "composeBody()", 0);
        }
        return new Pair<>(body, signature);
    }
}
