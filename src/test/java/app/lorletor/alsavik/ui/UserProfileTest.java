/*
 * Runs three profile checks after a signed-in start made in the setup. The first has user 20006
 * dial and hang up through the backend, then opens the call record's avatar and expects
 * PersonalInfoUI for that caller. The second taps Call before user 20003's profile has answered
 * and expects the screen to stay. The third sends a gift to user 20001 from the chat, checks that
 * user's album and gift wall, and checks that Follow raises the fans count by one and a second tap
 * lowers it again.
 */
package app.lorletor.alsavik.ui;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.alsavik.masti.R;
import androidx.recyclerview.widget.RecyclerView;

import app.lorletor.alsavik.mvvm.vm.SignInVM;
import com.alsavik.app.mvp.ui.activity.IMActivity;
import app.lorletor.alsavik.util.AppNavigator;
import start.AppDriver;
import start.Backend;
import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's profile page (PersonalInfoUI), opened from a call record (M3) and as the home list opens it (P2). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
public class UserProfileTest {
    private final AppDriver app = new AppDriver();

    @Before
    public void logIn() {
        app.launchSignedIn();
    }

    /**
     * The fans count as shown on the top profile screen, read as text.
     */
    private String fans() {
        return ((TextView) app.top().findViewById(R.id.a6l)).getText().toString();
    }

    /** M3: the avatar of a call record opens the caller's profile. */
    @Test
    public void callRecordAvatarOpensProfile() throws Exception {
        // Every media source reports a 1000 ms duration with no preparation delay, so any
        // MediaPlayer the incoming call starts can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Camera and microphone are granted in advance, so the call screens do not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        String call = Backend.act("{\"as\":20006,\"action\":\"dial\"}");
        app.settle(2000);
        // The regex takes the first id field inside the call object of the dial answer, for
        // example {"call":{"id":42,...}} gives 42, which names the call to hang up. If the pattern
        // does not match, replaceAll returns the whole answer unchanged.
        Backend.act("{\"as\":20006,\"action\":\"hangUp\",\"callId\":" + call.replaceAll("(?s).*\"call\":\\{[^}]*?\"id\":(\\d+).*", "$1") + "}");
        app.settle(2000);
        app.tap("vu");
        app.tap("a3a");
        app.settle(2000);
        ((View) app.find("a5o").getParent()).findViewById(R.id.gd).performClick();
        app.settle(2000);
        assertEquals(app.describe(), PersonalInfoUI.class, app.top().getClass());
        assertTrue(app.describe(), app.describe().contains("Nadia"));
    }

    /** P2: the call button tapped before the profile has loaded does nothing; the screen stays. */
    @Test
    public void callBeforeProfileLoadsKeepsScreen() {
        AppNavigator.INSTANCE.openPersonalInfo(app.top(), "20003");
        app.settle(0); // started, its profile request not answered yet
        assertEquals(app.describe(), PersonalInfoUI.class, app.top().getClass());
        // The click goes through the button's listener while the profile data is still missing.
        app.top().findViewById(R.id.btnCall).performClick();
        app.settle(1000);
        assertEquals(app.describe(), PersonalInfoUI.class, app.top().getClass());
    }

    /** P2: a profile draws its album (the pictures of its two posts) and its gift wall (a gift sent from the chat); follow raises its fans by one, a second tap unfollows. */
    @Test
    public void profileAlbumAndFollowUnfollow() {
        // The coins from the award pay for the one gift sent below, which gives the gift wall its
        // single row.
        new SignInVM().signIn(); // first day's award: coins for one rose
        app.settle(2000);
        IMActivity.Companion.start(app.top(), "eve20001");
        app.settle(3000);
        ((IMActivity) app.top()).presenter.requestForActivity(app.top(), "20001", 1, 1);
        app.settle(2000);
        AppNavigator.INSTANCE.openPersonalInfo(app.top(), "20001");
        app.settle(3000);
        // getChildCount counts only the rows laid out, so both album pictures and the gift wall
        // row must be on screen to count.
        assertEquals(2, ((RecyclerView) app.top().findViewById(R.id.c1)).getChildCount());
        assertEquals(1, ((RecyclerView) app.top().findViewById(R.id.mb)).getChildCount());
        // The starting count is read from the screen instead of being assumed. The same pe view
        // both follows and unfollows.
        int before = Integer.parseInt(fans());
        app.tap("pe");
        app.settle(2000);
        assertEquals(String.valueOf(before + 1), fans());
        app.tap("pe");
        app.settle(2000);
        assertEquals(String.valueOf(before), fans());
    }
}
