// Stand-in for the NetEase IM SDK enum ChatRoomModeEnum, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.chatroom.constant;

/** Which chat rooms exitChatRooms leaves: ALL of them. */
public enum ChatRoomModeEnum {
    ALL
}
