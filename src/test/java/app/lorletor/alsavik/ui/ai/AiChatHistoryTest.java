/*
 * Two Robolectric tests drive the app through AppDriver, calling settle between steps. The first
 * sends a message in an AI chat, leaves, reopens the chat by id through AppNavigator, and reads
 * the messages held by every MessageListAdapter inside the list's ConcatAdapter. The second sends
 * a message in a chat opened directly, then clicks reply avatars and checks which screen is on
 * top.
 */
package app.lorletor.alsavik.ui.ai;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.alsavik.masti.R;
import app.chat.entity.ChatMessage;
import app.lorletor.alsavik.util.AppNavigator;
import app.ui.binding.AvatarMessageItemBinding;
import start.AppDriver;
import start.Device;
import ui.aidetail.MessageListAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** M7: an AI chat, opened from the Messages tab's AI row, reopened shows what was said in it (AIChatUI → AiChatVM → AiChatRepository's stored messages). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
public class AiChatHistoryTest {

    @Test
    public void reopenedChatShowsWhatWasSaid() {
        AppDriver app = new AppDriver();
        app.launch();
        app.logIn();
        app.tap("rq"); // Messages: the AI row opens the AI chats
        app.settle(2000);
        app.tap("AI chats");
        app.settle(2000);
        app.tap("Luna");
        app.settle(2000);
        // This text must match the exact string compared when counting, so change both together.
        app.type("jl", "hello Ava");
        app.tap("ep");
        app.settle(3000);
        app.back();
        app.settle(1000);

        // Id 1L has to be the chat reached by tapping Luna; the second test relies on the same
        // mapping.
        AppNavigator.INSTANCE.openAiChat(app.top(), 1L);
        app.settle(3000);
        StringBuilder shown = new StringBuilder();
        // Each position is the builder length just after its match, so a user message ending at 10
        // and a reply ending at 40 pass the order check; -1 remains only when nothing matched,
        // which the count checks report first.
        int own = 0, replies = 0, ownAt = -1, replyAt = -1; // the reply quotes the user's text, so each is counted by its own mark
        RecyclerView list = app.top().findViewById(R.id.yr);
        // Only MessageListAdapter parts are read; any other adapter in the concatenation is
        // skipped.
        for (RecyclerView.Adapter<?> part : ((ConcatAdapter) list.getAdapter()).getAdapters())
            if (part instanceof MessageListAdapter)
                for (ChatMessage m : ((MessageListAdapter) part).getMessages()) {
                    shown.append(m.getContent()).append('\n');
                    if (m.getContent().equals("hello Ava")) { own++; ownAt = shown.length(); }
                    if (m.getContent().contains("heard you say")) { replies++; replyAt = shown.length(); }
                }
        // The collected text is the failure message, so a failed count prints every shown message.
        assertEquals(shown.toString(), 1, own);
        assertEquals(shown.toString(), 1, replies);
        assertTrue("oldest first: " + shown, ownAt < replyAt);
    }

    @Test
    public void replyAvatarOpensItsCharacter() {
        AppDriver app = new AppDriver();
        app.launchSignedIn();
        AppNavigator.INSTANCE.openAiChat(app.top(), 1L); // Luna
        app.settle(3000);
        app.type("jl", "hello Ava");
        app.tap("ep");
        app.settle(3000);
        RecyclerView list = app.top().findViewById(R.id.yr);
        // Only attached child views are visited, and every avatar row among them is clicked, not
        // just the first.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(i));
            if (row instanceof MessageListAdapter.MessageViewHolder
                    && ((MessageListAdapter.MessageViewHolder) row).getBinding() instanceof AvatarMessageItemBinding)
                ((AvatarMessageItemBinding) ((MessageListAdapter.MessageViewHolder) row).getBinding()).ivAvatar.performClick();
        }
        app.settle(2000);
        assertTrue(app.describe(), app.top() instanceof AIDetailUI);
        // -1 is returned when the key_id extra is absent, so that case fails here.
        assertEquals(1L, app.top().getIntent().getLongExtra("key_id", -1));
    }
}
