package solar.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.context.SdkGlobal;
import app.context.SolarEngine;
import app.device.HmacUtil;
import app.device.RefreshInstallChecker;
import app.device.SharedPrefsStore;
import app.event.SeDbManager;
import standin.server.BackendServer;
import start.AppDriver;
import start.Device;

/**
 * The embedded analytics SDK from the app's start (preInit in the Application, initialize on the
 * splash from the system config): page views of two opened screens are stored, and a flush uploads
 * them, named and signed, to the backend, after which their rows are gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
public class SolarEngineAppStartTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void pageViewsAreStoredThenUploadedSignedToTheBackendAndDeleted() {
        // The SDK keeps process-wide state, which a Robolectric run shares among its tests: start it afresh.
        SolarEngine.getInstance().initialized.set(false);
        SdkGlobal.getInstance().sentOnce = false;
        SdkGlobal.getInstance().preferences = null;
        SharedPrefsStore.instance = null;
        SharedPrefsStore.prefs = null;
        SolarEngine.preInit(RuntimeEnvironment.getApplication());
        driver.launch();
        waitUntil(RefreshInstallChecker::isRefreshInstall);

        for (int i = 0; i < 2; i++) Robolectric.buildActivity(Activity.class).setup();
        waitUntil(() -> screenRows() == 2);
        SolarEngine.getInstance().stopSession();

        waitUntil(() -> uploaded().size() == 2);
        for (JsonObject event : uploaded()) {
            assertEquals(signature(event), event.getAsJsonObject("properties").get("_si").getAsString());
        }
        // the second screen names the first as its referrer
        assertTrue(uploaded().stream().anyMatch(event -> event.getAsJsonObject("properties").has("_referrer_name")
                && event.getAsJsonObject("properties").get("_referrer_name").getAsString().equals(Activity.class.getName())));
        waitUntil(() -> screenRows() == 0);

        // the next run's first event, sent at once, leaves an earlier event that is not yet sent
        SeDbManager.getInstance().dbHelper.getWritableDatabase().execSQL(
                "insert into se_track_event (eventData, eventId, ts, state, tms, trackEventName, importanceLevel) values (?, ?, 1, 0, 1, ?, 0)",
                new Object[]{"{\"_event_id\":\"earlier\",\"_event_name\":\"_appViewScreen\"}", "earlier", "_appViewScreen"});
        SdkGlobal.getInstance().sentOnce = false;
        Robolectric.buildActivity(Activity.class).setup();
        waitUntil(() -> SdkGlobal.getInstance().isSentOnce());
        assertTrue("the earlier unsent event is kept", storedOrSent("earlier"));
    }

    /** The uploaded page views of the opened screens. */
    private static List<JsonObject> uploaded() {
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject record : BackendServer.get().events()) {
            if (!record.get("key").getAsString().equals("sdk/events")) continue;
            JsonArray batch = record.getAsJsonArray("value");
            for (int i = 0; i < batch.size(); i++) {
                JsonObject event = batch.get(i).getAsJsonObject();
                if (event.get("_event_name").getAsString().equals("_appViewScreen")
                        && event.getAsJsonObject("properties").get("_page_name").getAsString().equals(Activity.class.getName())) {
                    events.add(event);
                }
            }
        }
        return events;
    }

    /** Whether the event is still stored or was uploaded. */
    private static boolean storedOrSent(String eventId) {
        for (JsonObject record : BackendServer.get().events())
            if (record.get("key").getAsString().equals("sdk/events") && record.get("value").toString().contains("\"" + eventId + "\"")) return true;
        try (Cursor c = SeDbManager.getInstance().dbHelper.getReadableDatabase().rawQuery(
                "select count(*) from se_track_event where eventId = ?", new String[]{eventId})) {
            c.moveToFirst();
            return c.getInt(0) == 1;
        }
    }

    /** Stored page-view rows of the opened screens. */
    private static int screenRows() {
        try (Cursor c = SeDbManager.getInstance().dbHelper.getReadableDatabase().rawQuery(
                "select count(*) from se_track_event where trackEventName = ? and eventData like ?",
                new String[]{"_appViewScreen", "%\"" + Activity.class.getName() + "\"%"})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** HMAC-MD5 over the event's non-empty identifying fields, in the SDK's signing order. */
    private static String signature(JsonObject event) {
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"_account_id", "_appkey", "_distinct_id", "_event_id", "_event_name", "_session_id"}) {
            String value = event.has(key) && !event.get(key).isJsonNull() ? event.get(key).getAsString() : "";
            if (!value.isEmpty()) text.append(key).append('=').append(value).append('&');
        }
        text.append("_ts=").append(event.get("_ts").getAsLong()).append('&');
        if (event.has("_visitor_id") && !event.get("_visitor_id").getAsString().isEmpty()) {
            text.append("_visitor_id=").append(event.get("_visitor_id").getAsString());
        }
        return HmacUtil.hmacMd5Hex(text.toString(), HmacUtil.getConstantOne());
    }

    private void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            driver.settle(100);
        }
    }
}
