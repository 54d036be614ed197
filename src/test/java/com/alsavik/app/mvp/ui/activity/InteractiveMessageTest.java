package com.alsavik.app.mvp.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import start.AppDriver;
import start.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M4, G6: the message tab's notice entry shows who followed the user, and the system messages on the second tab, where a system notification opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = start.Device.class)
public class InteractiveMessageTest {

    @Test
    public void followNoticeAndSystemMessage() throws Exception {
        AppDriver app = new AppDriver();
        app.launch();
        app.logIn();
        String json = "{\"as\":20003,\"action\":\"follow\"}";
        // The response is closed at once; only the follow the backend records matters.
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
        // Going back returns to the main screen, so the notification has to open the message
        // screen again.
        app.back();
        app.settle(1000);
        Backend.act("{\"as\":20003,\"action\":\"notify\",\"type\":\"system\",\"text\":\"Your photo was approved\"}");
        app.settle(1000);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The content intent is sent for every notification that carries this text.
        for (Notification n : shadowOf(nm).getAllNotifications()) // G6: tapped, it opens on the system messages
            if ("Your photo was approved".contentEquals(n.extras.getCharSequence(Notification.EXTRA_TEXT))) n.contentIntent.send();
        app.settle(2000);
        assertEquals(InteractiveMessageActivity.class, app.top().getClass());
        assertTrue(app.describe(), app.describe().contains("Your photo was approved"));
    }
}
