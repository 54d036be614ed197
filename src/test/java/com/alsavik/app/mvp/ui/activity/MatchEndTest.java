package com.alsavik.app.mvp.ui.activity;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import start.AppDriver;
import start.Device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H8 (and C1's hang-up dialog): a coupon match call; "End the call?" keeps the call on Cancel,
 *  ends it on End call (also after a refused pick-up), the end page follows and its button closes the match screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
public class MatchEndTest {

    @Test
    public void endCallShowsEndPageThenCloses() {
        // the host's part: sounds that play and the permissions the user grants
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppDriver app = new AppDriver();
        app.launch();
        app.logIn();
        app.tap("b0y"); // the match card
        app.settle(2000);
        app.tap("e_"); // random match
        app.settle(4000);
        assertTrue(app.describe(), app.top() instanceof MatchActivity);
        // a pick-up that the server refuses leaves the call to end as it was
        ((MatchActivity) app.top()).onMarkReadResult(false, "the call has ended or was answered");
        app.tap("btn_stop");
        app.tap("Cancel");
        app.settle(1000);
        assertTrue(app.describe(), ((MatchActivity) app.top()).fragmentUtil.getCurrentIndex() == 2);
        app.tap("btn_stop");
        app.tap("End call");
        app.settle(3000);
        assertTrue(app.describe(), ((MatchActivity) app.top()).fragmentUtil.getCurrentIndex() == 3);
        app.tap("f7"); // the end page's button
        app.settle(2000);
        assertFalse(app.describe(), app.top() instanceof MatchActivity);
    }
}
