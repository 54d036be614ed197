/*
 * Reads values back from the JSON stored under se_appEnd_data in LocalStorage, parsing it again on
 * every call. A missing string, key or nested object yields the default, 0 or "". Malformed JSON
 * is logged through the event store and also yields the default.
 */
package solar.core;

import app.context.SdkGlobal;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeUtils {
    public static int getAppEndDuration() {
        String appEndData = LocalStorage.getInstance().getString(
                "se_appEnd_data", "");
        int duration = 0;
        if (StringUtils.isNotEmpty(appEndData)) {
            try {
                JSONObject trackEventData = new JSONObject(appEndData)
                        .optJSONObject("trackEventData");
                if (StringUtils.isNotNull(trackEventData)) {
                    JSONObject properties = trackEventData.optJSONObject("properties");
                    if (StringUtils.isNotNull(properties)) {
                        // Duration sits under trackEventData.properties, whereas getSessionId
                        // reads _session_id directly from trackEventData.
                        duration = properties.optInt("_duration", 0);
                    }
                }
            } catch (JSONException e) {
                SdkGlobal.getInstance().getEventStore().logError(e);
            }
        }
        return duration;
    }

    public static String getSessionId() {
        String appEndData = LocalStorage.getInstance().getString(
                "se_appEnd_data", "");
        String sessionId = "";
        if (StringUtils.isNotEmpty(appEndData)) {
            try {
                JSONObject object = new JSONObject(appEndData);
                JSONObject trackEventData = object
                        .optJSONObject("trackEventData");
                if (StringUtils.isNotNull(trackEventData)) {
                    sessionId = trackEventData.optString("_session_id", "");
                }
            } catch (JSONException e) {
                SdkGlobal.getInstance().getEventStore().logError(e);
            }

        }
        return sessionId;
    }

}
