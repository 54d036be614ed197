/*
 * Robolectric tests of the conversation list and of chat details, starting from a signed-in
 * launch. logIn also stores the current user's IM account as myIm, the recipient of every message
 * delivered with StandInServer.deliverMessage. row finds MessageFm among the top activity's
 * fragments and takes the list from that fragment's first child. It then binds the matching
 * ConversationAdapter row into a fresh holder, so the row's text can be read whether or not it is
 * on screen. The pin test checks the IM service's own pin state instead of the screen.
 */
package app.lorletor.alsavik.fm.message;

import com.alsavik.app.mvp.ui.activity.IMActivity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.alsavik.app.mvp.application.MyApplication;
import com.alsavik.app.mvp.ui.fragment.MessageFm;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StandInServer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.alsavik.masti.R;
import app.lorletor.alsavik.adapter.message.ConversationAdapter;
import start.AppDriver;
import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message tab's conversation list (ConversationFm) after a device login from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
public class ConversationLabelPinTest {
    private final AppDriver app = new AppDriver();
    private String myIm;

    @Before
    public void logIn() {
        app.launchSignedIn();
        // The account is read after launch, once a current user exists to be read.
        myIm = MyApplication.getCurrentUser().getImUsername();
    }

    /** M8: a received photo and voice message read as what they are in their conversations' rows. */
    @Test
    public void photoAndVoiceRowsReadAsTheirType() {
        StandInServer.deliverMessage("eve20002", myIm, MsgTypeEnum.image, "", "{\"url\":\"http://127.0.0.1/p.png\",\"name\":\"p.png\",\"w\":10,\"h\":10}");
        // The image and voice messages pass empty text and carry their details in the JSON
        // argument.
        StandInServer.deliverMessage("eve20003", myIm, MsgTypeEnum.audio, "", "{\"url\":\"http://127.0.0.1/v.aac\",\"dur\":2000}");
        app.tap("rq");
        app.settle(2000);
        assertEquals("[Photo]", row("eve20002"));
        assertEquals("[Voice message]", row("eve20003"));
    }

    /** The text that the conversation list's row for account shows, bound as the list binds it. */
    private String row(String account) {
        for (Fragment tab : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof MessageFm)) continue;
            // This depends on the conversation fragment being the first child of MessageFm.
            RecyclerView list = tab.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.yr);
            // The list's adapter is a ConcatAdapter, and only its ConversationAdapter part holds
            // the conversation rows.
            for (RecyclerView.Adapter<?> part : ((ConcatAdapter) list.getAdapter()).getAdapters()) {
                if (!(part instanceof ConversationAdapter)) continue;
                ConversationAdapter rows = (ConversationAdapter) part;
                for (int i = 0; i < rows.getItemCount(); i++) {
                    // A row is matched by its contact id, the same account string the message was
                    // delivered from.
                    if (!rows.getItems().get(i).getContactId().equals(account)) continue;
                    // createViewHolder and bindViewHolder are called directly, so the row is bound
                    // without being laid out or scrolled into view.
                    RecyclerView.ViewHolder holder = rows.createViewHolder(list, rows.getItemViewType(i));
                    rows.bindViewHolder(holder, i);
                    return ((TextView) holder.itemView.findViewById(R.id.a63)).getText().toString();
                }
            }
        }
        // Reached when there is no MessageFm, or it has no row for account, and the failure names
        // the account.
        throw new AssertionError("no conversation with " + account);
    }

    /** M2: the pin switch of chat details pins the conversation through the IM. */
    @Test
    public void pinFromChatDetailsPinsTheConversation() {
        StandInServer.deliverMessage("eve20002", myIm, MsgTypeEnum.text, "hello", null);
        app.tap("rq");
        app.settle(1000);
        // The chat is opened directly through IMActivity's companion start, from whichever screen
        // is on top.
        IMActivity.Companion.start(app.top(), "eve20002");
        app.settle(2000);
        app.tap("lx");
        app.settle(2000);
        app.tap("a0c");
        app.settle(1000);
        // isStickTopSession queries the IM's message service itself, so it reports the stored pin
        // state whatever the screen shows.
        assertTrue(app.describe(), NIMClient.getService(MsgService.class).isStickTopSession("eve20002", SessionTypeEnum.P2P));
    }
}
