package com.alsavik.app.im;

import android.widget.RadioButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.alsavik.masti.R;
import app.lorletor.alsavik.adapter.message.ConversationAdapter;

import com.alsavik.app.mvp.application.MyApplication;
import com.alsavik.app.mvp.ui.activity.IMActivity;
import com.netease.nimlib.sdk.StandInServer;
import com.alsavik.app.mvp.ui.adapter.IMAdapter;
import com.alsavik.app.mvp.ui.fragment.MessageFm;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import start.AppDriver;
import start.Backend;
import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Chat: a message sent from the chat screen, and one that another account sends to this one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
public class ImChatTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();
    private long me;

    /** Starts the app and logs in with the device, as a new user does (a later start keeps the session). */
    @Before
    public void signIn() {
        driver.launchSignedIn();
        // The recorded id is the "to" of the message that receivedMessageReachesMainScreen has
        // another account send.
        me = MyApplication.getCurrentUser().getId();
    }

    @Test
    public void sentMessageShowsInChatAndConversationList() {
        IMActivity.Companion.start(driver.top(), "eve20001");
        driver.settle(2000);
        driver.tap("ez"); // voice: the record button takes the text row's place, the voice button stays
        assertTrue(driver.find("yc").isShown());
        driver.tap("ez"); // a second tap brings the text row back
        assertTrue(driver.find("j_").isShown());
        driver.type("j_", "hello Asha");
        driver.tap("Send"); // the word over the send button leaves the touch to it
        driver.settle(1000);
        // The adapter's data is read rather than the views; its last item is the newest message,
        // the one just sent.
        List<IMMessage> chat = ((IMAdapter) ((RecyclerView) driver.top().findViewById(R.id.zx)).getAdapter()).getData();
        IMMessage sent = chat.get(chat.size() - 1);
        assertEquals("hello Asha", sent.getContent());
        assertEquals(MsgStatusEnum.success, sent.getStatus());
        List<IMMessage> stored = StandInServer.messagesOf("eve20001");
        // Matching uuids show the stored copy is this message, not another with the same text.
        assertEquals(sent.getUuid(), stored.get(stored.size() - 1).getUuid());
        driver.back(); // the keyboard, shown for the text row, hides first
        driver.back();
        driver.settle(1000);
        driver.tap("rq");
        driver.settle(1000);
        RecentContact row = conversation("eve20001");
        assertEquals("hello Asha", row.getContent());
        // A message the user sent leaves the conversation with no unread count.
        assertEquals(0, row.getUnreadCount());
    }

    /** M5: the gift panel's counts are one choice, so the count picked last is the one sent. */
    @Test
    public void giftCountIsOneChoice() {
        IMActivity.Companion.start(driver.top(), "eve20001");
        driver.settle(2000);
        driver.tap("e5");
        driver.tap("y9");
        // After y9 and then y_ are tapped, y9 must be unchecked, because only the last count
        // picked stays chosen.
        driver.tap("y_");
        assertFalse(((RadioButton) driver.find("y9")).isChecked());
    }

    @Test
    public void receivedMessageReachesMainScreen() throws Exception {
        // The backend acts as account 20002 and sends the text to this user's id.
        Backend.act("{\"as\":20002,\"action\":\"im\",\"text\":\"hi from Priya\",\"to\":" + me + "}");
        driver.settle(2000);
        // The text must show on the main screen before the conversation list is opened.
        assertTrue(driver.describe().contains("a85: hi from Priya"));
        driver.tap("rq");
        driver.settle(1000);
        RecentContact row = conversation("eve20002");
        assertEquals("hi from Priya", row.getContent());
        // The received message is still unread, so the row counts exactly one.
        assertEquals(1, row.getUnreadCount());
    }

    /** The row of the message tab's conversation list (ConversationFm) for account. */
    private RecentContact conversation(String account) {
        Fragment page = null;
        for (Fragment tab : ((FragmentActivity) driver.top()).getSupportFragmentManager().getFragments())
            if (tab instanceof MessageFm) page = tab.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = page.requireView().findViewById(R.id.yr);
        for (RecyclerView.Adapter<?> part : ((ConcatAdapter) list.getAdapter()).getAdapters())
            if (part instanceof ConversationAdapter)
                for (RecentContact c : ((ConversationAdapter) part).getItems()) if (c.getContactId().equals(account)) return c;
        // An AssertionError makes a missing row fail as a test failure that names the account.
        throw new AssertionError("no conversation with " + account);
    }
}
