/*
 * Signs in, claims the first day's sign-in award, and sends one gift to user 20002 through the
 * chat's presenter. It then checks that the balance reaches 0 and that the gift's message shows
 * both in the chat and in the conversation list. A second send with no coins left must open
 * RechargeDialogUI. Buying the sheet's first item by card and backing out twice must return to the
 * same chat with a balance of 600. The coin balance carries over from step to step, so the order
 * of steps matters.
 */
package app.lorletor.alsavik.mvvm;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.alsavik.masti.R;
import app.lorletor.alsavik.mvvm.vm.SignInVM;
import com.alsavik.app.mvp.ui.activity.IMActivity;
import com.alsavik.app.mvp.view.dialog.RechargeDialogUI;
import start.AppDriver;
import start.Backend;
import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Gift job: the chat screen's gift send (IMPresenter → IMModel → MapKeys.sendGift) costs the
 *  backend's coins; once they run out, the not-enough-coins answer opens the recharge dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
public class GiftCoinsTest {

    @Test
    public void giftsCostCoinsUntilRechargeDialog() throws Exception {
        AppDriver app = new AppDriver();
        app.launchSignedIn();
        new SignInVM().signIn(); // first day's award: 10 coins, one rose (gift 1)
        app.settle(2000);
        IMActivity.Companion.start(app.top(), "eve20002");
        app.settle(3000);
        IMActivity chat = (IMActivity) app.top();
        // The balance view is looked up once so its text can be read after the presenter updates
        // it in place.
        TextView balance = chat.findViewById(R.id.a_i);
        // Sends the gift through the presenter rather than the gift panel. After this single send
        // the label must read 0 and the chat must still be on top.
        chat.presenter.requestForActivity(chat, "20002", 1, 1);
        app.settle(2000);
        assertEquals("0", balance.getText().toString());
        assertTrue(app.top() == chat);
        // M5, M8: the gift's message shows in the chat and as the conversation's caption
        String sent = chat.getString(R.string.a6n, "1", "Rose");
        assertTrue(app.describe(), app.describe().contains(": " + sent));
        // Back leaves the chat, and the tap then opens the list whose a63 caption must carry the
        // same gift text.
        app.back();
        app.settle(1000);
        app.tap("rq");
        app.settle(1000);
        assertTrue(app.describe(), app.describe().contains("a63: " + sent));
        // The chat is opened again, so the earlier IMActivity reference is stale and is replaced
        // from the new top.
        IMActivity.Companion.start(app.top(), "eve20002");
        app.settle(3000);
        chat = (IMActivity) app.top();
        chat.presenter.requestForActivity(chat, "20002", 1, 1);
        app.settle(2000);
        // With no coins left, the second send must hand over to the recharge dialog instead of
        // going through.
        assertTrue(app.describe(), app.top() instanceof RechargeDialogUI);
        // paid from the chat's sheet, the gift panel shows the new balance
        ((RecyclerView) app.top().findViewById(R.id.a04)).getChildAt(0).performClick();
        app.settle(2000);
        app.tap("Card");
        app.settle(3000);
        // Marks the order shown on the pay page as paid on the backend side, before the page is
        // left.
        Backend.payShownOrder(app);
        app.back(); // leaves the pay page
        app.settle(3000);
        app.back(); // closes the sheet
        app.settle(2000);
        assertTrue(app.describe(), app.top() == chat);
        // The view is looked up again rather than reusing balance. 600 is the balance after the
        // paid recharge is added to the 0 left by the first gift.
        assertEquals("600", ((TextView) chat.findViewById(R.id.a_i)).getText().toString());
    }
}
