package com.alsavik.app.mvp.ui.activity;

import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavik.app.mvp.bean.UserBean;
import com.alsavik.app.mvp.view.dialog.RechargeDialogUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.alsavik.masti.R;
import app.util.JsonUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.server.BackendServer;
import start.AppDriver;
import start.Device;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1: a dial without coins opens the recharge sheet; once the order is paid and the sheet is
 *  closed, the dial page dials again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
public class RechargeRedialTest {

    @Test
    public void paidRechargeDialsAgain() throws Exception {
        // the host's part: sounds that play and the permissions the user grants
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppDriver app = new AppDriver();
        app.launch();
        app.tap("Device login");
        app.settle(2000);
        app.tap("Done");
        app.settle(3000);
        UserBean callee = JsonUtils.fromJson("{\"id\":20001,\"gender\":\"F\"}", UserBean.class);
        VideoCallActivity.Companion.startUserCall(app.top(), 20001, callee, 1);
        app.settle(3000);
        assertTrue(app.describe(), app.top() instanceof RechargeDialogUI);
        ((RecyclerView) app.top().findViewById(R.id.a04)).getChildAt(0).performClick();
        app.settle(2000);
        app.tap("Card");
        app.settle(3000);
        String payInfo = app.top().getIntent().getStringExtra("url");
        String id = payInfo.substring(payInfo.lastIndexOf('/') + 1);
        new OkHttpClient().newCall(new Request.Builder().url(BackendServer.get().baseUrl() + "standin/act")
                .post(RequestBody.create("{\"action\":\"pay\",\"id\":\"" + id + "\"}", MediaType.get("application/json"))).build()).execute().close();
        app.back(); // leaves the pay page
        app.settle(3000);
        app.tap("jf"); // closes the sheet
        app.settle(3000);
        assertTrue(app.describe(), app.top() instanceof VideoCallActivity);
        assertNotNull(app.describe(), ((VideoCallActivity) app.top()).getCallDialBean());
    }
}

