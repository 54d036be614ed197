// Stand-in for the NetEase IM SDK enum StatusCode, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk;

/** Login state of the account (and of a chat room entry). */
public enum StatusCode {
    UNLOGIN, CONNECTING, LOGINING, LOGINED, KICKOUT, PWD_ERROR, INVALID;

    /** True for the states after which no automatic login follows: kicked out or refused token. */
    public boolean wontAutoLogin() {
        // The SDK's enum also has FORBIDDEN and KICK_BY_OTHER_CLIENT, and wontAutoLogin is true
        // for those too.
        return this == KICKOUT || this == PWD_ERROR;
    }
}
