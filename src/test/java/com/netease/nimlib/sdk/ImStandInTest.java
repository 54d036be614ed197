package com.netease.nimlib.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A chat through the IM stand-in as the app drives it (login, observers, send) and the backend feeds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImStandInTest {

    @After
    public void forget() {
        StandInServer.reset();
    }

    @Test
    public void messageFromAnotherAccountReachesObserverAndReplyIsStored() {
        StandInServer.setToken("eve1", "t1");
        List<IMMessage> received = new ArrayList<>();
        List<String> results = new ArrayList<>();
        NIMClient.getService(AuthService.class).login(new LoginInfo("eve1", "t1")).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                results.add("login");
            }

            @Override
            public void onFailed(int code) {
                results.add("login failed " + code);
            }

            @Override
            public void onException(Throwable exception) {
                results.add("login error");
            }
        });
        Observer<List<IMMessage>> observer = received::addAll;
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, true);

        IMMessage incoming = StandInServer.deliverMessage("eve2", "eve1", MsgTypeEnum.text, "hello", null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertSame(incoming, received.get(0));
        assertEquals("eve2", received.get(0).getSessionId());
        assertEquals(MsgDirectionEnum.In, received.get(0).getDirect());
        MsgService msgService = NIMClient.getService(MsgService.class);
        RecentContact contact = msgService.queryRecentContact("eve2", SessionTypeEnum.P2P);
        assertEquals(1, contact.getUnreadCount());

        msgService.setChattingAccount("eve2", SessionTypeEnum.P2P);
        IMMessage reply = MessageBuilder.createTextMessage("eve2", SessionTypeEnum.P2P, "hi back");
        msgService.sendMessage(reply, false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                results.add("sent " + code);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[login, sent 200]", results.toString());
        assertEquals(0, contact.getUnreadCount());
        assertEquals("hi back", contact.getContent());
        assertEquals(MsgStatusEnum.success, reply.getStatus());
        assertEquals("eve1", reply.getFromAccount());
        assertEquals(List.of(reply), StandInServer.sentMessages());
        assertTrue(StandInServer.messagesOf("eve2").stream().anyMatch(
                m -> m.getDirect() == MsgDirectionEnum.In && "hi back".equals(m.getContent())));
        assertEquals(1, received.size());
    }
}
