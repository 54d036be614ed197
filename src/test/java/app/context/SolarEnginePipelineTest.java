package app.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.device.RefreshInstallChecker;
import app.device.SharedPrefsStore;
import app.event.SeDbManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The SDK's error path (its app-start path: solar.core.SolarEngineAppStartTest): rows of a flush
 * that the server fails stay for the next flush.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SolarEnginePipelineTest {
    private MockWebServer server;
    private final BlockingQueue<JSONArray> batches = new LinkedBlockingQueue<>();
    private volatile MockResponse batchAnswer = new MockResponse().setBody("{\"status\":0}");

    @Before
    public void startSdk() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/events")) {
                    try {
                        batches.add(new JSONArray(request.getBody().readUtf8()));
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                    return batchAnswer;
                }
                return new MockResponse().setBody("{\"status\":0}");
            }
        });
        server.start();
        // The SDK keeps process-wide state; each test starts it afresh on its own Application.
        SolarEngine.getInstance().initialized.set(false);
        SdkGlobal.getInstance().sentOnce = false;
        SdkGlobal.getInstance().preferences = null;
        SharedPrefsStore.instance = null;
        SharedPrefsStore.prefs = null;
        SdkGlobal.getInstance().getDeviceInfo().serverUrl = server.url("/").toString();

        Application app = RuntimeEnvironment.getApplication();
        SolarEngine.preInit(app);
        int[] status = {-1};
        SolarEngine.getInstance().initialize(app, "test-app-key", new SdkConfig.Builder().build(), s -> status[0] = s);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, status[0]);
        waitUntil(RefreshInstallChecker::isRefreshInstall);
        Thread.sleep(300); // the start-up flush finds nothing to send
    }

    @After
    public void stopSdk() throws Exception {
        SdkGlobal.getInstance().getTimer().cancel();
        server.shutdown();
    }

    @Test
    public void aFailedUploadKeepsTheRowsForTheNextFlush() throws Exception {
        openScreens(3);
        waitUntil(() -> pageViewStates().size() == 2);
        batches.clear();
        batchAnswer = new MockResponse().setResponseCode(500);

        SolarEngine.getInstance().stopSession();

        assertNotNull(batches.poll(10, TimeUnit.SECONDS));
        waitUntil(() -> pageViewStates().equals(List.of(3, 3)));
    }

    private void openScreens(int count) {
        for (int i = 0; i < count; i++) {
            Robolectric.buildActivity(Activity.class).setup();
        }
    }

    /** States of the stored page-view rows. */
    private static List<Integer> pageViewStates() {
        List<Integer> states = new ArrayList<>();
        try (Cursor c = SeDbManager.getInstance().dbHelper.getReadableDatabase().rawQuery(
                "select state from se_track_event where trackEventName = ?", new String[]{"_appViewScreen"})) {
            while (c.moveToNext()) {
                states.add(c.getInt(0));
            }
        }
        return states;
    }

    private interface Condition {
        boolean met() throws Exception;
    }

    private static void waitUntil(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
