/*
 * Logs in against the test backend by device id, stores the answer where the app reads its
 * session, connects WebSocketManager and waits for the socket to open. It then asks the backend to
 * make another account dial this user, and polls until MainActivity's static pending-call JSON is
 * set. That is where the dial frame lands when no main screen is up. A single 10-second deadline
 * covers both waits, and the call id in the frame must equal the one the backend returned for the
 * dial.
 */
package app.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alsavik.app.mvp.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.ConfigStore;
import app.util.SpUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import start.Device;

/**
 * From the app's start with its backend: a signed-in session's socket opens, and a call/dial frame
 * that another user's dial pushes reaches MainActivity's call-dial handling while no main screen is up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
public class WebSocketFrameTest {

    @Test
    public void aDialFramePushedByTheServerReachesTheCallDialHandler() throws Exception {
        // The pending call is companion (static) state that an earlier test could leave set, which
        // would end the later wait at once.
        MainActivity.Companion.setPendingCallJson(null);
        // nanoTime in the device id gives a new account on each run.
        JSONObject login = post("login/device", "deviceId=ws-test-" + System.nanoTime());
        // as the login screens do after sign-in: keep the raw answer, connect the socket
        SpUtils.putString("login_user_token", login.toJSONString());
        WebSocketManager.instance.connect();
        // Both polling loops share this deadline, so the whole test allows at most about ten
        // seconds for the socket and the frame together.
        long end = System.currentTimeMillis() + 10000;
        while (WebSocketManager.instance.client == null || !WebSocketManager.instance.client.isOpen()) {
            assertTrue("socket not open", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }

        // The dial targets the user id read from data.user.id of the login answer.
        long me = login.getJSONObject("data").getJSONObject("user").getLongValue("id");
        // A null payload means no Eve-Payload header; the query string carries the whole action.
        JSONObject dial = post("standin/act?action=dial&as=20001&to=" + me, null).getJSONObject("data");

        while (MainActivity.Companion.getPendingCallJson() == null) {
            assertTrue("no call/dial handled", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        JSONObject frame = MainActivity.Companion.getPendingCallJson();
        assertEquals("call/dial", frame.getJSONObject("body").getString("type"));
        assertEquals(dial.getJSONObject("call").getLongValue("id"),
                frame.getJSONObject("body").getJSONObject("data").getJSONObject("call").getLongValue("id"));
    }

    private static JSONObject post(String path, String payload) throws Exception {
        // The body is always empty JSON; a payload, when given, travels only in the Eve-Payload
        // header.
        Request.Builder request = new Request.Builder().url(ConfigStore.getApiHost() + path)
                .post(RequestBody.create("", MediaType.get("application/json")));
        if (payload != null) request.header("Eve-Payload", payload);
        // try-with-resources closes the response after its body is read once.
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }
}
