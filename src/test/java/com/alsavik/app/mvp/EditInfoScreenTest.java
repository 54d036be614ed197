/*
 * Gets a device session and stores it where the login screen keeps it, opens the edit-info screen,
 * saves a new nickname, and checks that the screen closes. Reopening the screen must then show the
 * saved name in the same field.
 */
package com.alsavik.app.mvp;

import android.widget.EditText;

import com.alsavik.app.mvp.ui.activity.EditInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.http.HttpRequestManager;
import app.lorletor.alsavik.util.AppNavigator;
import app.util.SpUtils;
import start.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The edit-info screen with the app on its backend: EditInfoPresenter → EditInfoModel → server → the screen's view methods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = start.Device.class)
public class EditInfoScreenTest {

    @Test
    public void savedNicknameIsWhatTheScreenShowsWhenOpenedAgain() {
        AppDriver driver = new AppDriver();
        // a device session, kept where the login screen keeps it
        HttpRequestManager.getInstance().url("login/device").success(r -> SpUtils.putString("login_user_token", r)).build().post();
        driver.settle(1000);
        driver.launch();
        AppNavigator.INSTANCE.openEditInfo(driver.top());
        driver.settle(2000);
        // The remainder keeps at most five digits, so 123456789 gives "Nick56789", and each run
        // usually saves a name different from the last one.
        String nickname = "Nick" + System.nanoTime() % 100000;
        driver.type("jq", nickname);
        driver.tap("dx");
        driver.settle(2000);
        // Leaving the edit screen is taken as the save having finished; describe() in the message
        // shows what was on screen instead.
        assertFalse(driver.describe(), driver.top() instanceof EditInfoActivity);

        AppNavigator.INSTANCE.openEditInfo(driver.top());
        driver.settle(2000);
        // The field is read from the newly opened screen, so the name has to come back from the
        // server.
        assertEquals(driver.describe(), nickname, ((EditText) driver.find("jq")).getText().toString());
    }
}
