// Stand-in for the NetEase IM SDK class Friend, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.friend.model;

/** A friend of the logged-in account, with the alias (remark name) that it gave him. */
public class Friend {
    private final String account;
    private String alias = "";

    public Friend(String account) {
        this.account = account;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias == null ? "" : alias;
    }
}
