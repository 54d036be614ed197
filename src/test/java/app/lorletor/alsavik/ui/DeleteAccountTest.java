/*
 * Logs in under a fixed Android id, remembers the current user id, then walks through the settings
 * to the delete-account page. The delete button is tapped once before the agreement box is ticked,
 * to check that it does nothing. It is tapped again after agreeing and confirming, which must land
 * on LoginForPhoneActivity. A second device login with the same Android id must then reach
 * SelectSexActivity under a different user id.
 */
package app.lorletor.alsavik.ui;

import android.provider.Settings;

import com.alsavik.app.mvp.application.MyApplication;
import com.alsavik.app.mvp.ui.activity.LoginForPhoneActivity;
import com.alsavik.app.mvp.ui.activity.SelectSexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * G1: deleting the account (settings → account and security → delete, agreed and confirmed) goes
 * to the login landing, and the same device's login then makes a new account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = start.Device.class)
public class DeleteAccountTest {

    @Test
    public void deletedAccountIsGoneFromThisDevice() {
        // the host's part: a device has an Android id, the device login's identity
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        AppDriver app = new AppDriver();
        app.launch();
        app.logIn();
        // Captured before the deletion so the account made afterwards can be compared with it.
        long me = MyApplication.getCurrentUser().getId();
        app.tap("vv");
        app.tap("on"); // settings
        app.settle(1000);
        app.tap("o_"); // account and security
        app.settle(1000);
        app.tap("of"); // delete account
        app.settle(1000);
        app.tap("et"); // not agreed yet: nothing happens
        app.settle(1500);
        // If DeleteAccountUI is still on top after the wait, the tap without agreement neither
        // deleted the account nor moved on.
        assertEquals(DeleteAccountUI.class, app.top().getClass());
        app.tap("a5w"); // agree
        app.tap("et");
        app.settle(500);
        app.tap("Yes, delete it");
        app.settle(2000);
        assertEquals(app.describe(), LoginForPhoneActivity.class, app.top().getClass());

        app.tap("Device login");
        app.settle(3000);
        assertEquals(SelectSexActivity.class, app.top().getClass());
        // A different id shows that the same device's login did not bring back the deleted
        // account.
        assertNotEquals(me, MyApplication.getCurrentUser().getId());
    }
}
