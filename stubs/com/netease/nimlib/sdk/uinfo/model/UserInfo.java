// Stand-in for the NetEase IM SDK interface UserInfo, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.uinfo.model;

/** The public profile of an account. */
public interface UserInfo {
    String getName();

    String getAvatar();
}
