/*
 * Goes from the Moments tab's Post menu to the album picker and cancels it. It then posts a text
 * moment through RelDynActivity, which it opens directly. The post must show on the My tab's
 * moments page, keep its like after the page is reopened, and be gone after Delete in the More
 * menu. The same page opened for user 20001 offers Report instead, which opens AnonReportActivity.
 * shown reads the feed adapter's items as JSON, so the checks look at the data rather than at the
 * drawn rows.
 */
package app.lorletor.alsavik.ui;

import com.alsavik.app.mvp.ui.activity.AnonReportActivity;
import com.alsavik.app.mvp.ui.activity.RelDynActivity;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.alsavik.masti.R;
import app.home.adapter.DynamicAdapter;
import app.lorletor.alsavik.util.AppNavigator;
import app.util.JsonUtils;
import start.AppDriver;
import start.Backend;
import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** P3: my moments from the My tab (posted from the feed's Post menu, whose Album opens the picker): my post listed, its like kept after reopening, deleted; another's post reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
public class MyMomentsTest {
    /**
     * One driver per test instance, shared with shown, so shown always reads whatever screen is on
     * top at that moment.
     */
    private final AppDriver app = new AppDriver();

    private String shown() {
        // Backend.items collects the items of a DynamicAdapter found under the top window's view
        // tree. They are serialized so that a plain substring check can match both text and
        // fields.
        return JsonUtils.toJson(Backend.items(app.top().getWindow().getDecorView(), DynamicAdapter.class));
    }

    @Test
    public void likeKeptDeleteOwnReportOthers() {
        app.launch();
        app.logIn();
        app.tap("Moments");
        app.settle(2000);
        app.tap("Post");
        app.tap("Album"); // the feed's post menu is a popup window over the tabs
        app.settle(2000);
        assertEquals(app.describe(), PictureSelectorSupporterActivity.class, app.top().getClass());
        app.tap("ps_tv_cancel");
        app.settle(1000);
        // Started directly once the picker is cancelled, since cancelling the picker posts
        // nothing.
        app.top().startActivity(new Intent(app.top(), RelDynActivity.class));
        app.settle(1000);
        app.type("ja", "a moment of mine");
        app.tap("dx");
        app.settle(3000);
        app.tap("vv");
        app.settle(1000);
        app.tap("ed");
        app.settle(3000);
        assertEquals(MyDynamicUI.class, app.top().getClass());
        assertTrue(shown(), shown().contains("a moment of mine"));
        app.tap("e7"); // like
        app.settle(2000);
        app.back();
        app.settle(1000);
        app.tap("ed");
        app.settle(3000);
        // Matches the serialized field together with its spacing, so this check depends on the
        // exact format JsonUtils writes.
        assertTrue(shown(), shown().contains("\"liked\": 1"));
        app.tap("q9");
        app.settle(500);
        // Menu entries are found by their string resource text, so the tap follows whatever locale
        // is active.
        app.tap(app.top().getString(R.string.j)); // delete
        app.settle(2000);
        assertFalse(shown(), shown().contains("a moment of mine"));
        // The same moments page, opened for another user's id. Its More menu offers Report rather
        // than Delete.
        AppNavigator.INSTANCE.openMyDynamic(app.top(), 20001L);
        app.settle(3000);
        app.tap("q9");
        app.settle(500);
        app.tap(app.top().getString(R.string.a6g)); // report
        app.settle(1000);
        assertEquals(app.describe(), AnonReportActivity.class, app.top().getClass());
    }
}
