/*
 * Before login, clicks the two clickable spans in the login screen's agreement text and reads the
 * title extra of each screen they open, expecting Terms of Service and then Privacy Policy. After
 * login, user 20001's call price must be digits followed by coins/min. The test then blocks user
 * 20003 from the profile's More menu. On the black list, that user's row must offer View profile
 * and Unblock: the first opens PersonalInfoUI, and the second removes the row with no dialog.
 */
package app.lorletor.alsavik.ui;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.alsavik.masti.R;
import app.lorletor.alsavik.util.AppNavigator;
import start.AppDriver;
import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Texts that tell what a link, price or choice is (S7 link titles, call price, G2 the profile's More menu and the black list choices), from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
public class StringsTest {

    @Test
    public void linksPricesAndChoicesReadAsWhatTheyDo() {
        AppDriver app = new AppDriver();
        app.launch();
        TextView agreement = app.top().findViewById(R.id.a_m);
        // Spans are taken over the whole text. The loop reads the first two in the order getSpans
        // returns them.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        String[] titles = new String[2];
        for (int i = 0; i < 2; i++) {
            // onClick is called directly, without touching the text. Each opened screen is read
            // and closed before the next link is clicked.
            links[i].onClick(agreement);
            app.settle(500);
            titles[i] = app.top().getIntent().getStringExtra("title");
            app.back();
            app.settle(500);
        }
        assertEquals("Terms of Service", titles[0]);
        assertEquals("Privacy Policy", titles[1]);

        app.logIn();
        AppNavigator.INSTANCE.openPersonalInfo(app.top(), "20001");
        app.settle(3000);
        String price = ((TextView) app.top().findViewById(R.id.a5l)).getText().toString();
        // Only the pattern is checked, so any whole number passes, for example "60 coins/min".
        assertTrue(price, price.matches("\\d+ coins/min"));
        app.back();
        app.settle(1000);

        AppNavigator.INSTANCE.openPersonalInfo(app.top(), "20003");
        app.settle(3000);
        app.tap("q9"); // the profile's More menu: its Block choice blocks
        app.settle(500);
        app.tap("Block");
        app.settle(1000);
        app.back();
        app.settle(1000);
        AppNavigator.INSTANCE.openBlackList(app.top());
        app.settle(2000);
        // The row is found by the blocked user's shown name.
        app.tap("Meera");
        app.settle(500);
        assertTrue(app.describe(), app.describe().contains("View profile") && app.describe().contains("Unblock"));
        app.tap("View profile");
        app.settle(2000);
        assertEquals(PersonalInfoUI.class, app.top().getClass());
        app.back();
        app.settle(1000);
        app.tap("Unblock"); // the row's own Unblock (a word over its button) unblocks, with no dialog
        app.settle(1000);
        // After the unblock, neither that name nor any dialog entry may appear in the description.
        assertFalse(app.describe(), app.describe().contains("Meera") || app.describe().contains("dialog:"));
    }
}
