// Stand-in for the NetEase IM SDK interface NimUserInfo, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.uinfo.model;

/** A profile with the extension text (JSON) that the app reads. */
public interface NimUserInfo extends UserInfo {
    String getExtension();
}
