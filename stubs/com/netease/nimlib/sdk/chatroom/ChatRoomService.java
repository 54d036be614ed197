// Stand-in for the NetEase IM SDK service ChatRoomService, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.constant.ChatRoomModeEnum;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomAuthProvider;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.session.ImStore;

/** Entering, leaving and talking in chat rooms as the logged-in account. */
public class ChatRoomService {
    ChatRoomService() {
    }

    /**
     * Enters the room: CONNECTING, then LOGINED (the account becomes a member and the room gets
     * its entry notice) or INVALID when nobody is logged in (401) or the room asks for another
     * token (403).
     */
    public InvocationFuture<Void> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        // retryCount is never read here, so an entry that is refused fails on the first try, while
        // the SDK tries to enter again up to retryCount times.
        synchronized (ImStore.LOCK) {
            String roomId = data.getRoomId();
            ImStore.roomStatus.notify(new ChatRoomStatusChangeData(roomId, StatusCode.CONNECTING));
            String account = ImStore.account;
            if (account == null) {
                ImStore.roomStatus.notify(new ChatRoomStatusChangeData(roomId, StatusCode.INVALID));
                return ImStore.Future.failure(ImStore.CODE_NOT_LOGGED_IN);
            }
            ChatRoomAuthProvider provider = data.getChatRoomAuthProvider();
            String token = data.getLoginAuthType() == 1 && provider != null ? provider.getToken(roomId, account) : null;
            ImStore.Room room = ImStore.room(roomId);
            if (room.token != null && !room.token.equals(token)) {
                ImStore.roomStatus.notify(new ChatRoomStatusChangeData(roomId, StatusCode.INVALID));
                return ImStore.Future.failure(ImStore.CODE_REFUSED);
            }
            String nick = ImStore.nickOf(account);
            room.members.put(account, nick);
            ImStore.enteredRooms.add(roomId);
            ImStore.roomStatus.notify(new ChatRoomStatusChangeData(roomId, StatusCode.LOGINED));
            ImStore.roomNotice(roomId, account, nick);
            return ImStore.Future.success(null);
        }
    }

    /** Leaves every room entered here. */
    public void exitChatRooms(ChatRoomModeEnum mode) {
        synchronized (ImStore.LOCK) {
            for (String roomId : ImStore.enteredRooms) ImStore.room(roomId).members.remove(ImStore.account);
            ImStore.enteredRooms.clear();
        }
    }

    /** Sends to the room (kept for the other members, not echoed here); 403 when not in the room. */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        synchronized (ImStore.LOCK) {
            if (ImStore.account == null) return ImStore.Future.failure(ImStore.CODE_NOT_LOGGED_IN);
            if (!ImStore.enteredRooms.contains(message.getSessionId())) return ImStore.Future.failure(ImStore.CODE_REFUSED);
            message.setFromAccount(ImStore.account);
            message.setChatRoomMessageExtension(new ChatRoomMessageExtension(ImStore.nickOf(ImStore.account)));
            message.setDirect(MsgDirectionEnum.Out);
            message.setStatus(MsgStatusEnum.success);
            message.setTime(System.currentTimeMillis());
            ImStore.room(message.getSessionId()).messages.add(message);
            return ImStore.Future.success(null);
        }
    }
}
