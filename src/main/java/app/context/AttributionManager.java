/*
 * Sends one attribution request each time requestAttribution is called, and delivers the outcome
 * asynchronously through HttpClient's onResponse or onFailure. The callback is looked up from
 * SdkGlobal's config when the result arrives, not when the request starts, and a missing config
 * drops the result silently. A reply that parses as JSON is cached in shared preferences before it
 * reaches the callback.
 */
package app.context;

import android.util.Pair;

import org.json.JSONObject;

import app.device.AttributionBodyBuilder;
import app.device.SharedPrefsStore;
import http.HttpCallback;
import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;
import solar.core.UrlPrefix;

/**
 * Asks the SDK backend for the install attribution: POSTs AttributionBodyBuilder's body with its
 * signature as "_si", keeps the JSON reply in "attribution_cache" and hands it to the config's
 * JsonCallback (onError with the HTTP code on failure).
 */
public final class AttributionManager {
    public static final String ATTRIBUTION_PATH = "datareceiver/receive/v1/attribution";

    /**
     * The holder idiom creates the instance on the first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    public static final class InstanceHolder {
        public static final AttributionManager instance = new AttributionManager();
    }

    public static AttributionManager getInstance() {
        return InstanceHolder.instance;
    }

    public void requestAttribution() {
        try {
            // composeBody2 returns the body and its signature separately; the signature is then
            // added to the same body as _si, so the JSON sent out carries both.
            Pair<JSONObject, String> composed = AttributionBodyBuilder.composeBody2();
            JSONObject body = composed.first;
            body.put("_si", composed.second);
            // A timeout of 0 seconds or less falls back to 60000 ms; for example, 15 gives 15000
            // ms.
            int timeoutSeconds = SdkGlobal.getInstance().getDeviceInfo().timeoutSeconds;
            HttpRequest request = HttpRequest.builder().url(new UrlPrefix().getServerUrl() + ATTRIBUTION_PATH)
                    .timeout(timeoutSeconds > 0 ? timeoutSeconds * 1000 : 60000).body(body.toString());
            HttpClient.getInstance().execute(request, new HttpCallback() {
                @Override
                public void onFailure(HttpRequest request, HttpResponse response) {
                    // A failure without a response reports -1, so the callback always gets a code.
                    notifyError(response == null ? -1 : response.code);
                }

                @Override
                public void onResponse(HttpRequest request, HttpResponse response) {
                    try {
                        String content = response.getBody() == null ? null : response.getBody().getContent();
                        // The reply is parsed before it is cached, so a reply that is not valid
                        // JSON is neither cached nor delivered and goes to onError with the HTTP
                        // code.
                        JSONObject json = new JSONObject(content);
                        SharedPrefsStore.putString("attribution_cache", content);
                        JsonCallback callback = callback();
                        if (callback != null) {
                            callback.onData(json);
                        }
                    } catch (Exception e) {
                        SdkGlobal.getInstance().getEventStore().logError(e);
                        notifyError(response.code);
                    }
                }
            });
        } catch (Exception e) {
            // Errors while building or sending the request are only logged; no callback hears of
            // them.
            SdkGlobal.getInstance().getEventStore().logError(e);
        }
    }

    private static JsonCallback callback() {
        SdkConfig config = SdkGlobal.getInstance().getConfig();
        // The config's getExtraInfo is the JsonCallback, and a null config gives null.
        return config == null ? null : config.getExtraInfo();
    }

    /**
     * Both failure paths share this method; without a callback the error is dropped.
     */
    private static void notifyError(int code) {
        JsonCallback callback = callback();
        if (callback != null) {
            callback.onError(code);
        }
    }
}
