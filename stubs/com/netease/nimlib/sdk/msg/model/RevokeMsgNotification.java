// Stand-in for the NetEase IM SDK class RevokeMsgNotification, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.msg.model;

/** Tells that a message was taken back by its sender. */
public class RevokeMsgNotification {
    private final IMMessage message;

    public RevokeMsgNotification(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }
}
