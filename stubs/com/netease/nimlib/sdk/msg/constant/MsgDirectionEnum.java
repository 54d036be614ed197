// Stand-in for the NetEase IM SDK enum MsgDirectionEnum, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.msg.constant;

/** Out: sent by the account that holds the message; In: received by it. */
public enum MsgDirectionEnum {
    Out, In
}
