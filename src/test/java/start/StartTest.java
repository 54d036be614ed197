package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavik.app.mvp.ui.activity.IMActivity;
import com.alsavik.app.mvp.ui.activity.LoginForPhoneActivity;
import com.alsavik.app.mvp.ui.activity.MainActivity;
import com.alsavik.app.mvp.ui.activity.SelectSexActivity;
import com.alsavik.app.mvp.ui.adapter.IMAdapter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StandInServer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.AfterClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.util.List;

import app.alsavik.masti.R;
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
        // Nothing saved yet, so the launch stops at the phone login screen.
        assertEquals(LoginForPhoneActivity.class, driver.top().getClass());
        driver.tap("Google login"); // no Google account on the host: the sign-in fails with the app's own word
        driver.settle(2000);
        // Relies on describe listing a shown toast as "toast: " followed by its text.
        assertTrue(driver.describe().contains("toast: Sign-in failed, please try again"));

        driver.tap("Device login");
        driver.settle(2000);
        assertEquals(SelectSexActivity.class, driver.top().getClass());
        driver.tap("Done");
        driver.settle(2000);
        assertEquals(MainActivity.class, driver.top().getClass());
        // Settled before the save so the received message is already on the device when it is
        // saved.
        Backend.act("{\"as\":20002,\"action\":\"im\",\"text\":\"first hello\"}"); // a conversation the device keeps
        driver.settle(2000);

        // start.data is set just before Device.save, pointing it at a new empty folder on every
        // run.
        System.setProperty("start.data", Files.createTempDirectory("device").toString());
        Device.save(RuntimeEnvironment.getApplication());
        BackendServer.stop(); // the run ends: the next start brings the backend back from the saved data
        NIMClient.getService(AuthService.class).logout(); // and the process's IM session ends with it
        StandInServer.reset(); // with all the IM held in its memory
    }

    /** S3: the second start continues the same account; the backend knows its token again, the IM kept its history, and it delivers. */
    @Test
    public void b_savedLoginGoesStraightToMainTabs() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launch();
        assertEquals(MainActivity.class, driver.top().getClass());

        Request.Builder request = new Request.Builder().url(System.getProperty(BackendServer.SERVER_URL_PROPERTY) + "message/system/unread");
        // Sends the app's current request headers, so a 200 shows the restarted backend accepts
        // the credentials that a_ saved.
        RequestHeaders.INSTANCE.getHeaders().forEach(request::header);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            assertEquals(200, response.code());
        }
        driver.tap("vu"); // the IM kept the conversation on the device: its row and unread count, and its chat's history
        driver.settle(2000);
        String messages = driver.describe();
        // Requires the "first hello" row under a63 and, after it in the description, "a9z: 1";
        // searching from the preview's position makes the order part of the check.
        assertTrue(messages, messages.contains("a63: first hello") && messages.indexOf("a9z: 1", messages.indexOf("a63: first hello")) > 0);
        driver.tap("first hello");
        driver.settle(2000);
        assertTrue(driver.describe(), driver.top() instanceof IMActivity);
        // Checks the data behind the chat list rather than the screen; the casts require zx to be
        // a RecyclerView holding an IMAdapter, or the test fails with ClassCastException.
        List<IMMessage> chat = ((IMAdapter) ((RecyclerView) driver.top().findViewById(R.id.zx)).getAdapter()).getData();
        // Null entries in the adapter's data are skipped instead of failing the match.
        assertTrue(chat.toString(), chat.stream().anyMatch(m -> m != null && "first hello".equals(m.getContent())));
        driver.back();
        driver.settle(1000);

        Backend.act("{\"as\":20002,\"action\":\"im\",\"text\":\"hi again\"}"); // the IM signed in again too
        driver.settle(2000);
        assertTrue(driver.describe(), driver.describe().contains("hi again"));
    }

    @AfterClass
    public static void forgetDevice() {
        // A global property, so it is cleared after the class for later test classes in the same
        // run.
        System.clearProperty("start.data");
    }
}
