// Stand-in for the NetEase IM SDK interface MsgAttachment, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.msg.attachment;

/** What a non-text message carries; toJson is the form in which it travels and is stored. */
public interface MsgAttachment {
    String toJson(boolean send);
}
