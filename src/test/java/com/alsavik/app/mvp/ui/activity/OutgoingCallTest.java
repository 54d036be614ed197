/*
 * Drives one outgoing video call from start to finish through AppDriver. The steps are device
 * login, a home card's call button, the recharge sheet and its order paid through Backend, the
 * automatic redial, a pickUp acted as the callee, the in-call controls, the end page and the
 * message tab. Each step is followed by settle so the main looper and network threads finish
 * before the next tap or assertion reads the screen. The order is fixed because each step's screen
 * is produced by the one before it. The callee id and the call id come from the dial page's bean
 * and are needed to post the pickUp.
 */
package com.alsavik.app.mvp.ui.activity;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.alsavik.app.mvp.bean.CallBean;
import com.alsavik.app.mvp.ui.fragment.VideoCallingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.alsavik.masti.R;
import start.AppDriver;
import start.Backend;
import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1: from a home card's call button with no coins the recharge sheet opens; once its order is paid and the sheet closed,
 *  the app dials again (the dial page reads the caller's status and the price a minute), the seeded user picks
 *  up; the in-call page's Stop and "End call" end the call and the end page shows its duration.
 *  The caller's dial page has no Accept; the in-call gift dialog's quantities exclude each other; Follow on the end page goes once tapped;
 *  the call's message is the conversation's caption. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
public class OutgoingCallTest {

    @Test
    public void answeredCallEndsOnEndPageWithDuration() throws Exception {
        // the host's part: sounds that play and the permissions the user grants
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Both permissions are granted ahead of time so the call pages find them granted. The
        // MediaInfo provider above gives every media source a 1000 ms length, which
        // ShadowMediaPlayer needs before any sound can be prepared.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppDriver app = new AppDriver();
        app.launch();
        app.logIn();
        // The home list is the first RecyclerView with a ConcatAdapter found by walking the decor
        // view. Clicking the view holder at adapter position 3 leads to the page whose btnCall is
        // tapped next.
        recommendList(app.top().getWindow().getDecorView()).findViewHolderForAdapterPosition(3).itemView.performClick();
        app.settle(1000);
        app.tap("btnCall"); // no coins yet: the recharge sheet
        app.settle(3000);
        app.tap("1650"); // a price: reached once the sheet's loading cover has gone
        app.settle(2000);
        app.tap("More payment methods"); // adds only the methods the price's own list leaves out
        app.settle(2000);
        // split with limit -1 keeps trailing empty pieces, so a length of 2 means exactly one line
        // ends in ": Card". The card method must therefore not be listed a second time by More
        // payment methods.
        assertEquals(app.describe(), 2, app.describe().split(": Card\n", -1).length);
        app.tap("Bank transfer");
        app.settle(3000);
        // The shown order is paid outside the app before either back press, so the sheet finds it
        // paid when it closes.
        Backend.payShownOrder(app);
        app.back(); // leaves the pay page
        app.settle(3000);
        app.back(); // closes the sheet through its own finish(), which posts the paid result: the call is dialled
        app.settle(3000);
        String dialling = app.describe(); // the caller's own status and the price it pays
        assertTrue(dialling, dialling.contains("Video calling… waiting for an answer") && dialling.matches("(?s).*\\d+ coins/min.*"));
        // The dial page's bean holds the call record; its callee id and call id address the pickUp
        // action posted below.
        CallBean call = ((VideoCallActivity) app.top()).getCallDialBean().getData().getCall();
        assertFalse(app.describe(), app.describe().contains("Accept")); // the caller's dial page offers no Accept
        // The server is told to pick up as the callee. That is what moves the caller's page from
        // dialling to the in-call fragment asserted next.
        Backend.act("{\"as\":" + call.getToUserId() + ",\"action\":\"pickUp\",\"callId\":" + call.getId() + "}");
        app.settle(3000);
        VideoCallActivity page = (VideoCallActivity) app.top();
        assertTrue(app.describe(), page.fragmentUtil.getCurrentFragment() instanceof VideoCallingFragment);
        app.settle(1500);
        app.tap("fb"); // the Mic, muted, takes its other look
        assertTrue(app.find("fb").isSelected());
        app.tap("btn_gift"); // the gift dialog's quantities are one choice: 1, 11, 33 or 77
        app.settle(2000);
        app.tap("11");
        app.tap("77");
        assertFalse(((RadioButton) app.find("11")).isChecked());
        assertTrue(((RadioButton) app.find("77")).isChecked());
        app.back();
        app.settle(500);
        app.tap("btn_stop");
        app.tap("End call");
        app.settle(3000);
        // Index 3 of the page's fragment util is taken as the end page; only the index is
        // compared, not the fragment's class.
        assertEquals(app.describe(), 3, page.fragmentUtil.getCurrentIndex());
        String duration = ((TextView) page.fragmentUtil.getCurrentFragment().getView().findViewById(R.id.aaa)).getText().toString();
        // The text must have the form mm:ss and must not be 00:00. The settles between pickUp and
        // End call move the clock several seconds, so a zero duration means the call was never
        // timed.
        assertTrue(duration, duration.matches("\\d\\d:\\d\\d") && !duration.equals("00:00"));
        app.tap("e0"); // following from the end page takes its word away with it
        app.settle(2000);
        assertFalse(app.describe(), app.describe().contains("Follow"));
        // M8: the call's message is the conversation's caption in the message tab
        page.finish();
        // The settle after finishing the call page lets follow() drop it and resume the screen
        // beneath it. The daily check-in then shows before anything else.
        app.settle(2000);
        String reward = app.describe(); // the recharged account's check-in of the day (W4) shows first, in the first day's style alone
        assertTrue(reward, reward.contains("ek: Open") && !reward.contains("Check-in calendar"));
        app.back();
        app.tap("rq");
        app.settle(1000);
        // The expected caption depends on the call's type: 1 selects a8w and any other value
        // selects a8x. Both are resolved through the page's resources and compared in describe's
        // "id: text" form.
        assertTrue(app.describe(), app.describe().contains("a63: " + page.getString(call.getType() == 1 ? R.string.a8w : R.string.a8x)));
    }

    /**
     * Depth-first in child order: it returns the first RecyclerView whose adapter is a
     * ConcatAdapter, or null when the tree holds none. Unlike describe, it does not skip invisible
     * views.
     */
    private static RecyclerView recommendList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ConcatAdapter) return (RecyclerView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recommendList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
