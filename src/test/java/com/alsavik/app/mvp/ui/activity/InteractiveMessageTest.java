package com.alsavik.app.mvp.ui.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import start.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** M4: the message tab's notice entry shows who followed the user, and the system messages on the second tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = start.Device.class)
public class InteractiveMessageTest {

    @Test
    public void followNoticeAndSystemMessage() throws Exception {
        AppDriver app = new AppDriver();
        app.launch();
        app.logIn();
        String json = "{\"as\":20003,\"action\":\"follow\"}";
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("app.server.url") + "standin/act")
                .post(RequestBody.create(json, MediaType.get("application/json"))).build()).execute().close();
        app.tap("vu");
        app.tap("qq");
        app.settle(2000);
        assertEquals(InteractiveMessageActivity.class, app.top().getClass());
        assertTrue(app.describe(), app.describe().contains("a83: followed you"));
        app.tap("System messages");
        app.settle(2000);
        assertTrue(app.describe(), app.describe().contains("a83: Welcome! Say hi to someone new today."));
    }
}
