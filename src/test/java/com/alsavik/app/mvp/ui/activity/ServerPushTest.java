/*
 * Checks what server-side actions make a signed-in app do. Backend.act posts JSON actions
 * (messages, calls, notices, a kick-out, a live stream's end) acting as a seeded account, or with
 * no account for the kick-out. Each test then settles and reads the screen, the posted
 * notifications or the backend's recorded events. The methods run in name order (a0, a1, a_, b_,
 * c_, d_, e_, f_) because process-wide services outlive each test; the kick-out runs last, after
 * which the session is gone. @Before starts the app signed in for every test.
 */
package com.alsavik.app.mvp.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavik.app.mvp.application.MyApplication;
import com.alsavik.app.mvp.view.dialog.RatingDialog;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.alsavik.masti.R;
import app.lorletor.alsavik.ui.LiveStreamUI;
import app.lorletor.alsavik.ui.VideoStreamDetailsUI;
import app.lorletor.alsavik.util.AppNavigator;
import standin.server.BackendServer;
import start.AppDriver;
import start.Backend;
import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the server (another account, the IM, the websocket) makes the app do, after the device login.
 * The websocket, EventBus and IM outlive a test's application, so the tests keep one order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ServerPushTest {
    /**
     * JUnit creates a new instance, and so a new driver, for each test. The driver's constructor
     * also makes it the one whose last activity is stopped before the next test's application
     * starts.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void logIn() {
        // launchSignedIn logs in only when the login screen shows, so later tests reuse the
        // session of the first.
        app.launchSignedIn();
    }

    /**
     * G6: back twice on the main tabs leaves the app to the launcher; there another user's message
     * posts a notification with their name and text (G1: none once chat messages are switched off
     * in Settings, from the next start on), and tapping it brings the app back.
     */
    @Test
    public void a0_imMessageInBackgroundIsNotified() throws Exception {
        // The setting counts from the next start, which is why the helper launches again before
        // the app is sent back.
        switchChatMessagesAndStartAgain(); // off
        app.back();
        // Two backs on the main tabs leave the app in the background. describe then reports the
        // launcher on top, and tap falls back to posted notifications.
        app.back();
        app.settle(1000);
        // Sent as account 20002 while chat notices are off; no notification may appear for it.
        Backend.act("{\"as\":20002,\"action\":\"im\",\"text\":\"still up?\"}");
        app.settle(1000);
        assertFalse(app.describe().contains("notification: Priya"));
        // A launch while in the background brings the app's task to the front as it was, rather
        // than starting a new activity.
        app.launch();
        switchChatMessagesAndStartAgain(); // on again
        app.back();
        app.back();
        app.settle(1000);
        Backend.act("{\"as\":20002,\"action\":\"im\",\"text\":\"are you there?\"}");
        app.settle(1000);
        assertTrue(app.describe().contains("notification: Priya are you there?"));
        // With the app in the background no view can match, so tap sends the intent of the
        // notification titled with the sender's name.
        app.tap("Priya");
        app.settle(1000);
        // describe adds "in the background" to the screen line only while the launcher covers the
        // app. Its absence shows that the notification brought the app forward.
        assertFalse(app.describe().contains("in the background"));
    }

    /** Me → Settings → Notifications → Chat messages: the switch flips; then the next start. */
    private void switchChatMessagesAndStartAgain() {
        // The ids are tapped in the order of the path in the javadoc above, with settles so each
        // next screen has opened. The final launch makes the app read the flipped setting afresh.
        app.tap("Me");
        app.tap("on");
        app.settle(1000);
        app.tap("oi");
        app.settle(1000);
        app.tap("a0d");
        app.settle(1000);
        app.launch();
    }

    /**
     * M8/G6: in the background, the server's own IM frames (im/p2p/msg/insert) post notices titled with
     * each sender's name; Priya's ("[Photo]") opens the chat with her and the picture.
     */
    @Test
    public void a1_serverImFramesAreNotified() throws Exception {
        app.back();
        app.back();
        app.settle(1000);
        // With "via":"ws" the frame comes over the websocket instead of the IM. The two senders
        // give two notices with different titles.
        Backend.act("{\"as\":20002,\"action\":\"im\",\"via\":\"ws\",\"type\":\"image\"}");
        Backend.act("{\"as\":20003,\"action\":\"im\",\"via\":\"ws\",\"text\":\"hi from Meera\"}");
        app.settle(1000);
        String shown = app.describe();
        // The image frame's notice text is the app's a8u string, not any message text.
        assertTrue(shown, shown.contains("notification: Priya " + app.top().getString(R.string.a8u)));
        app.tap("Priya");
        app.settle(2000);
        // The chat opened from the tapped notice must belong to eve20002, the sender of the image
        // frame.
        assertEquals("eve20002", ((IMActivity) app.top()).getAccount());
        // find waits up to 5 seconds and throws if the picture's view never shows, so this line is
        // the assertion.
        app.find("pl"); // the picture's view
    }

    /** H6: a live stream that its host ends closes the viewer, once its "unavailable" notice is confirmed. */
    @Test
    public void a_endedLiveClosesViewer() throws Exception {
        AppNavigator.INSTANCE.openLiveStream(app.top());
        app.settle(2000);
        RecyclerView list = app.top().findViewById(R.id.yo);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle(3000);
        assertEquals(VideoStreamDetailsUI.class, app.top().getClass());
        // The endLive action is acted as account 20001. The viewer leaves VideoStreamDetailsUI
        // only after the confirm button of its notice is tapped.
        Backend.act("{\"as\":20001,\"action\":\"endLive\"}");
        app.settle(2000);
        app.tap(app.top().getString(R.string.dialog_confirm));
        app.settle(1000);
        assertEquals(app.describe(), LiveStreamUI.class, app.top().getClass());
    }

    /** M6: after "block" in the chat details, that user's messages are not delivered. */
    @Test
    public void d_blockedUsersMessageIsNotDelivered() throws Exception {
        // Opens the chat with eve20005 directly. Tapping lx must lead to ImDetailsActivity, where
        // z9 and then dz are tapped to block the user.
        IMActivity.Companion.start(app.top(), "eve20005");
        app.settle(2000);
        app.tap("lx");
        app.settle(2000);
        assertEquals(ImDetailsActivity.class, app.top().getClass());
        app.tap("z9");
        app.tap("dz");
        app.settle(1000);
        Backend.act("{\"as\":20005,\"action\":\"im\",\"text\":\"after the block\"}");
        app.settle(1000);
        // Delivery is checked in the IM's recent contacts: no entry for eve20005 may carry the
        // text sent after the block.
        for (RecentContact c : NIMClient.getService(MsgService.class).queryRecentContactsBlock())
            assertFalse(c.getContactId().equals("eve20005") && "after the block".equals(c.getContent()));
    }

    /** S5: logged in elsewhere (the IM kicks the account out): the app logs out to the login screen. */
    @Test
    public void f_kickOutLogsOut() throws Exception {
        // The kick-out action names no account, unlike the others, so it is aimed at the app's own
        // session.
        Backend.act("{\"action\":\"kickOut\"}");
        app.settle(2000);
        assertEquals(app.describe(), LoginForPhoneActivity.class, app.top().getClass());
    }

    /** C3: a free call (freeCall/dial) rings on FakeVideoActivity with the caller's name, its price and "Free" on screen. */
    @Test
    public void c_freeCallRings() throws Exception {
        // The 3000 ms media length keeps the ringtone playing through the settle that follows.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0)); // the ringtone plays
        Backend.act("{\"as\":20002,\"action\":\"freeCall\"}");
        app.settle(2000);
        assertEquals(app.describe(), FakeVideoActivity.class, app.top().getClass());
        assertTrue(app.describe(), app.describe().contains("Priya"));
        // Each find waits up to 5 seconds and throws if its text never shows, so these calls act
        // as assertions.
        app.find("Priya"); // the name, the price and the free call's word are on screen
        app.find("0 coins/min");
        app.find(app.top().getString(R.string.a66));
    }

    /** G5: the server's rating prompt; the stars given are submitted to the server. */
    @Test
    public void b_ratingPromptSubmitsStars() throws Exception {
        Backend.act("{\"action\":\"rating\"}");
        app.settle(1000);
        // The dialog is read from Robolectric's latest dialog rather than from describe.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        app.tap("qp"); // five stars
        app.tap("eg");
        app.settle(1000);
        boolean submitted = false;
        // submitted turns true only for an event keyed store/rating with value 5 and the current
        // user's id; any other recorded event leaves it false.
        for (JsonObject e : BackendServer.get().events())
            submitted |= e.get("key").getAsString().equals("store/rating") && e.get("value").getAsInt() == 5
                    && e.get("userId").getAsLong() == MyApplication.getCurrentUser().getId();
        assertTrue(submitted);
    }

    /** G6: an IM custom notification becomes a system notification with its text. */
    @Test
    public void e_imNotificationIsShown() throws Exception {
        Backend.act("{\"as\":20003,\"action\":\"notify\",\"type\":\"user\",\"text\":\"Meera viewed your profile\"}");
        app.settle(1000);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        boolean shown = false;
        // The notification manager's shadow keeps every posted notification, so the text is
        // checked there. describe reports each notification only once, and this one has not been
        // read yet.
        for (Notification n : shadowOf(nm).getAllNotifications())
            shown |= "Meera viewed your profile".contentEquals(n.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertTrue(shown);
        // With no view on screen showing the a09 string, tap sends the intent of the notification
        // with that title.
        app.tap(app.top().getString(R.string.a09)); // M4: tapped, it opens the visitor's profile
        app.settle(2000);
        assertTrue(app.describe(), app.describe().contains("a84: Meera"));
    }
}
