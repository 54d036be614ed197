// Stand-in for the NetEase IM SDK enum MsgStatusEnum, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.msg.constant;

/** State of a message: being sent, sent or received, failed, or read (heard, for voice). */
public enum MsgStatusEnum {
    /**
     * This stub has four states; the SDK enum also has draft and unread.
     */
    sending, success, fail, read
}
