/*
 * A single Robolectric test of the call records. After login, seeded user 20006 dials and then
 * hangs up through the server's act endpoint; the test then opens the records and checks the row's
 * caller name and status before calling back. act posts a JSON action with OkHttp and returns the
 * data object of the reply. The dial's returned call id feeds into the hangUp action, so those two
 * actions have to run in that order.
 */
package app.lorletor.alsavik.fm.message;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.alsavik.app.mvp.view.dialog.RechargeDialogUI;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.alsavik.masti.R;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import start.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * M3: a missed call is in the message tab's call records, and its row calls again. (The avatar's
 * profile page: UserProfileTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = start.Device.class)
public class CallRecordTest {

    @Test
    public void missedCallRecordCallsAgain() throws Exception {
        // the host's part: a ringtone that plays and the permissions the user grants
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppDriver app = new AppDriver();
        app.launch();
        app.logIn();
        // The dial's data carries call.id, and hangUp needs that id to end this same call.
        long call = act("{\"as\":20006,\"action\":\"dial\"}").getAsJsonObject("call").get("id").getAsLong();
        // Two seconds let the incoming call reach the app before it is ended unanswered.
        app.settle(2000);
        act("{\"as\":20006,\"action\":\"hangUp\",\"callId\":" + call + "}");
        app.settle(2000);
        app.tap("vu");
        app.tap("a3a");
        app.settle(2000);
        // The caller's name is read from the same row as the status text, by going to the status
        // view's parent.
        assertEquals(app.describe(), "Nadia", ((TextView) ((View) app.find("a5o").getParent()).findViewById(R.id.a83)).getText().toString());
        assertEquals(app.describe(), "Missed call", ((TextView) app.find("a5o")).getText().toString()); // Nadia hung up unanswered
        // Tapping the caller's name calls back from that row.
        app.tap("Nadia");
        app.settle(2000);
        // calling again dials Nadia; the new account has no coins, so the call page hands over to the recharge page
        assertEquals(app.describe(), RechargeDialogUI.class, app.top().getClass());
        // rechargeTrace has to name the called user, the recharge position and an outgoing
        // direction, in that order.
        assertTrue(app.top().getIntent().getStringExtra("rechargeTrace").contains("toUserId=20006&position=recharge&direction=out"));
    }

    /**
     * Sends json as an application/json POST to the act path, waits for the reply, reads its body
     * as a string and returns its data member.
     */
    private static JsonObject act(String json) throws Exception {
        return JsonParser.parseString(new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("app.server.url") + "standin/act")
                .post(RequestBody.create(json, MediaType.get("application/json"))).build()).execute().body().string())
                .getAsJsonObject().getAsJsonObject("data");
    }
}
