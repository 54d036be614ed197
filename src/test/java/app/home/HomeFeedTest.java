/*
 * Robolectric tests that launch the signed-in app through AppDriver and check what the home list,
 * the moments feed and a profile's banner show. JUnit creates a new test instance for each test,
 * so the app field and the logIn launch are fresh every time. shown passes the top screen's decor
 * view and an adapter class to Backend.items and serialises the result with JsonUtils, so
 * assertions look for names or ids in that text. find is a depth-first search for the first view
 * of a given class.
 */
package app.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.home.adapter.DynamicAdapter;
import app.home.recommend.RecommendVideoItem;
import app.lorletor.alsavik.ui.PersonalInfoUI;
import app.lorletor.alsavik.ui.VideoPreviewUI;
import app.lorletor.alsavik.util.AppNavigator;
import app.util.JsonUtils;
import start.AppDriver;
import start.Backend;
import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What a new user sees of the seeded users after the device login: home list, feed, a profile's intro video. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
public class HomeFeedTest {
    private final AppDriver app = new AppDriver();

    @Before
    public void logIn() {
        app.launchSignedIn();
    }

    private String shown(Class<?> adapter) {
        // The decor view is the root of the whole top screen, so adapters anywhere on it are
        // reached.
        return JsonUtils.toJson(Backend.items(app.top().getWindow().getDecorView(), adapter));
    }

    /** H2: with no area chosen (areaId -1) the home list holds the seeded users of every area. */
    @Test
    public void homeListShowsSeededUsersOfEveryArea() {
        String home = shown(RecommendVideoItem.class);
        // The full JSON is passed as the assertion message, so a failure prints everything that
        // was listed.
        assertTrue(home, home.contains("Asha") && home.contains("Lina") && home.contains("Dewi"));
    }

    /** H2: dragged past its end, the home list loads the page after the users shown (the stream slot is none): no user is skipped. */
    @Test
    public void homeListLoadsNextPageWithoutSkippingAUser() {
        // Ten drags, each followed by a second of settling, give the list time to request and bind
        // the later pages before the check.
        for (int i = 0; i < 10; i++) {
            app.swipe("aap", true);
            app.settle(1000);
        }
        String home = shown(RecommendVideoItem.class);
        assertTrue(home, home.contains("Ravi") && home.contains("Arjun"));
    }

    /** H4: the moments tab's feed lists everyone's posts; a post's translate toggle offers what it does. */
    @Test
    public void feedListsEveryonesPosts() {
        // The three-second settle lets the feed finish loading before its items are read.
        app.tap("vs");
        app.settle(3000);
        String feed = shown(DynamicAdapter.class);
        assertTrue(feed, feed.contains("Post 1 of Arjun") && feed.contains("Post 1 of Ravi"));
        // The toggle view is kept in a variable, so the later check reads the same view after the
        // tap has changed its label.
        TextView toggle = (TextView) app.find("a9x");
        assertEquals("Translate", toggle.getText().toString()); // the original shows: it offers the translation
        app.tap("a9x");
        app.settle(2000);
        assertEquals("Show original", toggle.getText().toString());
    }

    /** P2: a profile with an intro video shows it first in its banner; a tap plays it in VideoPreviewUI. */
    @Test
    public void profileIntroVideoOpensPreview() {
        // Profile 20001 is opened directly through the navigator, starting from the current top
        // screen.
        AppNavigator.INSTANCE.openPersonalInfo(app.top(), "20001");
        app.settle(3000);
        assertEquals(PersonalInfoUI.class, app.top().getClass());
        Banner<?, ?> banner = (Banner<?, ?>) find(app.top().getWindow().getDecorView(), Banner.class);
        // Stopping the banner keeps it from turning pages by itself between setCurrentItem and the
        // click.
        banner.stop();
        banner.setCurrentItem(1, false); // the first page (the loop puts a copy of the last before it)
        app.settle(200);
        // ViewPager2's first child is its inner RecyclerView; position 1 is the page just
        // selected, so the click lands on the intro video's page.
        ViewPager2 pages = banner.getViewPager2();
        ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView.performClick();
        app.settle(1000);
        assertEquals(VideoPreviewUI.class, app.top().getClass());
        // Only the end of the URL is compared, whatever comes before it.
        assertTrue(app.top().getIntent().getStringExtra("key_url").endsWith("standin/video/intro20001.mp4"));
    }

    /**
     * Checks the view itself before its children and returns the first match in depth-first order,
     * or null when nothing under view is an instance of type.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }
}
