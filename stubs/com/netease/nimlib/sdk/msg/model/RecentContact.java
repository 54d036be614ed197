// Stand-in for the NetEase IM SDK interface RecentContact, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** One row of the conversation list: the other account, its newest message and the unread count. */
public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    int getUnreadCount();

    long getTime();

    MsgTypeEnum getMsgType();

    MsgAttachment getAttachment();

    String getContent();

    String getRecentMessageId();
}
