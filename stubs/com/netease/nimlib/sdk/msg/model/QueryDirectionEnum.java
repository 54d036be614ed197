// Stand-in for the NetEase IM SDK enum QueryDirectionEnum, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.msg.model;

/** QUERY_OLD: the query walks from the anchor towards older items. */
public enum QueryDirectionEnum {
    /**
     * Only QUERY_OLD is defined in this stub; the SDK enum also has QUERY_NEW.
     */
    QUERY_OLD
}
