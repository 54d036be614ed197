/*
 * Answers a page script's request for app and device data. The page calls getSEAppData with a URI;
 * the URI must start with the expected prefix, and the callback function name is parsed from it.
 * buildAppData then composes a JSON object of identifiers and device properties. The result is
 * evaluated in webView as a call to that function, with the JSON passed as one single-quoted
 * string argument. webView has to be set by the owner beforehand, and jsFunction keeps the last
 * callback name that was accepted.
 */
package app.context;

import android.content.Context;
import android.webkit.JavascriptInterface;

import java.util.HashMap;

import solar.core.StringUtils;

import app.env.AppEnv;

import app.device.DeviceUtil;
import app.device.NetworkUtils;
import app.device.RecordLogger;
import app.device.SharedPrefsStore;
import app.device.UriFuncNameParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsBridge {
    /**
     * Held as a plain Object and passed unchanged to app.device.JsBridge.webviewEvaluateJs.
     */
    public Object webView;
    /**
     * Set only after a URI passes the prefix check and yields a non-empty name, so rejected
     * requests leave the previous value in place.
     */
    public String jsFunction;

    // Collects app and device properties as JSON; returns an empty string if composing fails.
    public final String buildAppData() {
        JSONObject jSONObject = null;
        // A JSONException in either try block leaves jSONObject null, so the caller gets an empty
        // string rather than partial data.
        try {
            Context appContext = SdkGlobal.getInstance().getAppContext();
            jSONObject = new JSONObject();
            String appId = SdkGlobal.getInstance().getAppId();
            // Each identifier is added only when non-empty, so the page sees an absent key rather
            // than an empty string. appId is reused as the scratch variable for every one of them.
            if (StringUtils.isNotEmpty(appId)) {
                jSONObject.put("_appkey", appId);
            }
            appId = SdkGlobal.getInstance().getStorageManager().getAccountId();
            if (StringUtils.isNotEmpty(appId)) {
                jSONObject.put("_account_id", appId);
            }
            appId = SdkGlobal.getInstance().getStorageManager().getVisitorId();
            if (StringUtils.isNotEmpty(appId)) {
                jSONObject.put("_visitor_id", appId);
            }
            appId = SdkGlobal.getInstance().getSessionId();
            if (StringUtils.isNotEmpty(appId)) {
                jSONObject.put("_session_id", appId);
            }
            appId = SdkGlobal.getInstance().getSessionState().getUuid();
            if (StringUtils.isNotEmpty(appId)) {
                jSONObject.put("_uuid", appId);
            }
            appId = SharedPrefsStore.getCachedString("adid", "");
            if (StringUtils.isNotEmpty(appId)) {
                jSONObject.put("_gaid", appId);
            }
            appId = SharedPrefsStore.getCachedString("android_id", "");
            if (StringUtils.isNotEmpty(appId)) {
                jSONObject.put("_android_id", appId);
            }
            // Written on every call, with no emptiness check, unlike the identifiers above.
            jSONObject.put("_package_type", AppEnv.getPackageType());
            try {
                HashMap<Object, Object> distinctIdMap = (HashMap) DeviceUtil.getDistinctIdMap();
                appId = (String) distinctIdMap.get("distinctId");
                // A missing or non-Integer distinctIdType throws here, and the catch then drops
                // both distinct id keys, even when distinctId itself is usable.
                int intValue = ((Integer) distinctIdMap.get("distinctIdType")).intValue();
                if (StringUtils.isNotEmpty(appId) && StringUtils.isValid(appId)) {
                    // The validity checks run on the untrimmed id, but the trimmed form is what
                    // gets stored.
                    jSONObject.put("_distinct_id", appId.trim());
                    jSONObject.put("_distinct_id_type", intValue);
                }
            } catch (Exception e) {
                // the distinct id is optional
            }
            try {
                // _out is the wall-clock time of composition in milliseconds, and _upt comes from
                // DeviceUtil.getBootTimeMillis.
                jSONObject.put("_out", System.currentTimeMillis());
                jSONObject.put("_upt", DeviceUtil.getBootTimeMillis());
                // Device and app details go into a nested properties object instead of the top
                // level.
                JSONObject properties = new JSONObject();
                properties.put("_language", DeviceUtil.getLanguage2());
                properties.put("_locale", DeviceUtil.getLocale());
                properties.put("_time_zone", DeviceUtil.getTimeZoneOffset());
                String manufacturer = DeviceUtil.getManufacturer();
                if (StringUtils.isNotEmpty(manufacturer)) {
                    properties.put("_manufacturer", manufacturer);
                }
                properties.put("_platform", 1);
                properties.put("_os_version", DeviceUtil.getOsVersion());
                properties.put("_screen_height", DeviceUtil.getScreenHeight(appContext));
                properties.put("_screen_width", DeviceUtil.getScreenWidth(appContext));
                properties.put("_device_model", DeviceUtil.getDeviceModel());
                // Set to 2 when DeviceUtil.isLargeScreen reports a large screen, else 1.
                properties.put("_device_type", DeviceUtil.isLargeScreen(appContext) ? 2 : 1);
                properties.put("_network_type", NetworkUtils.getNetworkType(appContext));
                properties.put("_app_version", DeviceUtil.getVersionName(appContext));
                // The version code is stored as a string, unlike the numeric fields around it.
                properties.put("_app_version_code", String.valueOf(DeviceUtil.getVersionCode(appContext)));
                properties.put("_package_name", DeviceUtil.getPackageName(appContext));
                properties.put("_app_name", DeviceUtil.getAppName(appContext));
                String channel = SdkGlobal.getInstance().getStorageManager().getChannel();
                // Falls back to a manifest meta-data value when the stored channel is empty, and
                // puts whatever that lookup returns without a further check.
                if (StringUtils.isEmpty(channel)) {
                    channel = DeviceUtil.getMetaData(appContext, "UMENG_CHANNEL");
                }
                properties.put("_channel", channel);
                properties.put("_lib", 1);
                properties.put("_lib_version", "1.2.8.0");
                jSONObject.put("properties", properties);
            } catch (JSONException e2) {
                // A failure here also discards the identifiers already added, not just the nested
                // properties.
                jSONObject = null;
            }
        } catch (JSONException e3) {
            jSONObject = null;
        }
        String str = "";
        // Returns the serialized object, or the empty string when composing failed.
        return !StringUtils.isNull(jSONObject) ? jSONObject.toString() : str;
    }

    public Object getWebView() {
        return this.webView;
    }

    public String getJsFunction() {
        return this.jsFunction;
    }

    /**
     * Exposed to page script, and Android invokes it on a background thread rather than the UI
     * thread. Empty URIs, wrong prefixes, missing names and compose failures are each recorded
     * through RecordLogger with a numeric code.
     */
    @JavascriptInterface
    public void getSEAppData(String uri) {
        StringBuilder stringBuilder;
        SdkGlobal.getInstance().getEventStore().debug("SolarEngineSDK.SEJsAppInterface", "get Js scheme:" + uri);
        if (StringUtils.isEmpty(uri)) {
            SdkGlobal.getInstance().getEventStore().warn("SolarEngineSDK.SEJsAppInterface", "get Js scheme is null");
            RecordLogger.logTrackEvent(20010, "get Js scheme is null", null, "SolarEngineSDK.SEJsAppInterface", "getSEAppData()", 0);
        } else if (uri.startsWith("sesdk://interface/getSEAppData")) {
            String funcName = UriFuncNameParser.getFuncName(uri);
            if (StringUtils.isEmpty(funcName)) {
                SdkGlobal.getInstance().getEventStore().warn("SolarEngineSDK.SEJsAppInterface", "js function is null");
                RecordLogger.logTrackEvent(20010, "js function is null", null, "SolarEngineSDK.SEJsAppInterface", "getSEAppData()", 0);
                return;
            }
            this.jsFunction = funcName;
            RecordLogger.logTrackEvent(20011, "get js request success! jsFunction :" + funcName, null, "SolarEngineSDK.SEJsAppInterface", "getSEAppData()", 0);
            String buildAppData = buildAppData();
            if (StringUtils.isNotEmpty(buildAppData)) {
                stringBuilder = new StringBuilder();
                stringBuilder.append(funcName);
                stringBuilder.append("('");
                // Backslashes are escaped before quotes so that the backslashes added for quotes
                // are not doubled. For example, with function cb and data {"k":"it's"}, the code
                // becomes cb('{"k":"it\'s"}'), which keeps the JSON intact inside the quoted
                // string.
                stringBuilder.append(buildAppData.replace("\\", "\\\\").replace("'", "\\'"));
                stringBuilder.append("')");
                buildAppData = stringBuilder.toString();
                // When webView fails this check, nothing is evaluated and no outcome code is
                // recorded.
                if (StringUtils.isValid(this.webView)) {
                    RecordLogger.logTrackEvent(20012, "send appData to js success! jsCode :" + buildAppData, null, "SolarEngineSDK.SEJsAppInterface", "webviewEvaluateJs()", 0);
                    app.device.JsBridge.webviewEvaluateJs(this.webView, buildAppData);
                }
            } else {
                RecordLogger.logTrackEvent(20013, "send appData to js failed! app data compose failed!", null, "SolarEngineSDK.SEJsAppInterface", "getSEAppData()", 0);
            }
        } else {
            SdkGlobal.getInstance().getEventStore().warn("SolarEngineSDK.SEJsAppInterface", "scheme is illegal");
            RecordLogger.logTrackEvent(20010, "scheme is illegal", null, "SolarEngineSDK.SEJsAppInterface", "getSEAppData()", 0);
        }
    }
}
