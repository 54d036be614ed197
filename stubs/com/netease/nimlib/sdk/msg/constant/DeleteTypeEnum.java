// Stand-in for the NetEase IM SDK enum DeleteTypeEnum, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.msg.constant;

/** Where a recent contact is deleted. */
public enum DeleteTypeEnum {
    /**
     * Only LOCAL_AND_REMOTE is defined in this stub; the SDK enum also has LOCAL and REMOTE.
     */
    LOCAL_AND_REMOTE
}
