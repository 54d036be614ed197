/*
 * Two tests share a signed-in start made in the setup. The first has other users follow and visit
 * through Backend.act, edits the nickname, and reads the My tab's counts found beside the ri view.
 * The second opens user 20001's profile and checks that a locked private picture shows its price
 * with no dialog covering it. It then buys coins by card and unlocks the picture. shownBeside
 * climbs from an anchor view to the nearest ancestor holding the wanted id, so copies of one id in
 * different cards are told apart.
 */
package app.lorletor.alsavik.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavik.app.mvp.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.alsavik.masti.R;
import app.lorletor.alsavik.util.AppNavigator;
import start.AppDriver;
import start.Backend;
import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The My tab and another user's private pictures, after a device login from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
public class ProfileScreensTest {
    /**
     * One driver per test instance, shared by the setup, both helpers and the tests.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void logIn() {
        // Runs before each test, so each test starts signed in and on the app's first screen.
        app.launchSignedIn();
    }

    private String shown(int id) {
        // Reads a TextView by id on the current top activity. The cast fails if the id belongs to
        // another kind of view.
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    /** The text of the view {@code id} nearest to the view named {@code anchor} (home cards name their users with the same id). */
    private String shownBeside(String anchor, int id) {
        // The anchor is resolved by app.find. Each loop step then moves one parent up until
        // findViewById finds the id inside the current subtree, which gives the copy nearest to
        // the anchor.
        View v = app.find(anchor);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** P1: the My tab shows the nickname just saved, a follower who followed meanwhile, whom the user follows, a visitor and no posts. */
    @Test
    public void myTabShowsEditedNicknameAndNewFollower() throws Exception {
        if (app.describe().contains("ek: Open")) app.back(); // the account recharged in the other test is offered the day's check-in (W4) first
        app.tap("vv");
        app.settle(1000);
        // Each act runs an action on the backend as the user named in as: 20002 follows the
        // current user, the current user follows 20003, and 20004 visits. All three happen before
        // the profile is saved and reloaded.
        Backend.act("{\"as\":20002,\"action\":\"follow\",\"to\":" + MyApplication.getCurrentUser().getId() + "}");
        Backend.act("{\"as\":" + MyApplication.getCurrentUser().getId() + ",\"action\":\"follow\",\"to\":20003}");
        Backend.act("{\"as\":20004,\"action\":\"visit\",\"to\":" + MyApplication.getCurrentUser().getId() + "}");
        app.tap("ri");
        app.settle(2000);
        // The nanoTime suffix gives a number below 100000 that differs from run to run, so a name
        // left over from an earlier run cannot pass the check.
        String nickname = "Nick" + System.nanoTime() % 100000;
        app.type("jq", nickname);
        app.tap("dx");
        app.settle(3000);
        // All values are read beside the same anchor. The three ones match the three backend
        // actions above, and the zero matches the absence of posts.
        assertEquals(nickname, shownBeside("ri", R.id.aap));
        assertEquals("1", shownBeside("ri", R.id.a6m));
        assertEquals("1", shownBeside("ri", R.id.a6n));
        assertEquals("0", shownBeside("ri", R.id.a7y));
        assertEquals("1", shownBeside("ri", R.id.a_a));
        assertFalse(app.describe(), app.describe().contains("Backpack"));
    }

    /** P4: a locked private picture opens with its unlock price and no loading dialog over it; once unlocked, the price is gone. */
    @Test
    public void privatePictureShowsItsPriceUncovered() throws Exception {
        AppNavigator.INSTANCE.openPersonalInfo(app.top(), "20001");
        app.settle(3000);
        app.swipe("a84", true); // the private pictures lie below the profile's first screen
        app.settle(1000);
        app.tap("h0");
        app.settle(2000);
        // getLatestDialog returns the last dialog shown so far, if any. The check fails only if
        // that dialog is still showing over the picture.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(app.describe(), dialog != null && dialog.isShowing());
        // The unlock price, read before any coins are bought.
        assertEquals("50 Coins", shown(R.id.a5y));
        app.tap("a5y"); // no coins yet: the recharge sheet; its first item paid by card
        app.settle(3000);
        ((RecyclerView) app.top().findViewById(R.id.a04)).getChildAt(0).performClick();
        app.settle(2000);
        app.tap("Card");
        app.settle(3000);
        // Pays the pending order through a bare pay action rather than payShownOrder. Back then
        // leaves the pay page.
        Backend.act("{\"action\":\"pay\"}");
        app.back();
        app.settle(3000);
        app.tap("jf");
        app.settle(2000);
        app.tap("a5y"); // unlocked: the price goes with the lock
        app.settle(2000);
        // The price view is still found, but it must no longer be visible once the picture is
        // unlocked.
        assertFalse(app.describe(), app.top().findViewById(R.id.a5y).isShown());
    }
}
