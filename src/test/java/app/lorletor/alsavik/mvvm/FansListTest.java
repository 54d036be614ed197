/*
 * A single Robolectric test of the followers page. Seeded users follow the new account through the
 * server's act endpoint, and the My tab's followers row opens FollowUI. The test checks the listed
 * names, a pull-to-refresh that adds a later follower, and the switch to the following tab.
 */
package app.lorletor.alsavik.mvvm;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.alsavik.masti.R;
import app.lorletor.alsavik.ui.FollowUI;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import start.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** P7: the My tab's followers row opens the followers page with who follows the user; its first tab is the following list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = start.Device.class)
public class FansListTest {

    @Test
    public void followerIsInFollowersPage() throws Exception {
        AppDriver app = new AppDriver();
        app.launch();
        app.logIn();
        String json = "{\"as\":20003,\"action\":\"follow\"}";
        // The follow is posted and its response closed before the page opens, so the first load
        // already includes it.
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("app.server.url") + "standin/act")
                .post(RequestBody.create(json, MediaType.get("application/json"))).build()).execute().close();
        app.tap("vv");
        app.tap("e1"); // followers
        app.settle(2000);
        assertEquals(FollowUI.class, app.top().getClass());
        ViewPager2 pages = app.top().findViewById(R.id.b0p);
        // The page opens on index 1, the followers tab, while index 0 is the following list.
        assertEquals(1, pages.getCurrentItem());
        assertTrue(app.describe(), app.describe().contains("a83: Meera"));
        json = "{\"as\":20004,\"action\":\"follow\"}"; // a later follower shows once the page is pulled to refresh
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("app.server.url") + "standin/act")
                .post(RequestBody.create(json, MediaType.get("application/json"))).build()).execute().close();
        // The swipe starts on the row of the follower already listed.
        app.swipe("Meera", false);
        app.settle(2000);
        // Splitting on "a83: " yields one more piece than there are matches, so 3 pieces means
        // exactly two names after the refresh.
        assertTrue(app.describe(), app.describe().contains("a83: Meera") && app.describe().split("a83: ").length == 3);
        app.tap("a9c");
        app.settle(1000);
        // The same pager reference is read again, so the check sees the switch a9c made.
        assertEquals(0, pages.getCurrentItem());
    }
}
