// Stand-in for the NetEase IM SDK class CustomNotification, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.msg.model;

/** A notification (not a message) that another account sends; it is not stored. */
public class CustomNotification {
    private final String fromAccount;
    private final String content;
    private final String apnsText;
    private final long time;

    public CustomNotification(String fromAccount, String content, String apnsText, long time) {
        this.fromAccount = fromAccount;
        this.content = content;
        this.apnsText = apnsText;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public String getApnsText() {
        return apnsText;
    }

    public long getTime() {
        return time;
    }
}
