// Stand-in for the NetEase IM SDK class ChatRoomMessageExtension, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.chatroom.model;

/** What a room message tells about its sender. */
public class ChatRoomMessageExtension {
    private final String senderNick;

    public ChatRoomMessageExtension(String senderNick) {
        this.senderNick = senderNick;
    }

    public String getSenderNick() {
        return senderNick;
    }
}
