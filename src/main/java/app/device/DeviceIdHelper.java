/*
 * Fills the shared session tracking info with device identifiers and descriptive fields. Each
 * value is cached in SharedPrefsStore, so later calls reuse it and do not query the system again.
 * It also reads the secure-setting ad tracking flag and sets the refresh-install marker that
 * RefreshInstallChecker reads.
 */
package app.device;

import android.content.Context;
import android.provider.Settings;

import app.context.SdkGlobal;
import app.tracking.ClientTrackingInfo;
import solar.core.LocalStorage;
import solar.core.StringUtils;
import com.reyun.solar.engine.utils.store.AndroidIdUtil;

public class DeviceIdHelper {
    /**
     * In-memory cache; once it is non-empty, getAdvertisingId returns it without another lookup.
     */
    public static String advertisingId = "";

    /**
     * paramContext is only checked for null; the lookup itself uses the global app context. If the
     * "advertising_id" setting is absent, the null read is stored and returned, and the next call
     * queries again.
     */
    public static String getAdvertisingId(Context paramContext) {
        if (StringUtils.isNull(paramContext)) {
            return advertisingId;
        }
        if (StringUtils.isNotEmpty(advertisingId)) {
            return advertisingId;
        }
        try {
            advertisingId = Settings.Secure.getString(SdkGlobal.getInstance().getAppContext().getContentResolver(), "advertising_id");
            return advertisingId;
        } catch (Exception localException) {
            // On failure a warning is logged and the cached value, still empty, is returned.
            SdkGlobal.getInstance().getEventStore().warn("SolarEngineSDK.DomainSameDeviceUtil", "Not supporting obtaining AmazonId");
        }
        return advertisingId;
    }

    /**
     * Each field follows one pattern: use the cached preference, or compute and store it when
     * empty. The advertising and Android IDs are computed only when context is available, while
     * "UUID" is only read here, never generated.
     */
    public static void saveDeviceInfo(Context context) {
        String str2 = SharedPrefsStore.getCachedString("amazonId", "");
        String str1 = str2;
        if (StringUtils.isEmpty(str2)) {
            str1 = str2;
            if (StringUtils.isAvailable(context)) {
                str1 = getAdvertisingId(context);
                if (StringUtils.isNotEmpty(str1)) {
                    // Only a non-empty ID goes to the ID cache, but the preference is written
                    // either way; an empty stored value is looked up again on the next call.
                    IdCacheWriter.writeId("_amazon_id", str1);
                }
                SharedPrefsStore.putString("amazonId", str1);
            }
        }
        // The advertising ID from "amazonId" is stored in the session through setModel.
        SdkGlobal.getInstance().getSessionState().setModel(str1);
        str1 = SharedPrefsStore.getCachedString("UUID", "");
        SdkGlobal.getInstance().getSessionState().setUuid(str1);
        String str3 = SharedPrefsStore.getCachedString("android_id", "");
        str2 = str3;
        if (StringUtils.isEmpty(str3)) {
            str2 = str3;
            if (StringUtils.isAvailable(context)) {
                str2 = AndroidIdUtil.getAndroidId(context);
                SharedPrefsStore.putString("android_id", str2);
            }
        }
        SdkGlobal.getInstance().getSessionState().setAndroidId(str2);
        str3 = SharedPrefsStore.getCachedString("ua", "");
        str1 = str3;
        if (StringUtils.isEmpty(str3)) {
            str1 = DeviceUtil.getUserAgent();
            SharedPrefsStore.putString("ua", str1);
        }
        SdkGlobal.getInstance().getSessionState().setUserAgent(str1);
        str2 = SharedPrefsStore.getCachedString("manufacturer", "");
        str1 = str2;
        if (StringUtils.isEmpty(str2)) {
            str1 = DeviceUtil.getManufacturer();
            SharedPrefsStore.putString("manufacturer", str1);
        }
        SdkGlobal.getInstance().getSessionState().setManufacturer(str1);
        str3 = SharedPrefsStore.getCachedString("os_version", "");
        str1 = str3;
        if (StringUtils.isEmpty(str3)) {
            str1 = DeviceUtil.getOsVersion();
            SharedPrefsStore.putString("os_version", str1);
        }
        SdkGlobal.getInstance().getSessionState().setOsVersion(str1);
        str2 = SharedPrefsStore.getCachedString("device_modle", "");
        str1 = str2;
        if (StringUtils.isEmpty(str2)) {
            str1 = DeviceUtil.getDeviceModel();
            SharedPrefsStore.putString("device_modle", str1);
        }
        SdkGlobal.getInstance().getSessionState().setDeviceModel(str1);
    }

    /**
     * TRUE when "limit_ad_tracking" is 0, FALSE for any other value, and null when the setting
     * cannot be read, for example when it is absent and getInt throws.
     */
    public static Boolean isAdTrackingEnabled() {
        Boolean bool;
        try {
            bool = Settings.Secure.getInt(SdkGlobal.getInstance().getAppContext().getContentResolver(), "limit_ad_tracking") == 0;
            return bool;
        } catch (Exception localException) {
            SdkGlobal.getInstance().getEventStore().warn("SolarEngineSDK.DomainSameDeviceUtil", "Not supporting obtaining AmazonId");
        }
        return null;
    }

    /**
     * Sets both the persisted flag and the session flags; RefreshInstallChecker requires the flag
     * plus the session's enabled and debug state.
     */
    public static void markRefreshInstall() {
        ClientTrackingInfo localDeviceTrackingInfo = SdkGlobal.getInstance().getSessionState();
        localDeviceTrackingInfo.setRefreshInstall(true);
        localDeviceTrackingInfo.setDebug(true);
        LocalStorage.getInstance().putBoolean("is_refresh_install", true);
    }
}
