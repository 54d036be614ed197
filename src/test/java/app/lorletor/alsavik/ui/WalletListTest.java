package app.lorletor.alsavik.ui;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.alsavik.masti.R;
import start.AppDriver;
import start.Device;

import static org.junit.Assert.assertTrue;

/** W1: the My tab's Wallet opens WalletUI, whose recharge list draws the backend's products. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
public class WalletListTest {

    @Test
    public void walletShowsRechargeRows() {
        AppDriver app = new AppDriver();
        app.launch();
        app.logIn();
        app.tap("Me");
        app.settle(1000);
        app.tap("Wallet");
        app.settle(5000);
        RecyclerView list = app.top().findViewById(R.id.a06);
        assertTrue(app.describe(), app.top() instanceof WalletUI && list.getChildCount() > 0);
    }
}
