package start;

import static org.junit.Assert.assertEquals;

import com.alsavik.app.mvp.ui.activity.LoginForPhoneActivity;
import com.alsavik.app.mvp.ui.activity.MainActivity;
import com.alsavik.app.mvp.ui.activity.SelectSexActivity;

import org.junit.AfterClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;

/** The start: a new install reaches the login screen, and a saved login goes straight to the main tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    @Test
    public void a_newInstallGoesToLoginThenThroughProfileToMainTabs() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launch();
        assertEquals(LoginForPhoneActivity.class, driver.top().getClass());

        driver.tap("Device login");
        driver.settle(2000);
        assertEquals(SelectSexActivity.class, driver.top().getClass());
        driver.tap("Done");
        driver.settle(2000);
        assertEquals(MainActivity.class, driver.top().getClass());

        System.setProperty("start.data", Files.createTempDirectory("device").toString());
        Device.save(RuntimeEnvironment.getApplication());
    }

    @Test
    public void b_savedLoginGoesStraightToMainTabs() {
        AppDriver driver = new AppDriver();
        driver.launch();
        assertEquals(MainActivity.class, driver.top().getClass());
    }

    @AfterClass
    public static void forgetDevice() {
        System.clearProperty("start.data");
    }
}
