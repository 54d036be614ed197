/*
 * Guards SDK entry points: checkInitialized logs an error when the SDK is not initialized,
 * isEnabled adds a check of the global config, and isValidEvent rejects a null event model with an
 * info log.
 */
package solar.core;

import android.util.Log;

import app.context.SdkGlobal;
import app.tracking.JsonHolder;
import app.tracking.SdkConfig;

public final class CheckUtil {
    public static boolean isEnabled(boolean isInitialized) {
        if (!checkInitialized(isInitialized)) return false;
        SdkConfig info = SdkGlobal.getInstance().getDeviceInfo();
        // Enabled when no config exists yet or when its disabled flag is false.
        return !StringUtils.isNotNull(info) || !info.disabled;
    }

    public static boolean isValidEvent(JsonHolder eventModel) {
        if (StringUtils.isNull(eventModel)) {
            SdkGlobal.getInstance().getEventStore().info("SolarEngineSDK.CheckUtil",
                    "event model can not null");
            return false;
        }
        return true;
    }

    public static boolean checkInitialized(boolean init) {
        if (!init) {
            Log.e("SolarEngineSDK.CheckUtil", "please initialize the SDK first");
        }
        return init;
    }
}
