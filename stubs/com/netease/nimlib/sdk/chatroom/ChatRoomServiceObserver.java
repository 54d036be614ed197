// Stand-in for the NetEase IM SDK service ChatRoomServiceObserver, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.session.ImStore;

import java.util.List;

/** Messages of the rooms entered here (from other members), and entry states. */
public class ChatRoomServiceObserver {
    ChatRoomServiceObserver() {
    }

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        ImStore.roomReceive.observe(observer, register);
    }

    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        ImStore.roomStatus.observe(observer, register);
    }
}
