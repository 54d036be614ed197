// Stand-in for the NetEase IM SDK class MessageReceipt, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.msg.model;

/** Tells that the other side of a conversation has read the messages up to a time. */
public class MessageReceipt {
    /**
     * This stub stores sessionId and time but has no getters for them, unlike the SDK class, which
     * has getSessionId and getTime.
     */
    private final String sessionId;
    private final long time;

    public MessageReceipt(String sessionId, long time) {
        this.sessionId = sessionId;
        this.time = time;
    }
}
