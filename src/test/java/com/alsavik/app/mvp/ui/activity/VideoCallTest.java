/*
 * Receives an incoming call and checks the media room behind the in-call page. The test reads its
 * own user id from the stored login token and posts a dial action straight to BackendServer over
 * HTTP. It answers on the call page, then a far-end object joins the call's room, publishes, sends
 * a custom command and turns its camera off. The app is checked through its views: the far end's
 * command in the message list, a typed reply arriving at the far end, and a second dial during the
 * call that leaves the in-call fragment in place.
 */
package com.alsavik.app.mvp.ui.activity;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavik.app.mvp.ui.adapter.ZegoCustomCommandAdapter;
import com.alsavik.app.mvp.ui.fragment.VideoCallingFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;

import app.alsavik.masti.R;
import app.util.SpUtils;
import im.zego.zegoexpress.StandInFarEnd;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.server.BackendServer;
import start.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A seeded user dials the app's user (backend's dial action), who picks up on the call page: the
 * in-call page logs into the call's room, publishes, plays the far end's stream and exchanges
 * custom commands with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = start.Device.class)
public class VideoCallTest {

    /**
     * Blocks on a new OkHttpClient until the backend answers, then returns the reply's data
     * object.
     */
    private static JsonObject post(String path, String json) throws Exception {
        Request.Builder rq = new Request.Builder().url(BackendServer.get().baseUrl() + path)
                .post(RequestBody.create(json, MediaType.get("application/json")));
        return JsonParser.parseString(new OkHttpClient().newCall(rq.build()).execute().body().string())
                .getAsJsonObject().getAsJsonObject("data");
    }

    @Test
    public void pickedUpCallPlaysFarEndAndExchangesCommands() throws Exception {
        // the host's part: a ringtone that plays and the permissions the user grants
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppDriver app = new AppDriver();
        app.launch();
        app.logIn();
        // The login reply is stored as JSON under login_user_token; its data.user.id is the app's
        // own account, which the dial targets.
        JsonObject login = JsonParser.parseString(SpUtils.getString("login_user_token")).getAsJsonObject().getAsJsonObject("data");
        long me = login.getAsJsonObject("user").get("id").getAsLong();
        // The dial's reply carries the call's roomId, which the far end must join below.
        String room = post("standin/act", "{\"as\":20006,\"action\":\"dial\",\"to\":" + me + "}")
                .getAsJsonObject("call").get("roomId").getAsString();
        app.settle(3000);
        // The ringing page gets 3 seconds to open before f0 is tapped, and the call page another 3
        // seconds to enter the room.
        app.tap("f0");
        app.settle(3000);

        StandInFarEnd farEnd = new StandInFarEnd("eve20006");
        farEnd.joinRoom(room);
        // The stream id is the room followed by "_20006_2": for a room "r1" it is "r1_20006_2",
        // with 20006 being the dialling account.
        farEnd.startPublishing(room + "_20006_2");
        farEnd.sendCustomCommand("hello from far end");
        farEnd.enableCamera(false);
        app.settle(1000);
        // The far end's camera being off is read as view m9 becoming INVISIBLE.
        assertEquals(app.describe(), View.INVISIBLE, app.top().findViewById(R.id.m9).getVisibility());
        RecyclerView messages = app.top().findViewById(R.id.v3);
        // The far end's text must be the first entry of the custom-command adapter, so no earlier
        // command may reach the list.
        assertEquals("hello from far end", ((ZegoCustomCommandAdapter) messages.getAdapter()).getData().get(0).getCommand());

        app.tap("f4");
        app.type("jc", "hi back");
        app.tap("n1");
        app.settle(1000);
        // The far end received exactly the typed text and nothing else.
        assertEquals(Collections.singletonList("hi back"), farEnd.receivedCommands());

        // C2: another user's dial during the call is answered busy; the call stays on
        VideoCallActivity page = (VideoCallActivity) app.top();
        // A second dial, as account 20001, while the call is on. The response is closed without
        // being read.
        new OkHttpClient().newCall(new Request.Builder().url(BackendServer.get().baseUrl() + "standin/act").post(RequestBody.create(
                "{\"as\":20001,\"action\":\"dial\",\"to\":" + me + "}", MediaType.get("application/json"))).build()).execute().close();
        app.settle(3000);
        // The same activity instance stays on top, still showing the in-call fragment.
        assertTrue(app.describe(), app.top() == page && page.fragmentUtil.getCurrentFragment() instanceof VideoCallingFragment);
    }
}
