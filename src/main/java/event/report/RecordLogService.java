/*
 * Reports record-log events to IdGenerator.getUrl(), with optional database buffering, batching
 * and retry. recordTrackEvent turns a TrackEvent into an EventRecord. With storeMode 0 that record
 * is sent alone at once; otherwise it is stored, the table is trimmed to 100, and up to 99 other
 * stored records join it in one batch. reportEvents signs each record, posts the batch as a JSON
 * array, and on any unusable result passes the same list to retryReport, which resubmits on the
 * thread pool until the retry limit is passed. After a success in storeMode 1 the batch's rows are
 * set to state 2 and removed, and up to 100 pending rows are sent next with the retry count reset.
 * Sends thus chain until queryPendingRecordLogs returns nothing.
 */
package event.report;

import app.context.SdkGlobal;
import app.device.HmacUtil;
import app.device.NetworkUtils;
import app.event.EventRecord;
import app.event.SeDbManager;
import com.reyun.solar.engine.tracker.TrackEvent;
import app.env.AppEnv;
import http.HttpCallback;
import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;
import http.HttpResponseBody;
import solar.core.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordLogService extends BaseReporter {

    /**
     * Fixed pool of 100 threads named SE_RECORD_LOG_REPORT; it runs retries and follow-up batches,
     * while the first send from recordTrackEvent runs on the caller's thread.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(100, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "SE_RECORD_LOG_REPORT");
        }
    });

    public static final class InstanceHolder {
        /**
         * Created on first initialization of InstanceHolder, which the JVM makes thread-safe.
         */
        public static final RecordLogService instance = new RecordLogService();

        public static RecordLogService getInstance() {
            return instance;
        }
    }

    public static RecordLogService getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Builds the same ordered key=value text as DebugModelService's version, but _appkey always
     * comes from the environment choice and never from the event. Example: _account_id "a", _ts
     * absent, all else empty gives "_account_id=a&_appkey=<chosen key>&_ts=0&". There is no
     * try/catch here, so exceptions reach appendSignature.
     */
    public static String buildSignString(JSONObject jSONObject) {
        StringBuilder builder = new StringBuilder();
        String reportKey;
        if (AppEnv.getEnvironment() == 1) {
            reportKey = "YOUR_TEST_APP_KEY";
        } else {
            reportKey = "YOUR_RELEASE_APP_KEY";
        }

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
        if (StringUtils.isNotEmpty(reportKey)) {
            builder.append("_appkey=");
            builder.append(reportKey);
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

        builder.append("_ts=");
        builder.append(timestamp);
        builder.append("&");

        if (StringUtils.isNotEmpty(visitorId)) {
            builder.append("_visitor_id=");
            builder.append(visitorId);
        }
        return HmacUtil.hmacMd5Hex(new String(builder), HmacUtil.getConstantOne());
    }

    /**
     * These static forwarders let the anonymous callback and Runnable classes reach instance
     * members; each one runs on whatever thread calls it.
     */
    public static void callRetry(RecordLogService service, List<EventRecord> eventList, int retryCount) {
        service.retryReport(eventList, retryCount);
    }

    public static ExecutorService getExecutor(RecordLogService service) {
        return service.executor;
    }

    public static void callSaveEvents(RecordLogService service, List<EventRecord> eventList) {
        service.saveEvents(eventList);
    }

    public static void callMarkEventsStatus(RecordLogService service, List<EventRecord> eventList) {
        service.markEventsStatus(eventList);
    }

    public static void callReportEvents(RecordLogService service, List<EventRecord> eventList, int retryCount) {
        service.reportEvents(eventList, retryCount);
    }

    /**
     * Deletes the given records from the record-log table through removeRecordLogs; null or empty
     * lists are skipped. It is reached only after a successful send in storeMode 1.
     */
    public final void saveEvents(List<EventRecord> eventList) {
        if (StringUtils.isNotEmpty(eventList) && eventList.size() > 0) {
            SeDbManager.getInstance().removeRecordLogs(eventList);
        }
    }

    /**
     * Sets state 2 on the given rows; the success path calls it just before those rows are
     * deleted.
     */
    public final void markEventsStatus(List<EventRecord> eventList) {
        if (StringUtils.isNotEmpty(eventList) && eventList.size() > 0) {
            // update status
            SeDbManager.getInstance().updateRecordLogState(eventList, 2);
        }

    }

    /**
     * retryCount is the number of retries already made. A non-positive configured maximum falls
     * back to 2. Trace with the default: the first send (0) fails, then 1 ≤ 2 resends; that fails,
     * then 2 ≤ 2 resends; that fails, then 3 > 2 stops, giving three sends in all. When storeMode
     * is 1 the rows are then set to state 3; otherwise nothing records the give-up.
     */
    public final void retryReport(final List<EventRecord> eventList, final int retryCount) {
        final int nextRetryCount = retryCount + 1;
        int maxRetryCount = SdkGlobal.getInstance().getDeviceInfo().maxRetryCount;
        maxRetryCount = (maxRetryCount <= 0) ? 2 : maxRetryCount;

        if (nextRetryCount > maxRetryCount) {
            // update the state of eventList
            if (SdkGlobal.getInstance().getDeviceInfo().storeMode == 1) {
                SeDbManager.getInstance().updateRecordLogState(eventList, 3);
            }

            return;
        }
        // The resend is queued at once with no delay between attempts.
        this.executor.submit(new Runnable() {

            @Override
            public void run() {
                reportEvents(eventList, nextRetryCount);
            }
        });
    }

    /**
     * Null events and a disabled config stop here. The record's state argument is 3 when there is
     * no network at creation time and 0 otherwise.
     */
    public void recordTrackEvent(TrackEvent trackEvent) {
        if (StringUtils.isNull(trackEvent)) {
            SdkGlobal.getInstance().getEventStore().info("SolarEngineSDK.RecordLogService", "trackEvent is null");
            return;
        }
        if (SdkGlobal.getInstance().getConfig().isDisabled()) {
            return;
        }
        try {
            ArrayList<EventRecord> eventList = new ArrayList<>();
            EventRecord eventRecord = new EventRecord(
                    trackEvent.getTrackEventData().toString(),
                    trackEvent.getUuid(),
                    !isNetworkAvailable() ? 3 : 0,
                    System.currentTimeMillis(),
                    trackEvent.getTrackTime(),
                    trackEvent.getTrackEventType().getTrackEventName(),
                    101);

            // if notUse db
            if (SdkGlobal.getInstance().getDeviceInfo().storeMode == 0) {
                // In storeMode 0 the batch is only this record, and nothing is written to the
                // database.
                eventList.add(eventRecord);
                // send event immediately when storage switch is off
                reportEvents(eventList, 0);
                return;
            }

            // save to db
            SeDbManager.getInstance().insertRecordLog(eventRecord);
            // check db limit
            SeDbManager.getInstance().trimRecordLogs(100);
            eventList.add(eventRecord);
            // Up to 99 more stored records are added besides the new one, so a batch never exceeds
            // 100; the new record is excluded by its id to keep it from being sent twice.
            List<EventRecord> events = SeDbManager.getInstance().queryRecordLogsExcluding(99, eventRecord.eventId);
            // A query failure throws to the catch below, after the new record is already stored.
            if (events.size() > 0) {
                eventList.addAll(events);
            }
            // updateRecordLogState
            if (eventList.size() > 0) {
                // The whole batch, including the new record, is set to state 1 before sending;
                // success later moves it to 2 and deletes it.
                SeDbManager.getInstance().updateRecordLogState(eventList, 1);
                reportEvents(eventList, 0);
            }

        } catch (Exception e) {
            // Errors from the database or from reading the TrackEvent are logged, and the event is
            // then not sent from here.
            SdkGlobal.getInstance().getEventStore().error(e);
        }


    }

    /**
     * The records in newList are the same objects as in eventList, now signed, and the callbacks
     * retry with eventList. An empty body returns without a retry, so such a batch is not resent
     * from here.
     */
    public final void reportEvents(final List<EventRecord> eventList, final int retryCount) {
        List<EventRecord> newList = appendSignature(eventList);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < newList.size(); i++) {
            try {
                // eventData holds the whole event JSON; records whose text fails to parse are
                // logged and left out of the body, though they are still retried, marked and
                // deleted with the batch.
                jsonArray.put(new JSONObject(newList.get(i).eventData));
            } catch (JSONException e) {
                SdkGlobal.getInstance().getEventStore().error(e);
            }
        }
        SdkGlobal.getInstance().getEventStore().info("SolarEngineSDK.RecordLogService", jsonArray.toString());
        if (jsonArray.length() <= 0) {
            SdkGlobal.getInstance().getEventStore().info("SolarEngineSDK.RecordLogService", "request body length must be > 0");
            return;
        }

        HttpRequest builder= HttpRequest.builder();
        String reportUrl= IdGenerator.getUrl();
        // Same timeout rule as the debug path: positive seconds times 1000, else 60000 ms.
        int timeoutIntSeconds = SdkGlobal.getInstance().getDeviceInfo().timeoutSeconds;
        int defaultReportTimeout = 60 * 1000;
        int reportTimeout = timeoutIntSeconds > 0 ? (timeoutIntSeconds * 1000 ) : defaultReportTimeout;
        builder=builder.url(reportUrl)
                .timeout(reportTimeout)
                .body(jsonArray.toString().replaceAll("\n", ""));
        // On transport failure a retry is queued unless the config is disabled; the response is
        // then described in the log.
        HttpClient.getInstance().send(builder, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest request, HttpResponse response) {
                if (!SdkGlobal.getInstance().getConfig().isDisabled()) {
                    RecordLogService.callRetry(RecordLogService.this, eventList, retryCount);
                }
                SdkGlobal.getInstance().getEventStore().info("SolarEngineSDK.RecordLogService", HttpResponse.describe(response));
            }

            @Override
            public void onSuccess(HttpRequest request, HttpResponse response) {
                // Each unusable-response branch below retries with the current retryCount, which
                // retryReport increments.
                if (StringUtils.isNull(response)) {
                    // retry
                    RecordLogService.callRetry(RecordLogService.this, eventList, retryCount);
                    SdkGlobal.getInstance().getEventStore().info("SolarEngineSDK.RecordLogService", "http response is null");
                    return;
                }
                try {
                    HttpResponseBody body = response.getBody();
                    if (StringUtils.isNull(body)) {
                        // retry
                        RecordLogService.callRetry(RecordLogService.this, eventList, retryCount);
                        SdkGlobal.getInstance().getEventStore().info("SolarEngineSDK.RecordLogService", "response body is null");
                        return;
                    }
                    String content = body.getContent();
                    if (StringUtils.isEmpty(content)) {
                        // retry
                        RecordLogService.callRetry(RecordLogService.this, eventList, retryCount);
                        SdkGlobal.getInstance().getEventStore().info("SolarEngineSDK.RecordLogService", "body result is empty");
                        return;
                    }

                    JSONObject jsonData = new JSONObject(content);
                    // Only the presence of a status key is required; its value is not inspected.
                    if (!jsonData.has("status")) {
                        // retry
                        RecordLogService.callRetry(RecordLogService.this, eventList, retryCount);
                        SdkGlobal.getInstance().getEventStore().info("SolarEngineSDK.RecordLogService", "data object no status");
                        return;
                    }

                } catch (Exception e) {
                    SdkGlobal.getInstance().getEventStore().error(e);
                    // retry
                    RecordLogService.callRetry(RecordLogService.this, eventList, retryCount);
                    return;
                }
                try {
                    SdkGlobal.getInstance().getEventStore().debug("SolarEngineSDK.RecordLogService", "event report success!");
                    // In storeMode 0 a success needs no cleanup, since those records were never
                    // stored.
                    if (SdkGlobal.getInstance().getDeviceInfo().storeMode == 1) {
                        RecordLogService.callMarkEventsStatus(RecordLogService.this, eventList);

                        // delete event record log
                        RecordLogService.callSaveEvents(RecordLogService.this, eventList);
                        // Up to 100 rows chosen by the manager's pending query become the next
                        // batch, sent on the pool with a fresh retry count of 0.
                        List<EventRecord> allEventRecord = SeDbManager.getInstance().queryPendingRecordLogs(100);
                        if (allEventRecord.size() <= 0) {
                            SdkGlobal.getInstance().getEventStore().debug("SolarEngineSDK.RecordLogService", "db data is clear");
                            return;
                        }
                        // send event
                        RecordLogService.getExecutor(RecordLogService.this).submit(new Runnable() {
                            @Override
                            public void run() {
                                RecordLogService.callReportEvents(RecordLogService.this, allEventRecord, 0);
                            }
                        });
                    }

                } catch (Exception e) {
                    SdkGlobal.getInstance().getEventStore().error(e);
                }
            }
        });

    }

    /**
     * Connectivity is checked against the application context held by SdkGlobal.
     */
    public boolean isNetworkAvailable() {
        return NetworkUtils.isConnected(SdkGlobal.getInstance().getAppContext());
    }

    /**
     * Signs each record in place and returns a new list with the same objects in the same order. A
     * record whose eventData fails to parse is kept unchanged. Each retry signs again, and put
     * replaces the earlier _si with the newly computed value.
     */
    public final List<EventRecord> appendSignature(List<EventRecord> eventRecordList) {
        ArrayList<EventRecord> newList = new ArrayList<>();
        for (EventRecord record : eventRecordList) {
            try {
                JSONObject jSONObject = new JSONObject(record.eventData);
                String signature = buildSignString(jSONObject); // Signature
                JSONObject jSONObject1 = jSONObject.optJSONObject("properties");

                if (StringUtils.isNotEmpty(signature) && StringUtils.isNotEmpty(jSONObject1)) {
                    jSONObject1.put("_si", signature);
                }

                record.eventData = jSONObject.toString();
                newList.add(record);
            } catch (JSONException e) {
                newList.add(record);
            }
        }

        return newList;
    }

}
