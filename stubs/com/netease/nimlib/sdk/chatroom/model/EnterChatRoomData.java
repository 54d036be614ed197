// Stand-in for the NetEase IM SDK class EnterChatRoomData, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.chatroom.model;

/** A request to enter a room; with auth type 1 the token comes from the auth provider. */
public class EnterChatRoomData {
    private final String roomId;
    private int loginAuthType;
    private ChatRoomAuthProvider authProvider;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getLoginAuthType() {
        return loginAuthType;
    }

    public void setLoginAuthType(int loginAuthType) {
        this.loginAuthType = loginAuthType;
    }

    public ChatRoomAuthProvider getChatRoomAuthProvider() {
        return authProvider;
    }

    public void setChatRoomAuthProvider(ChatRoomAuthProvider authProvider) {
        this.authProvider = authProvider;
    }
}
