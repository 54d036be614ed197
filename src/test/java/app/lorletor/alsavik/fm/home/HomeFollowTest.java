/*
 * Robolectric tests of the home page's follow tab and of the stream slot in the home recommend
 * list; each test starts from the signed-in launch in logIn. The first test follows a user on
 * their profile, returns home and reads the follow adapter's items as JSON. The two stream tests
 * find the recommend list with recommendList, which walks the view tree for a RecyclerView backed
 * by a ConcatAdapter. They click its fourth row and check how the detail screen's follow and call
 * behave, including while the app is in the background.
 */
package app.lorletor.alsavik.fm.home;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.alsavik.app.mvp.ui.activity.VideoDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.alsavik.masti.R;
import app.home.recommend.HomeFollowAdapter;
import com.alsavik.app.mvp.view.dialog.RechargeDialogUI;
import app.lorletor.alsavik.util.AppNavigator;
import app.util.JsonUtils;
import start.AppDriver;
import start.Backend;
import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page's follow tab (H3) and its stream slot's video preview (H7), after the device login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
public class HomeFollowTest {
    /**
     * JUnit creates a new instance per test, so each test drives a fresh AppDriver.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void logIn() {
        app.launchSignedIn();
    }

    /** H3: a user followed from their profile is in the home page's follow list. */
    @Test
    public void followedUserIsInHomeFollowList() {
        // Profile 20003 is opened directly; its id is what the follow list's JSON is searched for
        // later.
        AppNavigator.INSTANCE.openPersonalInfo(app.top(), "20003");
        app.settle(3000);
        app.tap("pe");
        app.settle(2000);
        // Going back returns to the home screen before the follow list is opened and given three
        // seconds to load.
        app.back();
        app.settle(1000);
        app.tap("a3d");
        app.settle(3000);
        String follows = JsonUtils.toJson(Backend.items(app.top().getWindow().getDecorView(), HomeFollowAdapter.class));
        // The expected text has a space after the colon, so the match depends on the spacing
        // JsonUtils.toJson produces.
        assertTrue(follows, follows.contains("\"id\": 20003"));
    }

    /** H7: the home list's stream slot opens VideoDetailActivity; follow hides its button, call goes to the recharge page (no coins). */
    @Test
    public void streamPreviewFollowsAndCalls() {
        RecyclerView home = recommendList(app.top().getWindow().getDecorView());
        // Position 3 is the stream slot, and its holder must already be laid out, because
        // findViewHolderForAdapterPosition returns null otherwise.
        home.findViewHolderForAdapterPosition(3).itemView.performClick();
        app.settle(1000);
        assertEquals(app.describe(), VideoDetailActivity.class, app.top().getClass());
        app.tap("aad");
        app.settle(1000);
        // The check requires GONE, not merely INVISIBLE, once the follow goes through.
        assertEquals(View.GONE, app.top().findViewById(R.id.aad).getVisibility());
        app.tap("btnCall");
        app.settle(2000);
        assertEquals(app.describe(), RechargeDialogUI.class, app.top().getClass());
    }

    /** H7: the stream preview's countdown waits while the app is in the background, so no call starts from there. */
    @Test
    public void streamPreviewStartsNoCallInBackground() {
        // Granting both permissions leaves nothing but the background pause to stop a call when
        // the countdown runs out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        RecyclerView home = recommendList(app.top().getWindow().getDecorView());
        home.findViewHolderForAdapterPosition(3).itemView.performClick();
        app.settle(1000);
        assertEquals(app.describe(), VideoDetailActivity.class, app.top().getClass());
        app.home();
        app.settle(16000); // longer than the whole 15 s countdown
        // If the detail screen is still on top after sixteen seconds, the countdown started no
        // call screen while the app was in the background.
        assertEquals(app.describe(), VideoDetailActivity.class, app.top().getClass());
    }

    private static RecyclerView recommendList(View view) {
        // Returns the first RecyclerView in depth-first order whose adapter is a ConcatAdapter, or
        // null; the home page's recommend list is assumed to be that first match.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ConcatAdapter) return (RecyclerView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recommendList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
