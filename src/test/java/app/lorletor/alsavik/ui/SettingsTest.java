/*
 * Walks the settings from the My tab. switchFlipsAndStays opens a row's page, flips its switch
 * with synthetic touches, leaves and reopens the page, and returns true only if the switch started
 * on and now reads off. Both switches therefore have to start on. Feedback without an email must
 * keep UserFeedbackActivity open; with an email, the app returns to SettingUI. Choosing Turkish
 * must bring back MainActivity in the tr locale, and the reopened language page must show Turkish
 * checked.
 */
package app.lorletor.alsavik.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.alsavik.app.mvp.ui.activity.MainActivity;
import com.alsavik.app.mvp.ui.activity.UserFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * G1: the settings rows from the My tab: a notification switch and the privacy switch are saved
 * (shown so when their page opens again), feedback is sent (not without an email), a chosen language is applied to the
 * main screen and kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = start.Device.class)
public class SettingsTest {
    /**
     * One driver for the test and its helper, so the helper acts on the same screens the test left
     * open.
     */
    private final AppDriver app = new AppDriver();

    @Test
    public void switchesSavedFeedbackSentLanguageAppliedAndKept() {
        app.launch();
        app.logIn();
        app.tap("vv");
        app.tap("on"); // settings
        app.settle(1000);
        // Each call takes the row to open and the switch to flip, and leaves the app back on the
        // settings page.
        assertTrue(switchFlipsAndStays("oi", "a0h")); // notifications: new followers, on at first
        assertTrue(switchFlipsAndStays("ok", "a0f")); // privacy: show the gift board, on at first

        app.tap("oe"); // feedback
        app.settle(1000);
        app.type("jp", "the call dropped");
        app.tap("fh"); // no email: not sent
        app.settle(1500);
        assertEquals(UserFeedbackActivity.class, app.top().getClass());
        app.type("jm", "me@mail.example");
        app.tap("fh");
        app.settle(1000);
        assertEquals(SettingUI.class, app.top().getClass()); // the feedback page closes once the server took it

        app.tap("oh"); // language
        app.settle(1000);
        app.tap("Turkish");
        app.tap("ls");
        app.settle(2000);
        assertEquals(MainActivity.class, app.top().getClass());
        // Reads the first locale of the top activity's configuration, so the new language has to
        // be applied to the screen itself and not only stored.
        assertEquals("tr", app.top().getResources().getConfiguration().getLocales().get(0).getLanguage());
        app.tap("vv");
        app.tap("on");
        app.settle(1000);
        app.tap("oh");
        app.settle(1000);
        // Reopened through the settings, the list must show the saved choice, which shows the
        // choice is kept and not only applied once.
        assertTrue(((CompoundButton) app.find("Turkish")).isChecked());
    }

    /** Taps the switch on the settings row's page (it takes touches), and reads it again from the page opened anew. */
    private boolean switchFlipsAndStays(String row, String key) {
        // Both reads open the row's page anew, so the second value reflects what was saved rather
        // than the view still on screen.
        app.tap(row);
        app.settle(1000);
        boolean before = ((CompoundButton) app.find(key)).isChecked();
        View view = app.find(key);
        long t = SystemClock.uptimeMillis();
        // The switch gets raw touch events instead of performClick: a down and then an up 50 ms
        // later, at local point (1, 1).
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        app.settle(1000);
        app.back();
        app.settle(500);
        app.tap(row);
        app.settle(1000);
        boolean after = ((CompoundButton) app.find(key)).isChecked();
        app.back();
        app.settle(500);
        // True only for on followed by off. A switch that started off, did not change, or was not
        // saved gives false.
        return before && !after;
    }
}
