// Stand-in for the NetEase IM SDK enum VerifyType, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.friend.constant;

/** How a friend is added: DIRECT_ADD adds without a request. */
public enum VerifyType {
    DIRECT_ADD
}
