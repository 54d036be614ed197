// Part of the stand-in for the NetEase IM SDK, written for this project (see README, "Stand-ins").
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.ImStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The server side of the IM stand-in, for the backend replacement that runs in the same JVM.
 * Other users are not on this machine, so their side of every exchange comes through here:
 * <ul>
 * <li>accounts: {@link #setToken} (the IM token that the backend hands out at login; a login with
 * another token is refused), {@link #kickOut}, {@link #loggedInAccount};</li>
 * <li>profiles: {@link #setUserInfo} (what UserService.fetchUserInfo finds);</li>
 * <li>from other accounts to the logged-in one: {@link #deliverMessage},
 * {@link #deliverCustomNotification}, {@link #deliverReceipt}, {@link #revokeMessage};</li>
 * <li>what the app sent: {@link #sentMessages}, {@link #messagesOf}, and {@link #setSendHandler}
 * to judge each message as it is sent (the verdict becomes its callbackExtension);</li>
 * <li>chat rooms: {@link #setChatRoomToken}, {@link #enterChatRoom},
 * {@link #sendChatRoomMessage}, {@link #chatRoomMembers}, {@link #chatRoomMessages};</li>
 * <li>{@link #reset} forgets everything.</li>
 * </ul>
 * Observers of the app hear of deliveries on the main thread; an account that is not logged in
 * here finds its messages stored when it logs in.
 */
public final class StandInServer {
    private StandInServer() {
    }

    /** Judges a message that the app sends. */
    public interface SendHandler {
        Verdict onSend(IMMessage message);
    }

    /** Whether a sent message is delivered, and the server's word on it (JSON, or null). */
    public static final class Verdict {
        public final boolean deliver;
        public final String callbackExtension;

        public Verdict(boolean deliver, String callbackExtension) {
            this.deliver = deliver;
            this.callbackExtension = callbackExtension;
        }
    }

    public static void setToken(String account, String token) {
        synchronized (ImStore.LOCK) {
            ImStore.tokens.put(account, token);
        }
    }

    public static String loggedInAccount() {
        synchronized (ImStore.LOCK) {
            return ImStore.account;
        }
    }

    /** Signs the account out if it is logged in here; its online-status observers hear KICKOUT. */
    public static boolean kickOut(String account) {
        synchronized (ImStore.LOCK) {
            if (account == null || !account.equals(ImStore.account)) return false;
            ImStore.account = null;
            ImStore.status = StatusCode.KICKOUT;
            ImStore.onlineStatus.notify(StatusCode.KICKOUT);
            return true;
        }
    }

    public static void setUserInfo(String account, String name, String avatar, String extension) {
        synchronized (ImStore.LOCK) {
            ImStore.profiles.put(account, new ImStore.Profile(name, avatar, extension));
        }
    }

    public static void setSendHandler(SendHandler handler) {
        synchronized (ImStore.LOCK) {
            ImStore.sendHandler = handler;
        }
    }

    /**
     * A message from one account to another, stored for the receiver (with its recent contact and
     * unread count) and handed to the receive observers when the receiver is logged in here.
     * attachmentJson is the attachment's JSON: image {url,name,size,ext,md5,w,h}, audio {...,dur},
     * custom: whatever the registered custom attachment parser reads.
     */
    public static IMMessage deliverMessage(String fromAccount, String toAccount, MsgTypeEnum type, String content,
                                           String attachmentJson) {
        synchronized (ImStore.LOCK) {
            IMMessageImpl m = new IMMessageImpl();
            m.setSessionId(toAccount);
            m.setSessionType(SessionTypeEnum.P2P);
            m.setFromAccount(fromAccount);
            m.setFromNick(ImStore.nickOf(fromAccount));
            m.setMsgType(type.getValue());
            m.setContent(content);
            m.setAttachment(ImStore.parseAttachment(type, attachmentJson));
            m.setTime(System.currentTimeMillis());
            m.setStatus(MsgStatusEnum.success);
            ImStore.store(fromAccount, m, false);
            return ImStore.deliver(m);
        }
    }

    /**
     * A message that the server sends on fromAccount's behalf (a gift, a call's record): delivered as
     * deliverMessage does, and the sender's own copy reaches its observers too when it is logged in here.
     */
    public static IMMessage deliverFromServer(String fromAccount, String toAccount, MsgTypeEnum type, String attachmentJson) {
        synchronized (ImStore.LOCK) {
            IMMessage delivered = deliverMessage(fromAccount, toAccount, type, null, attachmentJson);
            if (fromAccount.equals(ImStore.account)) { // deliverMessage stored the sender's copy without telling its observers
                ImStore.Box box = ImStore.box(fromAccount);
                ImStore.recent.notify(Collections.<RecentContact>singletonList(box.recents.get(toAccount)));
                ImStore.receive.notify(Collections.<IMMessage>singletonList(ImStore.find(box, delivered.getUuid())));
            }
            return delivered;
        }
    }

    /** A custom notification to an account; delivered (true) only when it is logged in here. */
    public static boolean deliverCustomNotification(String fromAccount, String toAccount, String content,
                                                    String apnsText) {
        synchronized (ImStore.LOCK) {
            if (toAccount == null || !toAccount.equals(ImStore.account)) return false;
            ImStore.customNotification.notify(
                    new CustomNotification(fromAccount, content, apnsText, System.currentTimeMillis()));
            return true;
        }
    }

    /** fromAccount has read what toAccount sent it: those messages become remote-read. */
    public static void deliverReceipt(String fromAccount, String toAccount) {
        synchronized (ImStore.LOCK) {
            long now = System.currentTimeMillis();
            for (IMMessageImpl m : ImStore.history(toAccount, fromAccount)) {
                if (m.getDirect() == MsgDirectionEnum.Out) m.setRemoteRead(true);
            }
            if (toAccount.equals(ImStore.account)) {
                ImStore.receipt.notify(Collections.singletonList(new MessageReceipt(fromAccount, now)));
            }
        }
    }

    /** fromAccount takes back its message uuid: removed from toAccount's messages. */
    public static boolean revokeMessage(String fromAccount, String toAccount, String uuid) {
        synchronized (ImStore.LOCK) {
            ImStore.Box box = ImStore.box(toAccount);
            IMMessageImpl m = ImStore.find(box, uuid);
            if (m == null || !fromAccount.equals(m.getFromAccount())) return false;
            box.messages.remove(m);
            ImStore.persist();
            if (toAccount.equals(ImStore.account)) ImStore.revoke.notify(new RevokeMsgNotification(m));
            return true;
        }
    }

    /** Every message that the app sent, oldest first. */
    public static List<IMMessage> sentMessages() {
        synchronized (ImStore.LOCK) {
            return new ArrayList<>(ImStore.outbox);
        }
    }

    /** The messages stored for an account, in the order stored. */
    public static List<IMMessage> messagesOf(String account) {
        synchronized (ImStore.LOCK) {
            return new ArrayList<IMMessage>(ImStore.box(account).messages);
        }
    }

    /** The token that entering the room needs (null: any). */
    public static void setChatRoomToken(String roomId, String token) {
        synchronized (ImStore.LOCK) {
            ImStore.room(roomId).token = token;
        }
    }

    /** Another account enters a room; members in the room here get the entry notice. */
    public static void enterChatRoom(String roomId, String account, String nick) {
        synchronized (ImStore.LOCK) {
            ImStore.room(roomId).members.put(account, nick);
            ImStore.roomNotice(roomId, account, nick);
        }
    }

    /** A message from another account in a room; attachStr is the custom or notice JSON. */
    public static ChatRoomMessage sendChatRoomMessage(String roomId, String fromAccount, String nick, MsgTypeEnum type,
                                                      String content, String attachStr) {
        synchronized (ImStore.LOCK) {
            ChatRoomMessage m = new ChatRoomMessage();
            m.setSessionId(roomId);
            m.setFromAccount(fromAccount);
            m.setMsgType(type.getValue());
            m.setContent(content);
            m.setAttachStr(attachStr);
            m.setChatRoomMessageExtension(new ChatRoomMessageExtension(nick));
            m.setTime(System.currentTimeMillis());
            m.setDirect(MsgDirectionEnum.In);
            m.setStatus(MsgStatusEnum.success);
            ImStore.postRoomMessage(m);
            return m;
        }
    }

    public static List<String> chatRoomMembers(String roomId) {
        synchronized (ImStore.LOCK) {
            return new ArrayList<>(ImStore.room(roomId).members.keySet());
        }
    }

    public static List<ChatRoomMessage> chatRoomMessages(String roomId) {
        synchronized (ImStore.LOCK) {
            return new ArrayList<>(ImStore.room(roomId).messages);
        }
    }

    public static void reset() {
        ImStore.reset();
    }
}
