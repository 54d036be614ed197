// Stand-in for the NetEase IM SDK service MsgServiceObserve, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.session.ImStore;

import java.util.List;

/** Events about the messages of the logged-in account; register true adds, false removes. */
public class MsgServiceObserve {
    /**
     * In the SDK, MsgServiceObserve is an interface fetched through NIMClient.getService and fed
     * by the server connection. This stub is a class with a package-private constructor, and each
     * method only adds or removes the observer on an ImStore field.
     */
    MsgServiceObserve() {
    }

    /** Messages that reach the logged-in account. */
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        ImStore.receive.observe(observer, register);
    }

    /** A message whose status or attachment changed (sent, judged, downloaded). */
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        ImStore.msgStatus.observe(observer, register);
    }

    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        ImStore.revoke.observe(observer, register);
    }

    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        ImStore.receipt.observe(observer, register);
    }

    /** Conversations whose newest message or unread count changed. */
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        ImStore.recent.observe(observer, register);
    }

    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        ImStore.recentDeleted.observe(observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        ImStore.customNotification.observe(observer, register);
    }
}
