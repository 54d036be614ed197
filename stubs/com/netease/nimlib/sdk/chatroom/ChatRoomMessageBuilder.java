// Stand-in for the NetEase IM SDK class ChatRoomMessageBuilder, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/** Builds room messages; ChatRoomService.sendMessage stamps sender and time. */
public final class ChatRoomMessageBuilder {
    private ChatRoomMessageBuilder() {
    }

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        ChatRoomMessage m = new ChatRoomMessage();
        m.setSessionId(roomId);
        m.setMsgType(MsgTypeEnum.text.getValue());
        m.setContent(text);
        return m;
    }
}
