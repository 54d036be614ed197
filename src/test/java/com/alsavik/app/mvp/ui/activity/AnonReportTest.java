/*
 * Logs in, opens the chat with one account, goes through its details to the report page, types a
 * reason and sends it. The details screen must then be back on top, which shows that the report
 * page closed after sending.
 */
package com.alsavik.app.mvp.ui.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppDriver;

import static org.junit.Assert.assertEquals;

/** G3: an anonymous report from the chat's details page is sent, and the report page closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = start.Device.class)
public class AnonReportTest {

    @Test
    public void reportFromChatDetailsIsSent() {
        AppDriver app = new AppDriver();
        app.launch();
        app.logIn();
        IMActivity.Companion.start(app.top(), "eve20002");
        app.settle(2000);
        app.tap("lx"); // details
        app.settle(2000);
        app.tap("zb"); // report
        app.settle(1000);
        app.type("jl", "asks for money");
        app.tap("a9_");
        app.settle(2000);
        // Matching the exact class requires the details screen itself to be on top, not another
        // screen.
        assertEquals(app.describe(), ImDetailsActivity.class, app.top().getClass());
    }
}
