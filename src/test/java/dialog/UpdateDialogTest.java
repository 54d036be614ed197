/*
 * Shows two splash dialogs directly over the launched app and checks them through the driver's
 * screen text. A forced update must offer its update button without Cancel. A non-cancelable
 * config failure must still be showing after a back press.
 */
package dialog;

import androidx.fragment.app.FragmentActivity;

import com.alsavik.app.mvp.bean.UpdateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.alsavik.masti.R;
import start.AppDriver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A forced update as the splash screen shows it (UpdateDialog.show): the dialog offers only the store, no Cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = start.Device.class)
public class UpdateDialogTest {

    @Test
    public void forcedUpdateHidesCancel() {
        AppDriver driver = new AppDriver();
        driver.launch();
        UpdateBean.DataBean data = new UpdateBean.DataBean();
        // forceUpdate set to true is the case under test; it is what must remove the Cancel
        // button.
        data.setForceUpdate(true);
        data.setLatestVersion("9.9");
        UpdateDialog.Companion.show(((FragmentActivity) driver.top()).getSupportFragmentManager(), data);
        driver.settle(500);
        assertTrue(driver.describe(), driver.describe().contains("a96: Update now"));
        // describe lists texts as "id: text", so both the button's id and its label have to match.
        assertFalse(driver.describe(), driver.describe().contains("a5s: Cancel"));
    }

    /** S8: the splash's config failure (ConfirmDialog, not cancelable, as SplashUI shows it) stays on back: Retry is the way on. */
    @Test
    public void configFailureDialogStaysOnBack() {
        AppDriver driver = new AppDriver();
        driver.launch();
        // The false argument makes the dialog non-cancelable, which the back press below must
        // respect.
        ConfirmDialog.Factory.show(((FragmentActivity) driver.top()).getSupportFragmentManager(), R.string.cg, R.string.cf, false, null);
        driver.settle(500);
        driver.back();
        driver.settle(500);
        // The dialog's text must still be on screen after the back press.
        assertTrue(driver.describe(), driver.describe().contains("Network error"));
    }
}
