/*
 * Read-only holder for one call record: its fields are package-private with getters only, and
 * getCreatedTime turns the stored createdAt string into display text through DateFormatHelper.
 */
package com.alsavik.app.mvp.bean;

import com.alsavik.app.utils.DateFormatHelper;

public class CallRecordBean {

    /**
     * No setter or constructor in this class assigns these fields.
     */
    long callId, duration, id;
    String createdAt;
    int fromMatch, in, status, hangUpType, read, type;

    public long getCallId() {
        return callId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Formats on every call without caching, so each read runs the shared DateFormatHelper
     * instance again on the raw createdAt value.
     */
    public String getCreatedTime() {
        return DateFormatHelper.getInstance().formatServerTime(createdAt);
    }

    public long getDuration() {
        return duration;
    }

    public int getFromMatch() {
        return fromMatch;
    }

    public int getHangUpType() {
        return hangUpType;
    }

    public long getId() {
        return id;
    }

    public int getIn() {
        return in;
    }

    public int getRead() {
        return read;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
