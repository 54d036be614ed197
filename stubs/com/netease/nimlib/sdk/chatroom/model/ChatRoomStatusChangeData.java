// Stand-in for the NetEase IM SDK class ChatRoomStatusChangeData, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.StatusCode;

/** The entry state of one room: CONNECTING, LOGINED, or INVALID when refused. */
public class ChatRoomStatusChangeData {
    public final String roomId;
    public final StatusCode status;

    public ChatRoomStatusChangeData(String roomId, StatusCode status) {
        this.roomId = roomId;
        this.status = status;
    }
}
