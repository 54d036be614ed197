/*
 * Turns analytics events into signed JSON arrays, posts them through HttpClient, and then updates
 * database row state and install flags from the reply. Batch sending starts at sendCachedAsync,
 * which runs sendCachedEvents on reportExecutor; that method reads rows, sets them to state 1 and
 * hands them to sendEvents, which signs and timestamps each one through prepareEvents and
 * buildSignText. A reply carrying a status field moves the rows to state 2 and deletes them, while
 * any failure sets state 3 through onSendFailed and, for an unsent install, sets install_state
 * 102. sendReport is the single-event path: it signs under the same lock as sendCachedEvents and
 * only logs failures. Both paths share the install_send and install_state values in
 * SharedPrefsStore, and the first successful install send sets them and may start an attribution
 * request.
 */
package event.report;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import app.context.AttributionManager;
import app.context.SdkGlobal;
import app.device.HmacUtil;
import app.device.RecordLogger;
import app.device.SharedPrefsStore;
import app.event.EventRecord;
import app.event.SeDbManager;

import http.HttpCallback;
import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;
import http.HttpResponseBody;

import app.env.AppEnv;

import solar.core.StringUtils;
import util.TimeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventReporter extends BaseReporter {
    /**
     * Up to 100 threads are created on demand, all named SE_REPORT. Each sendCachedAsync call
     * queues one task here, and tasks beyond the 100 running ones wait in the pool's unbounded
     * queue.
     */
    public final ExecutorService reportExecutor = Executors.newFixedThreadPool(100, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "SE_REPORT");
        }
    });


    /**
     * Holds the shared instance, which is built when InstanceHolder is first initialized; the JVM
     * runs that initialization once and thread-safely, on the first call to get.
     */
    public static final class InstanceHolder {
        public static final EventReporter INSTANCE = new EventReporter();

        public static EventReporter get() {
            return InstanceHolder.INSTANCE;
        }
    }


    /**
     * Every call returns the same object held by InstanceHolder.
     */
    public static EventReporter getInstance() {
        return InstanceHolder.get();
    }


    /**
     * Copies _event_id from the event, and _currency_type and _ad_ecpm from properties, into a new
     * object that is used only for logging. org.json rejects a non-finite double, so a missing
     * _ad_ecpm gives NaN from optDouble, put throws, and the result is null. A null properties
     * also ends in the catch and returns null, as does a null eventJson.
     */
    public final JSONObject buildSignEvent(JSONObject eventJson, JSONObject properties) {
        JSONObject signEventObj = null;
        if (StringUtils.isNotNull(eventJson)) {
            try {
                String appimp_eventid = eventJson.optString("_event_id");
                String currency_type = properties.optString("_currency_type");
                double ad_ecpm = properties.optDouble("_ad_ecpm");
                signEventObj = new JSONObject();
                signEventObj.put("_event_id", appimp_eventid);
                signEventObj.put("_currency_type", currency_type);
                signEventObj.put("_ad_ecpm", ad_ecpm);
            } catch (Exception e) {
                signEventObj = null;
            }
        }

        return signEventObj;
    }

    /**
     * Removes the rows from the database, and a null or empty list does nothing. sendEvents calls
     * this only after restoreEvents has moved the same rows to state 2.
     */
    public final void deleteEvents(List<EventRecord> eventRecords) {
        if (StringUtils.isNotNull(eventRecords) && eventRecords.size() > 0) {
            SeDbManager.getInstance().removeTrackEvents(eventRecords);
        }
    }


    /**
     * Sends one event at once, outside the database batch flow. addSendTime signs and timestamps
     * it, and a failed or malformed reply is only logged, so no row state changes on failure.
     */
    public void sendReport(final EventRecord trackEvent) {

        if (StringUtils.isNull(trackEvent)) {
            return;
        }
        final JSONArray jsonArray;
        // The lock is shared with sendCachedEvents, so signing this event never interleaves with a
        // batch being read and marked.
        synchronized (this) {
            EventRecord event = addSendTime(trackEvent);

            if (StringUtils.isNull(event)) {
                return;
            }
            jsonArray = new JSONArray();
            try {
                // When eventData is not valid JSON, addSendTime has already logged the error and
                // left it unchanged, so this parse fails too, the array stays empty and the
                // request is skipped below.
                jsonArray.put(new JSONObject(event.eventData));
            } catch (JSONException e) {
                SdkGlobal.getInstance().getEventStore().error(e);
            }
        }

        SdkGlobal.getInstance().getEventStore().debug("SolarEngineSDK.Api", "report data:" + jsonArray);
        if (jsonArray.length() > 0) {
            // The value from IdGenerator.generateId() is used directly as the request URL.
            String url = IdGenerator.generateId();
            int timeoutSeconds = SdkGlobal.getInstance().getDeviceInfo().timeoutSeconds;
            // A positive timeoutSeconds is converted to milliseconds, so 15 becomes 15000, while
            // zero or a negative value falls back to 60000. Any literal newline characters are
            // removed from the body.
            HttpRequest httpRequest = HttpRequest.builder().url(url).timeout(timeoutSeconds > 0 ? timeoutSeconds * 1000 :
                    60000).body(jsonArray.toString().replaceAll("\n", ""));
            HttpClient.getInstance().execute(httpRequest, new HttpCallback() {
                @Override
                public void onFailure(HttpRequest httpRequest, HttpResponse httpResponse) {
                    SdkGlobal.getInstance().getEventStore().debug("SolarEngineSDK.Api", HttpResponse.getErrorMessage(httpResponse));
                }

                @Override
                public void onResponse(HttpRequest httpRequest, HttpResponse httpResponse) {
                    // A reply counts as success only when it is non-null, has a body with
                    // non-empty content, and that content parses to a JSON object with a status
                    // key. The value of status is not inspected.
                    if (StringUtils.isNull(httpResponse)) {
                        SdkGlobal.getInstance().getEventStore().debug("SolarEngineSDK.Api", "http response is null");
                        return;
                    }

                    try {
                        HttpResponseBody resBody = httpResponse.getBody();
                        if (StringUtils.isNull(resBody)) {
                            SdkGlobal.getInstance().getEventStore().debug("SolarEngineSDK.Api", "response body is null");
                            return;
                        }
                        String result = resBody.getContent();
                        SdkGlobal.getInstance().getEventStore().info("SolarEngineSDK.Api", "event report response : " + result);
                        if (!StringUtils.isEmpty(result)) {
                            JSONObject object = new JSONObject(result);
                            if (!object.has("status")) {
                                SdkGlobal.getInstance().getEventStore().debug("SolarEngineSDK.Api", "data object no status");
                                return;
                            }
                        } else {
                            SdkGlobal.getInstance().getEventStore().debug("SolarEngineSDK.Api", "body result is empty");
                            return;
                        }
                    } catch (Exception e) {
                        SdkGlobal.getInstance().getEventStore().error(e);
                        return;
                    }
                    // Install bookkeeping runs only after a valid status reply. This path never
                    // changes stored state, because the event
                    // is not read from or written back to storage here.
                    try {
                        // install_send is read before the check, so only the first successful
                        // _appInstall send records state 202 and may start attribution. Later
                        // installs find the flag already true.
                        boolean install_send = SharedPrefsStore.getBooleanWithDefault("install_send", false);
                        if (trackEvent.trackEventName.equals("_appInstall") && !install_send) {
                            SharedPrefsStore.putBoolean("install_send", true);
                            SharedPrefsStore.putInt("install_state", 202);
                            String attr_str = SharedPrefsStore.getCachedString("attribution_cache", "");
                            // Attribution is requested only when nothing is cached under
                            // attribution_cache, and first_request_attr_time is written just
                            // before the request.
                            if (StringUtils.isEmpty(attr_str)) {
                                long requestTime = System.currentTimeMillis();
                                SharedPrefsStore.putLong("first_request_attr_time", requestTime);
                                AttributionManager.getInstance().requestAttribution();
                            }
                            RecordLogger.logRecordIfEnabled(20006, "appinstall_send_success",
                                    trackEvent, "SolarEngineSDK.Api", "sendReport()");
                        }

                        SdkGlobal.getInstance().getEventStore().info("SolarEngineSDK.Api", "event report success!");
                    } catch (Exception e) {
                        SdkGlobal.getInstance().getEventStore().error(e);
                    }

                }
            });
        } else {
            SdkGlobal.getInstance().getEventStore().debug("SolarEngineSDK.Api", "request body length must be > 0");
        }

    }

    /**
     * Sends a batch as one JSON array. prepareEvents rewrites each record's eventData in place, so
     * filterEventRecords and eventRecords hold the same objects, and the callbacks update state
     * through eventRecords.
     */
    public final void sendEvents(final List<EventRecord> eventRecords) {

        final List<EventRecord> filterEventRecords = prepareEvents(eventRecords);

        final JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < filterEventRecords.size(); i++) {
            try {
                // A record whose eventData still fails to parse is logged and left out of the
                // array. It stays in eventRecords, though, and is updated or deleted with the
                // rest.
                if (StringUtils.isNotNull(filterEventRecords.get(i))) {
                    jsonArray.put(new JSONObject(filterEventRecords.get(i).eventData));
                }
            } catch (JSONException e) {
                SdkGlobal.getInstance().getEventStore().error(e);
            }
        }

        SdkGlobal.getInstance().getEventStore().debug("SolarEngineSDK.Api", "report data:" + jsonArray);
        if (jsonArray.length() > 0) {
            // The URL and timeout follow the same rules as sendReport: a positive timeoutSeconds
            // times 1000, otherwise 60000 ms.
            String url = IdGenerator.generateId();
            int timeoutSeconds = SdkGlobal.getInstance().getDeviceInfo().timeoutSeconds;
            HttpRequest httpRequest = HttpRequest.builder().url(url).timeout(timeoutSeconds > 0 ? timeoutSeconds * 1000 : 60000).body(jsonArray.toString().replaceAll("\n", ""));
            HttpClient.getInstance().execute(httpRequest, new HttpCallback() {
                @Override
                public void onFailure(HttpRequest httpRequest, HttpResponse httpResponse) {
                    // A transport failure moves the whole batch to state 3 through onSendFailed,
                    // which also records an unsent install with code 20007.
                    triggerSendFailed(EventReporter.this, eventRecords, HttpResponse.getErrorMessage(httpResponse));
                    SdkGlobal.getInstance().getEventStore().debug("SolarEngineSDK.Api", HttpResponse.getErrorMessage(httpResponse));
                }

                @Override
                public void onResponse(HttpRequest httpRequest, HttpResponse httpResponse) {
                    if (StringUtils.isNull(httpResponse)) {
                        // triggerInstallFailed records code 20003 here. triggerSendFailed then
                        // records the install failure again with code 20007 before setting state
                        // 3. Each failure branch below follows the same two steps, with 20007 both
                        // times.
                        triggerInstallFailed(EventReporter.this, eventRecords, 20003, "http response is null");
                        triggerSendFailed(EventReporter.this, eventRecords, "http response is null");
                        SdkGlobal.getInstance().getEventStore().debug("SolarEngineSDK.Api", "http response is null");
                        return;
                    }

                    try {
                        HttpResponseBody resBody = httpResponse.getBody();
                        if (StringUtils.isNull(resBody)) {
                            triggerInstallFailed(EventReporter.this, eventRecords, 20007, "response body is null");
                            triggerSendFailed(EventReporter.this, eventRecords, "response body is null");
                            SdkGlobal.getInstance().getEventStore().debug("SolarEngineSDK.Api", "response body is null");
                            return;
                        }
                        String result = resBody.getContent();
                        SdkGlobal.getInstance().getEventStore().info("SolarEngineSDK.Api", "event report response : " + result);
                        if (!StringUtils.isEmpty(result)) {
                            // new JSONObject throws on content that is not a JSON object; that
                            // lands in the catch below and is handled as a failed send.
                            JSONObject object = new JSONObject(result);
                            if (!object.has("status")) {
                                triggerInstallFailed(EventReporter.this, eventRecords, 20007, "data object no status");
                                triggerSendFailed(EventReporter.this, eventRecords, "data object no status");
                                SdkGlobal.getInstance().getEventStore().debug("SolarEngineSDK.Api", "data object no status");
                                return;
                            }
                        } else {
                            triggerInstallFailed(EventReporter.this, eventRecords, 20007, "body result is empty");
                            triggerSendFailed(EventReporter.this, eventRecords, "body result is empty");
                            SdkGlobal.getInstance().getEventStore().debug("SolarEngineSDK.Api", "body result is empty");
                            return;
                        }
                    } catch (Exception e) {
                        // On a parse exception the install failure and the send-failed state are
                        // recorded, and the success path is skipped.
                        triggerInstallFailed(EventReporter.this, eventRecords, 20007, e.toString());
                        RecordLogger.logTrackEvent(20003, e.toString(), null, "SolarEngineSDK.Api", "response body deal()", 0);
                        triggerSendFailed(EventReporter.this, eventRecords, e.toString());
                        return;
                    }
                    try {
                        // install_send is reread on each pass, so when a batch holds two
                        // _appInstall records only the first sets state 202 and may request
                        // attribution.
                        for (EventRecord record : eventRecords) {
                            if (StringUtils.isNull(record)) {
                                continue;
                            }
                            boolean install_send = SharedPrefsStore.getBooleanWithDefault("install_send", false);
                            if (record.trackEventName.equals("_appInstall") && !install_send) {
                                SharedPrefsStore.putBoolean("install_send", true);
                                SharedPrefsStore.putInt("install_state", 202);
                                String attr_str = SharedPrefsStore.getCachedString("attribution_cache", "");
                                if (StringUtils.isEmpty(attr_str)) {
                                    long requestTime = System.currentTimeMillis();
                                    SharedPrefsStore.putLong("first_request_attr_time", requestTime);
                                    AttributionManager.getInstance().requestAttribution();
                                }
                                RecordLogger.logRecordIfEnabled(20006, "appinstall_send_success",
                                        record, "SolarEngineSDK.Api", "sendReport()");
                            }
                        }
                        SdkGlobal.getInstance().getEventStore().info("SolarEngineSDK.Api", "event report success!");
                        // Rows are first set to state 2 and then removed. Both steps run only if
                        // the install bookkeeping above finished without an exception.
                        triggerRestoreEvents(EventReporter.this, eventRecords);
                        triggerDeleteEvents(EventReporter.this, eventRecords);
                    } catch (Exception e) {
                        // An exception here skips restore and delete, so the rows keep whatever
                        // state they had, which is 1 when they came from sendCachedEvents. The
                        // install failure is recorded only if install_send is still false.
                        triggerInstallFailed(EventReporter.this, eventRecords, 20007, e.toString());
                        RecordLogger.logTrackEvent(20005, e.toString(), null, "SolarEngineSDK.Api", "response deal cause exception", 0);
                        SdkGlobal.getInstance().getEventStore().error(e);
                    }

                }
            });
        } else {
            SdkGlobal.getInstance().getEventStore().debug("SolarEngineSDK.Api", "request body length must be > 0");
        }

    }

    /**
     * Runs under the same lock as sendReport's signing, so concurrent executor tasks read and mark
     * batches one at a time, and sendEvents runs while the lock is held. sendOnly selects the rows
     * from findInstallEvents; otherwise at most 100 rows come from queryTrackEvents.
     */
    public final void sendCachedEvents(boolean sendOnly) {
        synchronized (this) {
            List<EventRecord> eventRecordList = new ArrayList<>();
            List<EventRecord> eventRecords;
            if (sendOnly) {
                eventRecords = SeDbManager.getInstance().findInstallEvents();
            } else {
                // Sent rows are cleared and, past 10000 stored rows, the oldest 100 dropped before
                // the next 100 are read.
                SeDbManager.getInstance().findAllAndDelete(100);
                eventRecords = SeDbManager.getInstance().queryTrackEvents(100);
            }

            // The rows are copied into a new list, and that new list is what gets marked and sent.
            if (eventRecords.size() > 0) {
                eventRecordList.addAll(eventRecords);
            }
            // An empty read sends nothing and changes no state.
            if (eventRecordList.size() > 0) {
                // mark the batch as in flight before sending
                SeDbManager.getInstance().updateTrackEventState(eventRecordList, 1);
                sendEvents(eventRecordList);
            }
        }
    }

    /**
     * Sets the rows to state 2; sendEvents calls this on a good reply just before deleteEvents. A
     * null or empty list does nothing.
     */
    public final void restoreEvents(List<EventRecord> eventRecords) {
        if (StringUtils.isNotNull(eventRecords) && eventRecords.size() > 0) {
            SeDbManager.getInstance().updateTrackEventState(eventRecords, 2);
        }
    }

    /**
     * Queues one sendCachedEvents run on reportExecutor and returns at once. installOnly is passed
     * on as sendOnly, so true sends only the rows from findInstallEvents.
     */
    public void sendCachedAsync(final boolean installOnly) {
        reportExecutor.submit(new Runnable() {
            @Override
            public void run() {
                triggerSendCached(EventReporter.this, installOnly);
            }
        });
    }

    /**
     * Prepares a single event the way prepareEvents does, without the _appImp logging. _si gets
     * the signature when both the signature and properties are present, and send_event_time is
     * added to custom_properties, which is created when absent. Returns null only for null input.
     * On a JSONException eventData stays untouched, because it is written back only at the end.
     */
    public final EventRecord addSendTime(EventRecord eventRecord) {
        if (StringUtils.isNull(eventRecord)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(eventRecord.eventData);
            String sign = buildSignText(jsonObject);

            JSONObject properties = jsonObject.optJSONObject("properties");
            if (StringUtils.isNotEmpty(sign) && StringUtils.isNotNull(properties)) {
                properties.put("_si", sign);
            }

            JSONObject cusPro = jsonObject.optJSONObject("custom_properties");
            if (StringUtils.isNotNull(cusPro)) {
                cusPro.put("send_event_time", TimeUtil.format(System.currentTimeMillis()));
            } else {
                cusPro = new JSONObject();
                cusPro.put("send_event_time", TimeUtil.format(System.currentTimeMillis()));
                jsonObject.put("custom_properties", cusPro);
            }
            eventRecord.eventData = jsonObject.toString();
        } catch (JSONException e) {
            SdkGlobal.getInstance().getEventStore().error(e);
        }
        return eventRecord;
    }

    /**
     * Each record's eventData is rewritten in place, and the same objects are returned in the new
     * list. A record whose JSON cannot be parsed is still included unchanged, so the batch size
     * matches the input. The list itself must not be null.
     */
    public final List<EventRecord> prepareEvents(List<EventRecord> eventRecords) {
        // Each record is stamped with the time of its own pass through the loop, so records in one
        // batch can differ slightly in send_event_time.
        List<EventRecord> batchEventRecords = new ArrayList<>();
        for (EventRecord record : eventRecords) {
            try {
                JSONObject jsonObject = new JSONObject(record.eventData);
                String sign = buildSignText(jsonObject);
                String eventName = jsonObject.optString("_event_name");

                JSONObject properties = jsonObject.optJSONObject("properties");
                if (StringUtils.isNotEmpty(sign) && StringUtils.isNotNull(properties)) {
                    properties.put("_si", sign);
                    // Only signed _appImp events also log a summary with code 20025. If
                    // buildSignEvent returns null, for example when _ad_ecpm is absent, the log is
                    // skipped.
                    if (StringUtils.isNotEmpty(eventName) && eventName.equals("_appImp")) {
                        JSONObject signEventObj = buildSignEvent(jsonObject, properties);
                        if (StringUtils.isNotNull(signEventObj)) {
                            RecordLogger.logTrackEvent(20025, signEventObj.toString(), null, "SolarEngineSDK.Api", "setSignText()", 0);
                        }
                    }
                }

                JSONObject cusPro = jsonObject.optJSONObject("custom_properties");
                if (StringUtils.isNotNull(cusPro)) {
                    cusPro.put("send_event_time", TimeUtil.format(System.currentTimeMillis()));
                } else {
                    cusPro = new JSONObject();
                    cusPro.put("send_event_time", TimeUtil.format(System.currentTimeMillis()));
                    jsonObject.put("custom_properties", cusPro);
                }
                record.eventData = jsonObject.toString();
                batchEventRecords.add(record);
            } catch (JSONException e) {
                RecordLogger.logTrackEvent(20001, e.toString(), null, "SolarEngineSDK.Api", "setSignText()", 0);
                batchEventRecords.add(record);
            }

        }
        return batchEventRecords;
    }


    // Signs the event's identifying fields; empty string if they cannot be read
    public final String buildSignText(JSONObject jsonObject) {
        // Keys are appended in a fixed sorted order, each as key=value&, and empty values are
        // skipped except _ts, which always appears and is 0 when absent. For example, _appkey k,
        // _event_id e, _event_name n and _ts 5 give _appkey=k&_event_id=e&_event_name=n&_ts=5&
        // before hashing. A non-empty _visitor_id is appended last, with no trailing ampersand.
        StringBuilder builder = null;
        try {
            builder = new StringBuilder();
            int eventType = jsonObject.optInt("_event_type");
            String eventName = jsonObject.optString("_event_name");
            String eventId = jsonObject.optString("_event_id");
            String distinctId = jsonObject.optString("_distinct_id");
            String sessionId = jsonObject.optString("_session_id");
            String visitorId = jsonObject.optString("_visitor_id");
            String accountId = jsonObject.optString("_account_id");
            long ts = jsonObject.optLong("_ts");

            if (StringUtils.isNotEmpty(accountId)) {
                builder.append("_account_id=").append(accountId).append("&");
            }

            String appkey;
            // optInt gives 0 when _event_type is absent, so only an explicit -1 together with the
            // name sdkRCRequestCost uses the fixed appkey chosen by AppEnv.getEnvironment()
            // instead of the event's _appkey.
            if (eventType == -1 && eventName.equals("sdkRCRequestCost")) {
                if (AppEnv.getEnvironment() == 1) {
                    appkey = "YOUR_RC_APPKEY_TEST";
                } else {
                    appkey = "YOUR_RC_APPKEY";
                }
            } else {
                appkey = jsonObject.optString("_appkey");
            }


            if (StringUtils.isNotEmpty(appkey)) {
                builder.append("_appkey=").append(appkey).append("&");
            }
            if (StringUtils.isNotEmpty(distinctId)) {
                builder.append("_distinct_id=").append(distinctId).append("&");
            }

            if (StringUtils.isNotEmpty(eventId)) {
                builder.append("_event_id=").append(eventId).append("&");
            }
            if (StringUtils.isNotEmpty(eventName)) {
                builder.append("_event_name=").append(eventName).append("&");
            }
            if (StringUtils.isNotEmpty(sessionId)) {
                builder.append("_session_id=").append(sessionId).append("&");
            }
            builder.append("_ts=").append(ts).append("&");

            if (StringUtils.isNotEmpty(visitorId)) {
                builder.append("_visitor_id=").append(visitorId);
            }

        } catch (Exception e) {
            RecordLogger.logTrackEvent(20005, e.toString(), null, "SolarEngineSDK.Api", "setSignText()", 0);
            SdkGlobal.getInstance().getEventStore().debug("SolarEngineSDK.Api", e.toString());
            builder = null;
        }

        // The collected text is passed to HmacUtil.hmacMd5Hex with the key from
        // HmacUtil.getConstantOne(). A failure above leaves builder null and yields an empty
        // string, which callers treat as no signature, so _si is not set.
        return StringUtils.isNull(builder) ? "" : HmacUtil.hmacMd5Hex(new String(builder),
                HmacUtil.getConstantOne());
    }

    /**
     * Acts only while install_send is false. Each _appInstall record in the list keeps
     * install_send false, sets install_state to 102 and logs the given code and info. Other
     * records, and a null or empty list, are ignored.
     */
    public final void sendInstallFailedRecord(List<EventRecord> eventRecords, int code, String info) {
        if (StringUtils.isNotNull(eventRecords) && eventRecords.size() > 0) {
            boolean install_send = SharedPrefsStore.getBooleanWithDefault("install_send", false);
            if (!install_send) {
                for (EventRecord eventRecord : eventRecords) {
                    if (eventRecord.trackEventName.equals("_appInstall")) {
                        SharedPrefsStore.putBoolean("install_send", false);
                        SharedPrefsStore.putInt("install_state", 102);
                        RecordLogger.logRecordIfEnabled(code, info, eventRecord, "SolarEngineSDK.Api", "sendInstallFailedRecord()");
                    }
                }
            }
        }
    }

    /**
     * The static trigger methods forward to the instance methods and take raw List values; the
     * HTTP callbacks reach them through EventReporter.this.
     */
    public static void triggerSendCached(EventReporter receiver, boolean arg) {
        receiver.sendCachedEvents(arg);
    }

    public static void triggerDeleteEvents(EventReporter receiver, List arg) {
        receiver.deleteEvents(arg);
    }

    /**
     * Records an unsent install with code 20007, logs the failure with code 20003, and sets every
     * row in the list to state 3. Any exception is logged and not propagated to the HTTP callback.
     */
    public final void onSendFailed(List<EventRecord> eventRecords, String info) {
        try {
            sendInstallFailedRecord(eventRecords, 20007, info);
            RecordLogger.logTrackEvent(20003, info, null, "SolarEngineSDK.Api", "onFailed()", 0);
            SeDbManager.getInstance().updateTrackEventState(eventRecords, 3);
        } catch (Exception e) {
            SdkGlobal.getInstance().getEventStore().error(e);
        }
    }

    public static void triggerSendFailed(EventReporter receiver, List arg, String info) {
        receiver.onSendFailed(arg, info);
    }

    /**
     * Unlike onSendFailed, this forwards only the install record and changes no row state.
     */
    public static void triggerInstallFailed(EventReporter receiver, List arg, int code, String info) {
        receiver.sendInstallFailedRecord(arg, code, info);
    }

    public static void triggerRestoreEvents(EventReporter receiver, List arg) {
        receiver.restoreEvents(arg);
    }

}
