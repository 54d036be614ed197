/*
 * Sends single events to a debug endpoint, without storage or retry. enqueueEvent hands an event
 * to a 100-thread pool, and reportEvent drops nulls before calling sendEvent. sendEvent first runs
 * prepareEvent, which adds an HMAC-MD5 signature under properties._si and a send_event_time custom
 * property. It then posts the event as a one-element JSON array to IdGenerator.getDebugUrl(), and
 * the callback only logs the outcome. The shared instance comes from a holder class.
 */
package event.report;

import app.context.SdkGlobal;
import app.device.HmacUtil;
import app.device.RecordLogger;
import app.event.EventRecord;
import app.env.AppEnv;
import http.HttpCallback;
import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;
import http.HttpResponseBody;
import solar.core.StringUtils;
import util.TimeUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DebugModelService extends BaseReporter {

    /**
     * Fixed pool of 100 threads, all named SE_DEBUG_MODEL_REPORT, so queued reports can run
     * concurrently with no ordering between them.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(100, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "SE_DEBUG_MODEL_REPORT");
        }
    });

    public DebugModelService() {
    }

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized; JVM class initialization guarantees a
         * single instance even if several threads call getInstance at once.
         */
        public static final DebugModelService instance = new DebugModelService();

        public static DebugModelService getInstance() {
            return instance;
        }
    }

    /**
     * Runs reportEvent on the caller's own thread; only the HTTP result arrives later through the
     * callback.
     */
    public static void callReportEvent(DebugModelService service, EventRecord event) {
        service.reportEvent(event);
    }

    public static DebugModelService getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns at once; the worker thread later rewrites the event's eventData in prepareEvent, so
     * the caller should not reuse the object meanwhile.
     */
    public void enqueueEvent(final EventRecord event) {
        // report
        this.executor.submit(new Runnable() {
            @Override
            public void run() {
                DebugModelService.this.reportEvent(event);
            }
        });
    }

    /**
     * Joins key=value pairs with & in fixed alphabetical key order, skipping empty fields, then
     * hex-encodes an HMAC-MD5 of the text keyed by HmacUtil.getConstantOne(). Example: empty
     * account, _appkey "k", _distinct_id "d", _event_id "e1", _event_name "n", no session, _ts 5,
     * _visitor_id "v" gives
     * "_appkey=k&_distinct_id=d&_event_id=e1&_event_name=n&_ts=5&_visitor_id=v". A missing
     * _event_type reads as 0 and a missing _ts as 0.
     */
    public final String buildSignString(JSONObject jSONObject) {
        StringBuilder builder = null;
        try {
            builder = new StringBuilder();

            int eventType = jSONObject.optInt("_event_type");
            String eventName = jSONObject.optString("_event_name");
            String eventId = jSONObject.optString("_event_id");
            String distinctId = jSONObject.optString("_distinct_id");
            String sessionId = jSONObject.optString("_session_id");
            String visitorId = jSONObject.optString("_visitor_id");
            String accountId = jSONObject.optString("_account_id");
            long timestamp = jSONObject.optLong("_ts");

            // if not empty
            if (StringUtils.isNotEmpty(accountId)) {
                builder.append("_account_id=");
                builder.append(accountId);
                builder.append("&");
            }

            String appKeyStr;
            // For event type -1 named sdkRCRequestCost the key is picked by environment rather
            // than read from the event's _appkey; environment value 1 selects the first literal.
            if (eventType == -1 && eventName.equals("sdkRCRequestCost")) {
                //sdk请求成本
                if (AppEnv.getEnvironment() == 1) {
                    appKeyStr ="YOUR_TEST_APP_KEY";
                } else {
                    appKeyStr = "YOUR_RELEASE_APP_KEY";
                }
            } else {
                appKeyStr = jSONObject.optString("_appkey");
            }
            if (StringUtils.isNotEmpty(appKeyStr)) {
                builder.append("_appkey=");
                builder.append(appKeyStr);
                builder.append("&");
            }

            if (StringUtils.isNotEmpty(distinctId)) {
                builder.append("_distinct_id=");
                builder.append(distinctId);
                builder.append("&");
            }
            if (StringUtils.isNotEmpty(eventId)) {

                builder.append("_event_id=");
                builder.append(eventId);
                builder.append("&");
            }
            if (StringUtils.isNotEmpty(eventName)) {
                builder.append("_event_name=");
                builder.append(eventName);
                builder.append("&");

            }

            if (StringUtils.isNotEmpty(sessionId)) {
                builder.append("_session_id=");
                builder.append(sessionId);
                builder.append("&");
            }


            // _ts is written even when absent (as 0), so the text is never empty before hashing.
            builder.append("_ts=");
            builder.append(timestamp);
            builder.append("&");

            // The visitor pair has no trailing &; when it is empty the text ends in "&" after the
            // _ts pair.
            if (StringUtils.isNotEmpty(visitorId)) {
                builder.append("_visitor_id=");
                builder.append(visitorId);
            }
        } catch (Exception e) {
            RecordLogger.logTrackEvent(20005, e.toString(), null,
                    "SolarEngineSDK.Api", "setSignText()", 0);
            SdkGlobal.getInstance().getEventStore().info("SolarEngineSDK.Api", e.toString());
            builder = null;
        }

        // builder is null only after an exception, giving "", which prepareEvent treats as no
        // signature.
        String signStr = null;
        if (StringUtils.isNull(builder)) {
            signStr = "";
        } else {
            signStr = HmacUtil.hmacMd5Hex(new String(builder), HmacUtil.getConstantOne());

        }
        return signStr;
    }


    /**
     * A null prepared event stops here; if eventData fails to parse, the array stays empty and the
     * length check below ends without a request.
     */
    public final void sendEvent(EventRecord trackEvent) {
        EventRecord newRecord = prepareEvent(trackEvent);
        if (StringUtils.isNull(newRecord)) {
            return;
        }

        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray.put(new JSONObject(newRecord.eventData));
        } catch (JSONException e) {
            SdkGlobal.getInstance().getEventStore().error(e);
        }
        SdkGlobal.getInstance().getEventStore().info("SolarEngineSDK.Api", "report debugModel data:" + jsonArray);
        if (jsonArray.length() <= 0) {
            SdkGlobal.getInstance().getEventStore().info("SolarEngineSDK.Api", "request body length must be > 0");
            return;
        }
        String reportUrl= IdGenerator.getDebugUrl();
        int timeoutIntSeconds = SdkGlobal.getInstance().getDeviceInfo().timeoutSeconds;
        int defaultReportTimeout = 60 * 1000;
        HttpRequest builder= HttpRequest.builder();
        // Device timeout in seconds converted to milliseconds when positive, else 60000; e.g. 15
        // becomes 15000.
        int reportTimeout = timeoutIntSeconds > 0 ? (timeoutIntSeconds * 1000 ) : defaultReportTimeout;
        builder=builder.url(reportUrl)
                .timeout(reportTimeout)
                .body(jsonArray.toString().replaceAll("\n", ""));
        // Both callback paths only log; nothing is stored or resent on failure here.
        HttpClient.getInstance().send(builder, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest request, HttpResponse response) {
                SdkGlobal.getInstance().getEventStore().info("SolarEngineSDK.Api", HttpResponse.describe(response));
            }

            @Override
            public void onSuccess(HttpRequest request, HttpResponse response) {
                if (StringUtils.isNull(response)) {
                    SdkGlobal.getInstance().getEventStore().info("SolarEngineSDK.Api", "http response is null");
                    return;
                }

                try {
                    HttpResponseBody body = response.getBody();
                    if (StringUtils.isNull(body)) {
                        SdkGlobal.getInstance().getEventStore().info("SolarEngineSDK.Api", "response body is null");
                        return;
                    }
                    String content = body.getContent();
                    SdkGlobal.getInstance().getEventStore().debug("SolarEngineSDK.Api", "event report response : " + content);
                    if (StringUtils.isEmpty(content)) {
                        SdkGlobal.getInstance().getEventStore().info("SolarEngineSDK.Api", "body result is empty");
                        return;
                    }

                    JSONObject jsonData = new JSONObject(content);
                    // Any response carrying a status key counts as success; its value is not
                    // checked.
                    if (!jsonData.has("status")) {
                        SdkGlobal.getInstance().getEventStore().info("SolarEngineSDK.Api", "data object no status");
                        return;
                    }
                    SdkGlobal.getInstance().getEventStore().debug("SolarEngineSDK.Api", "event report success!");
                } catch (Exception e) {
                    SdkGlobal.getInstance().getEventStore().error(e);
                }
            }
        });


    }


    public final void reportEvent(final EventRecord event) {
        if (StringUtils.isNull(event)) {
            return;
        }
        sendEvent(event);


    }

    /**
     * Mutates and returns the same event. On a JSON error the exception is logged and the event is
     * returned with eventData as it was, since the rewrite happens last.
     */
    public final EventRecord prepareEvent(EventRecord event) {
        if (StringUtils.isNull(event)) {
            return null;
        }

        try {
            JSONObject jSONObject = new JSONObject(event.eventData);
            String signText = buildSignString(jSONObject);
            JSONObject jSONObject3 = jSONObject.optJSONObject("properties");
            // The signature is set only when it is non-empty and a properties object is present;
            // put replaces any earlier _si.
            if (StringUtils.isNotEmpty(signText) && StringUtils.isNotEmpty(jSONObject3)) {
                jSONObject3.put("_si", signText);
            }

            // Added after signing, so the signature does not cover it; the time is the current
            // millisecond clock formatted by TimeUtil.
            final String sendEventTime = TimeUtil.format(System.currentTimeMillis());
            // --------自定义属性-------
            JSONObject customProperties = jSONObject.optJSONObject("custom_properties");

            if (StringUtils.isNotEmpty(customProperties)) {
                customProperties.put("send_event_time", sendEventTime);
            } else {
                // add custom property
                customProperties = new JSONObject();
                customProperties.put("send_event_time", sendEventTime);
                jSONObject.put("custom_properties", customProperties);
            }

            //更新数据
            event.eventData = jSONObject.toString();
        } catch (JSONException jSONException) {
            SdkGlobal.getInstance().getEventStore().error(jSONException);
        }

        return event;
    }
}
