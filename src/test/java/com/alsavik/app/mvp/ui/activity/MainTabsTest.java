/*
 * Taps the main screen's four nav-bar items and checks that the ViewPager2 shows the matching page
 * each time. It then taps the floating game icon with a raw down and up touch and checks that the
 * web screen opens with the expected title and the server's game URL.
 */
package com.alsavik.app.mvp.ui.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.alsavik.masti.R;
import start.AppDriver;

import static org.junit.Assert.assertEquals;

/** H1: the main screen's nav bar switches its four tabs; a tap on the floating game icon opens the game's web page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = start.Device.class)
public class MainTabsTest {

    @Test
    public void navBarSwitchesTabsAndGameIconOpensWebPage() {
        AppDriver app = new AppDriver();
        app.launch();
        app.logIn();
        ViewPager2 pages = app.top().findViewById(R.id.b0p);
        String[] tabs = {"vt", "vs", "vu", "vv"}; // home, moments, messages, me
        // Going from the last tab to the first makes every tap change the page, and ties tabs[i]
        // to page i.
        for (int i = tabs.length - 1; i >= 0; i--) {
            app.tap(tabs[i]);
            assertEquals(i, pages.getCurrentItem());
        }

        // the icon takes touches (drag or tap), not clicks: a down and an up in place is a tap
        View game = app.find("pg");
        long t = SystemClock.uptimeMillis();
        // The down and the up are at the same point and 50 ms apart, with no movement, so the icon
        // reads them as a tap and not as a drag.
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        app.settle(1000);
        assertEquals(app.describe(), WebActivity.class, app.top().getClass());
        assertEquals("Lucky Wheel", ((android.widget.TextView) app.find("a9o")).getText().toString());
        // The page's URL comes from the server-URL property, so it must be the server's base URL
        // followed by "standin/game".
        assertEquals(System.getProperty("app.server.url") + "standin/game", app.top().getIntent().getStringExtra("url"));
    }
}
