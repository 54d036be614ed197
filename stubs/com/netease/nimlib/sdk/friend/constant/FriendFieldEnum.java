// Stand-in for the NetEase IM SDK enum FriendFieldEnum, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.friend.constant;

/** Friend fields that FriendService.updateFriendFields can set. */
public enum FriendFieldEnum {
    ALIAS
}
