package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alsavik.app.mvp.ui.activity.LoginForPhoneActivity;
import com.alsavik.app.mvp.ui.activity.MainActivity;
import com.alsavik.app.mvp.ui.activity.SelectSexActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.AfterClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;

import app.lorletor.alsavik.util.RequestHeaders;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.BackendServer;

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
        driver.tap("Google login"); // no Google account on the host: the sign-in fails with the app's own word
        driver.settle(2000);
        assertTrue(driver.describe().contains("toast: Sign-in failed, please try again"));

        driver.tap("Device login");
        driver.settle(2000);
        assertEquals(SelectSexActivity.class, driver.top().getClass());
        driver.tap("Done");
        driver.settle(2000);
        assertEquals(MainActivity.class, driver.top().getClass());

        System.setProperty("start.data", Files.createTempDirectory("device").toString());
        Device.save(RuntimeEnvironment.getApplication());
        BackendServer.stop(); // the run ends: the next start brings the backend back from the saved data
        NIMClient.getService(AuthService.class).logout(); // and the process's IM session ends with it
    }

    /** S3: the second start continues the same account; the backend knows its token again, and the IM delivers. */
    @Test
    public void b_savedLoginGoesStraightToMainTabs() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launch();
        assertEquals(MainActivity.class, driver.top().getClass());

        Request.Builder request = new Request.Builder().url(System.getProperty(BackendServer.SERVER_URL_PROPERTY) + "message/system/unread");
        RequestHeaders.INSTANCE.getHeaders().forEach(request::header);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            assertEquals(200, response.code());
        }
        Backend.act("{\"as\":20002,\"action\":\"im\",\"text\":\"hi again\"}"); // the IM signed in again too
        driver.settle(2000);
        assertTrue(driver.describe(), driver.describe().contains("hi again"));
    }

    @AfterClass
    public static void forgetDevice() {
        System.clearProperty("start.data");
    }
}
