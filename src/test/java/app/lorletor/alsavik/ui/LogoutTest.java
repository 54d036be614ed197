/*
 * Logs in under a fixed Android id, logs out from the settings with a confirmation, and checks
 * that the app lands on LoginForPhoneActivity. The device login that follows must restore the very
 * same user id and go straight to MainActivity. Account deletion differs here: there, a new
 * account is made.
 */
package app.lorletor.alsavik.ui;

import android.provider.Settings;

import com.alsavik.app.mvp.application.MyApplication;
import com.alsavik.app.mvp.ui.activity.LoginForPhoneActivity;
import com.alsavik.app.mvp.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.AppDriver;

import static org.junit.Assert.assertEquals;

/** S4: logout from the settings goes to the login landing; the device login then finds the same account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = start.Device.class)
public class LogoutTest {

    @Test
    public void logoutThenDeviceLoginFindsSameAccount() {
        // the host's part: a device has an Android id, the device login's identity
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        AppDriver app = new AppDriver();
        app.launch();
        app.logIn();
        // Captured before logout so the id restored by the second login can be compared with it.
        long me = MyApplication.getCurrentUser().getId();
        app.tap("vv");
        app.tap("on"); // settings
        app.settle(1000);
        app.tap("Logout");
        app.settle(500);
        app.tap("dz"); // confirm
        app.settle(1000);
        assertEquals(app.describe(), LoginForPhoneActivity.class, app.top().getClass());

        app.tap("Device login");
        app.settle(3000);
        // Equal ids show that logout left the account tied to this device id.
        assertEquals(me, MyApplication.getCurrentUser().getId());
        assertEquals(app.describe(), MainActivity.class, app.top().getClass());
    }
}
