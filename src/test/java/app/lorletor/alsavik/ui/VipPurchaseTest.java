/*
 * One long flow over buying VIP. Google Play is tried first, and the store's unpaid answer must
 * leave VipUI open with its pay dialog. Card then opens WebActivity, where the order is paid. The
 * test checks the bonus dialog, VIP status, the Me tab's 1000 coins, the logged analytics events,
 * and that a Pay event mentioning startSusPay reached the backend. A second launch prompts the
 * check-in, whose SignInUI shows an AwardDialog, and the recharge sheet then hides its VIP row.
 * Last, in a live room started by user 20001, the VIP sends two lines that must stay in order
 * after Follow.
 */
package app.lorletor.alsavik.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alsavik.app.mvp.application.MyApplication;
import com.alsavik.app.mvp.ui.activity.WebActivity;
import com.alsavik.app.mvp.view.dialog.AwardDialog;
import com.alsavik.app.mvp.view.dialog.RechargeDialogUI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.BackendServer;
import app.alsavik.masti.R;
import app.lorletor.alsavik.util.AppNavigator;
import start.AppDriver;
import start.Backend;
import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * W1, W3, W4, W5: the VIP page (Me tab) asks the store for Google Play, and sells its item by card; the order stays unpaid until paid, the paid
 * order's payment events reach the analytics and its gold bonus shows, the user is VIP, and the next start prompts the VIP
 * sign-in, whose SignInUI gives the day's award; in a live room the VIP writes to the host, and the lines stay after Follow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
public class VipPurchaseTest {

    @Test
    public void vipBoughtByCardLeadsToSignInAward() throws Exception {
        AppDriver app = new AppDriver();
        app.launch();
        app.logIn();
        app.tap("vv");
        app.settle(1000);
        app.tap("VIP");
        app.settle(2000);
        assertEquals(VipUI.class, app.top().getClass());
        app.tap("em");
        app.settle(1000);
        app.tap("Google Play"); // W1: the store is asked (and answers unpaid here)
        app.tap("dx");
        app.settle(2000);
        assertEquals(VipUI.class, app.top().getClass()); // the store answered unpaid: the pay dialog stays for another way
        app.tap("Card");
        app.tap("dx");
        app.settle(2000);
        assertEquals(app.describe(), WebActivity.class, app.top().getClass());
        Backend.payShownOrder(app);
        app.settle(1000);
        assertTrue(app.describe().contains("You received 1000 coins")); // the paid order's gold bonus (RewardDialog)
        app.tap("Confirm");
        app.back();
        app.settle(3000);
        // Read from the app's current user after the pay page is left, so the app must already
        // have refreshed the user.
        assertTrue(MyApplication.getCurrentUser().isVip());
        assertTrue(app.describe(), app.describe().contains("a82: 1000")); // the Me tab's coins
        String logged = "";
        // Event names are joined, each ending in a semicolon, so the checks below match whole
        // names.
        for (FirebaseAnalytics.Logged e : FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents()) logged += e.name + ";";
        assertTrue(logged, logged.contains("purchase;") && logged.contains("vip_purchase;"));
        boolean storeAsked = false;
        // Goes over every event the backend recorded. A Pay key whose value mentions startSusPay
        // shows that the store path was tried before the card.
        for (JsonObject e : BackendServer.get().events())
            storeAsked |= e.get("key").getAsString().equals("Pay") && e.get("value").toString().contains("startSusPay");
        assertTrue(storeAsked);

        // Launching again on the same driver stands for the next app start, with the VIP user
        // still signed in.
        app.launch(); // the next start
        app.settle(6000);
        app.tap("Check in"); // the VIP sign-in prompt
        app.settle(2000);
        assertEquals(app.describe(), SignInUI.class, app.top().getClass());
        app.tap("er");
        app.settle(2000);
        boolean award = false;
        // The award appears as a fragment, so the top activity's fragments are searched for an
        // AwardDialog.
        for (Fragment f : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) award |= f instanceof AwardDialog;
        assertTrue(app.describe(), award);
        AppNavigator.INSTANCE.showRechargeDialog(app.top(), 0, null); // a VIP's recharge sheet offers no VIP
        app.settle(2000);
        assertEquals(app.describe(), RechargeDialogUI.class, app.top().getClass());
        // The e3 view is still in the layout, but it must not be shown to a VIP.
        assertFalse(app.describe(), app.top().findViewById(R.id.e3).isShown());

        app.back(); // H6: a VIP may write in a live room: the keyboard shows, and with its inset the room's message row
        // The backend starts a live as user 20001 before the live list opens, so that room is the
        // list's first row.
        Backend.act("{\"as\":20001,\"action\":\"startLive\"}");
        AppNavigator.INSTANCE.openLiveStream(app.top());
        app.settle(3000);
        ((RecyclerView) app.top().findViewById(R.id.yo)).findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle(3000);
        app.tap("Say something…");
        app.settle(1000);
        app.type("jc", "Hello host");
        app.tap("Send");
        app.settle(2000);
        assertTrue(app.describe(), app.describe().contains("Hello host"));
        app.type("jc", "Second line");
        app.tap("Send");
        app.settle(2000);
        app.back(); // the keyboard goes; Follow drops the follow prompt from the chat, the two lines stay in order
        app.tap("aad");
        app.settle(2000);
        String chat = app.describe();
        // Both lines must be present, the first before the second, and the second only once.
        // Follow must therefore neither reorder nor duplicate the chat lines.
        assertTrue(chat, chat.indexOf("Hello host") >= 0 && chat.indexOf("Hello host") < chat.indexOf("Second line")
                && chat.indexOf("Second line") == chat.lastIndexOf("Second line"));
    }
}
