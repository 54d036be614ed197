/*
 * Signs in and taps through to a match paid with the coupon, then reads the in-call tip that
 * counts the free time down. Media info and both permissions are set before launch so the call
 * page can play and publish. The 8-second settle gives the match time to connect before the tip is
 * read.
 */
package com.alsavik.app.mvp.ui.fragment;

import android.Manifest;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.alsavik.masti.R;
import start.AppDriver;
import start.Device;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C3: a match paid with the coupon is a free call; the in-call page counts its free time down. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
public class FreeCallCountdownTest {

    @Test
    public void freeMatchCallCountsItsFreeTimeDown() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppDriver app = new AppDriver();
        app.launch();
        app.logIn();
        app.tap("b0y");
        app.settle(2000);
        app.tap("e_");
        app.settle(8000);
        TextView tip = app.top().findViewById(R.id.a_4);
        // The pattern needs a two-digit count that starts with 5, so between 50 and 59 seconds
        // must be left when read, followed by the price a minute.
        assertTrue(app.describe(), tip != null && tip.getText().toString().matches("Free call time left: 5\\ds, then \\d+ coins/min"));
    }
}
