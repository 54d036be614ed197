/*
 * Builds the release and debug server base URLs from the global config. Each falls back to
 * AppEnv's default URL when the configured value is empty, and always ends the result with a
 * slash.
 */
package solar.core;

import app.context.SdkGlobal;
import app.env.AppEnv;

public final class UrlPrefix {
    public String getServerUrl() {
        String payload = SdkGlobal.getInstance().getDeviceInfo().serverUrl;
        if (StringUtils.isEmpty(payload)) {
            payload = AppEnv.getDefaultUrl();
        }
        return !payload.endsWith("/") ? payload + "/" : payload;
    }

    public String getDebugServerUrl() {
        String region = SdkGlobal.getInstance().getDeviceInfo().region;
        if (StringUtils.isEmpty(region)) {
            region = AppEnv.getDefaultUrl();
        }
        return !region.endsWith("/") ? region + "/" : region;
    }
}
