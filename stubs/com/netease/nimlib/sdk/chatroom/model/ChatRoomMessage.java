// Stand-in for the NetEase IM SDK class ChatRoomMessage, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.session.IMMessageImpl;

/** A message in a chat room (its session id is the room id); custom and notice data come as JSON. */
public class ChatRoomMessage extends IMMessageImpl {
    private String attachStr;
    private ChatRoomMessageExtension extension;

    public String getAttachStr() {
        return attachStr;
    }

    public void setAttachStr(String attachStr) {
        this.attachStr = attachStr;
    }

    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return extension;
    }

    public void setChatRoomMessageExtension(ChatRoomMessageExtension extension) {
        this.extension = extension;
    }
}
