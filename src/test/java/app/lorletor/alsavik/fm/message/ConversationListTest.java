/*
 * Robolectric tests of the message tab's conversation list, driven by messages that im posts to
 * the server's act endpoint on behalf of seeded users. The first test takes one list through
 * unread counts, long-press delete, Clear, opening a chat and replying, and each step relies on
 * the state the previous one left. The second test checks that a delete started by a long press
 * still removes the pressed conversation after a new message reorders the list. Rows are located
 * among the list's laid-out children by their message text. The badge reads as its text, or as
 * empty when hidden, and the class runs its test methods in name order.
 */
package app.lorletor.alsavik.fm.message;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavik.app.mvp.ui.activity.IMActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.alsavik.masti.R;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import start.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * M1: the message tab lists each conversation with its unread count; a long press deletes one, Clear
 * clears the unread counts, a tap opens the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = start.Device.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConversationListTest {

    @Test
    public void unreadCountsLongPressDeleteAndTapToChat() throws Exception {
        AppDriver app = new AppDriver();
        app.launch();
        app.logIn();
        // Kept for comparison after Clear, when the counts these messages add should be gone
        // again.
        String noticesOnly = badge(app); // the tab's badge before any message
        im(20001, "hi from Asha");
        im(20002, "hi from Priya");
        // Two messages from 20002 give its row an unread count of 2, which is checked below.
        im(20002, "are you there");
        im(20003, "hello");
        app.settle(2000);
        app.tap("vu");
        RecyclerView list = null; // the message tab's own list, the first below its tabs' parent
        // findViewById searches a view and its descendants, so the climb from a3a's view stops at
        // the first ancestor that holds yr.
        for (View v = app.find("a3a"); list == null; v = (View) v.getParent()) list = v.findViewById(R.id.yr);
        // Scrolling to the last position lays out the rows near the end before they are looked
        // for.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle(500);
        // The loop after this climbs to list's direct child, so the count and name views of that
        // same row can be read.
        View row = app.find("are you there"); // the list's row that shows the text
        while (row.getParent() != list) row = (View) row.getParent();
        // The 2 matches the two messages from 20002.
        assertEquals("2", ((TextView) row.findViewById(R.id.a9z)).getText().toString());
        assertEquals("Priya", ((TextView) row.findViewById(R.id.a84)).getText().toString());

        row.performLongClick();
        app.settle(500);
        app.tap("Delete conversation");
        app.settle(1000);
        for (int i = 0; i < list.getChildCount(); i++) { // the in-app banners may still show the text
            TextView content = list.getChildAt(i).findViewById(R.id.a63);
            // Rows without the content view are skipped; the check fails only if a row still shows
            // the deleted text.
            assertFalse(content != null && content.getText().toString().equals("are you there"));
        }

        app.settle(3000); // the in-app banners over the tabs take touches until they go, five seconds after their message
        app.tap("lv"); // Clear: no conversation keeps an unread count, in the list or on the tab's badge
        app.settle(1000);
        // The row of 20003's message is used because that conversation was never opened and still
        // had an unread count of 1.
        row = app.find("hello");
        while (row.getParent() != list) row = (View) row.getParent();
        assertEquals(View.GONE, row.findViewById(R.id.a9z).getVisibility());
        assertEquals(noticesOnly, badge(app));

        app.tap("hello");
        app.settle(2000);
        // Tapping the row of 20003's message has to open the chat with eve20003.
        assertEquals(app.describe(), "eve20003", ((IMActivity) app.top()).getAccount());

        app.back(); // the user answers Asha: her row moves above Meera's newer message
        app.settle(1000);
        app.tap("hi from Asha");
        app.settle(2000);
        // The reply is typed and sent in the chat, and the list is checked after going back.
        app.type("j_", "reply to Asha");
        app.tap("my");
        app.settle(1000);
        app.back();
        app.settle(1000);
        // An index stays -1 when its text is not among the laid-out rows, and either -1 fails the
        // check below.
        int asha = -1, meera = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.a63);
            if (content != null && content.getText().toString().equals("reply to Asha")) asha = i;
            if (content != null && content.getText().toString().equals("hello")) meera = i;
        }
        // A lower child index means higher up the list, so the answered conversation has to sit
        // above 20003's.
        assertTrue(app.describe(), asha >= 0 && asha < meera);
    }

    /** A long press then Delete removes the pressed contact, even when a new message reorders the list in between. */
    @Test
    public void whenTheListReordersDeleteRemovesThePressedContact() throws Exception {
        AppDriver app = new AppDriver();
        app.launchSignedIn();
        im(20001, "first from Asha");
        im(20002, "from Priya");
        im(20003, "from Meera");
        app.settle(2000);
        app.tap("vu");
        RecyclerView list = null;
        for (View v = app.find("a3a"); list == null; v = (View) v.getParent()) list = v.findViewById(R.id.yr);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle(500);
        // The pressed row belongs to 20002; once the next message moves 20001 to the top, a
        // different conversation sits at that row's old position.
        row(list, "from Priya").performLongClick();
        app.settle(500);
        im(20001, "again from Asha"); // Asha's row moves to the top while the dialog is open
        app.settle(1000);
        app.tap("Delete conversation");
        app.settle(1000);
        // Scrolling again lays out every remaining row, since the checks only look at attached
        // children.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle(500);
        assertTrue(app.describe(), row(list, "from Priya") == null);
        assertTrue(app.describe(), row(list, "from Meera") != null);
        assertTrue(app.describe(), row(list, "again from Asha") != null);
    }

    /**
     * Returns the laid-out child whose content view shows exactly text, or null; rows that are not
     * laid out are never found.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.a63);
            if (content != null && content.getText().toString().equals(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static String badge(AppDriver app) {
        TextView badge = app.top().findViewById(R.id.a7x);
        // Hidden means INVISIBLE or GONE, and both read as the empty string, so any hidden badge
        // compares equal to another.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static void im(long from, String text) throws Exception {
        // The action is built by string joining, with the sender's id as "as" and the message as
        // "text".
        String json = "{\"as\":" + from + ",\"action\":\"im\",\"text\":\"" + text + "\"}";
        // execute() blocks until the server replies, so the message has been sent before the
        // caller settles; the response is closed without being read.
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("app.server.url") + "standin/act")
                .post(RequestBody.create(json, MediaType.get("application/json"))).build()).execute().close();
    }
}
