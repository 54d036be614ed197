// Stand-in for the NetEase IM SDK interface ChatRoomAuthProvider, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.chatroom.model;

/** Gives the token with which an account enters a room. */
public interface ChatRoomAuthProvider {
    String getToken(String roomId, String account);
}
