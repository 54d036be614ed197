/*
 * Robolectric tests of watching a live stream. A seeded user is told through Backend.act to start
 * streaming, the live list is opened through AppNavigator, and clicking a row opens the viewing
 * screen. The first test follows the host and checks the follow both on screen and through the
 * server's following list over HTTP. It then signs in for coins, sends the strip's first gift and
 * goes back. The second test starts two streams and checks that Call sends the id of the host
 * whose page is current. Each test creates its own AppDriver and signs in first.
 */
package app.lorletor.alsavik.fm;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import app.alsavik.masti.R;
import app.util.SpUtils;
import app.lorletor.alsavik.entity.LiveStreamUserEntity;
import app.lorletor.alsavik.mvvm.vm.SignInVM;
import app.lorletor.alsavik.ui.LiveStreamUI;
import app.lorletor.alsavik.ui.VideoStreamDetailsUI;
import app.lorletor.alsavik.util.AppNavigator;
import start.AppDriver;
import start.Backend;
import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H6: a seeded user's live stream opened from the live list; the viewer's follow and back work (its end: ServerPushTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
public class LiveViewerTest {

    @Test
    public void viewerFollowsHostAndGoesBack() throws Exception {
        AppDriver app = new AppDriver();
        app.launchSignedIn();
        // The host goes live before the list opens, so the list's first load already includes this
        // stream.
        Backend.act("{\"as\":20001,\"action\":\"startLive\"}");
        AppNavigator.INSTANCE.openLiveStream(app.top());
        app.settle(3000);
        ((RecyclerView) app.top().findViewById(R.id.yo)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // describe() is used as the failure message throughout, so a failing check prints the
        // state of the screen.
        app.settle(3000);
        assertTrue(app.describe(), app.top() instanceof VideoStreamDetailsUI);
        app.tap("aad"); // follow
        app.settle(2000);
        assertFalse(app.describe(), app.top().findViewById(R.id.aad).isShown()); // the follow button goes with its word
        // The token is read from the stored login JSON, under data.token, so the request below
        // runs as the signed-in user.
        String token = JsonParser.parseString(SpUtils.getString("login_user_token")).getAsJsonObject()
                .getAsJsonObject("data").get("token").getAsString();
        // The base URL comes from the app.server.url system property, and the token is sent as a
        // Bearer Authorization header.
        HttpURLConnection following = (HttpURLConnection) new URL(System.getProperty("app.server.url") + "user/follow/followingList").openConnection();
        following.setRequestProperty("Authorization", "Bearer " + token);
        try (Scanner in = new Scanner(following.getInputStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole body, which must contain the host's
            // id 20001.
            assertTrue(in.useDelimiter("\\A").next().contains("\"id\":20001"));
        }
        // The view model is called directly rather than through a button, and two seconds of
        // settling let its award land before the gift is sent.
        new SignInVM().signIn(); // first day's award: 10 coins, one rose (the strip's first gift)
        app.settle(2000);
        ((RecyclerView) app.top().findViewById(R.id.zw)).findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle(2000);
        // the gift is announced in the room (its custom message 102): the banner names it
        assertTrue(app.describe(), app.describe().contains(": " + app.top().getString(R.string.gift_send_name_format, "Rose")));
        // The back tap has to lead to LiveStreamUI, the list the viewing screen was opened from.
        app.tap("oy"); // back
        app.settle(1000);
        assertTrue(app.describe(), app.top() instanceof LiveStreamUI);
    }

    /** The pager fills the screen, so Call calls the host of the page shown (not a neighbouring page's). */
    @Test
    @SuppressWarnings("unchecked")
    public void callCallsTheShownHost() throws Exception {
        // Camera and microphone are granted up front, so tapping Call meets no permission request
        // before it starts its activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppDriver app = new AppDriver();
        app.launchSignedIn();
        Backend.act("{\"as\":20001,\"action\":\"startLive\"}");
        // With two hosts live the pager has a neighbouring page, and that page's host differs from
        // the shown one.
        Backend.act("{\"as\":20002,\"action\":\"startLive\"}");
        AppNavigator.INSTANCE.openLiveStream(app.top());
        app.settle(3000);
        ((RecyclerView) app.top().findViewById(R.id.yo)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Opening the second row makes the current page something other than the list's first
        // entry.
        app.settle(3000);
        int shown = ((ViewPager2) app.top().findViewById(R.id.b1e)).getCurrentItem();
        // The current page index is applied to the list passed in the intent extra, which gives
        // the host id to expect.
        long host = ((List<LiveStreamUserEntity>) app.top().getIntent().getSerializableExtra("liveStreamEntityList")).get(shown).getId();
        app.tap("btnCall");
        // peekNextStartedActivity reads the intent Call started without consuming it; toUserId
        // falls back to 0 when absent, and 0 matches no seeded host.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(app.describe(), host, call.getLongExtra("toUserId", 0));
    }
}
