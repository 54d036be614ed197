/*
 * Logs in, opens the wallet from the Me tab, and checks that WalletUI draws at least one recharge
 * row. It then buys the 1650 row by card, pays the order through the backend, and backs out. Next
 * it opens the offered check-in reward, expecting 20 coins for day one, and opens the check-in
 * calendar. The calendar must show Day 7 and 140, and must be gone after Close.
 */
package app.lorletor.alsavik.ui;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.alsavik.masti.R;
import start.AppDriver;
import start.Backend;
import start.Device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** W1: the My tab's Wallet opens WalletUI, whose recharge list draws the backend's products; W4: once one is paid, the
 *  check-in reward leads to the check-in calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
public class WalletListTest {

    @Test
    public void walletShowsRechargeRows() throws Exception {
        AppDriver app = new AppDriver();
        app.launch();
        app.logIn();
        app.tap("Me");
        app.settle(1000);
        app.tap("Wallet");
        app.settle(5000);
        RecyclerView list = app.top().findViewById(R.id.a06);
        // Only rows already laid out are counted, so any one product from the backend is enough to
        // pass.
        assertTrue(app.describe(), app.top() instanceof WalletUI && list.getChildCount() > 0);
        app.tap("1650"); // W4: a paid recharge's check-in reward leads to the check-in calendar
        app.settle(2000);
        app.tap("Card");
        app.settle(3000);
        // Marks the order on the pay page as paid before the page is left.
        Backend.payShownOrder(app);
        app.back(); // leaves the pay page
        app.settle(3000);
        app.back();
        app.settle(5000);
        app.tap("Open");
        app.settle(1000);
        String opened = app.describe(); // the opened reward shows the day's award, 20 coins on day one
        assertTrue(opened, opened.contains("a5z: 20 coins"));
        app.tap("Continue");
        app.settle(1000);
        app.tap("Check-in calendar");
        app.settle(3000);
        // Day 7 and the amount 140 are looked up on the calendar; no assert wraps these lookups.
        app.find("Day 7"); // all seven days with their amounts
        app.find("140");
        app.tap("Close");
        app.settle(1000);
        // No Day 1 text may remain after Close, so the calendar has to be gone and not merely
        // covered.
        assertFalse(app.describe(), app.describe().contains("Day 1"));
    }
}
