// Stand-in for the NetEase IM SDK enum SessionTypeEnum, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.msg.constant;

/** Kind of conversation: P2P is a one-to-one chat. */
public enum SessionTypeEnum {
    /**
     * Only None and P2P exist in this stub; the SDK enum also has Team and other session kinds.
     */
    None, P2P
}
