// Stand-in for the NetEase IM SDK class LoginInfo, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.auth;

/** The account and token that AuthService.login signs in with. */
public class LoginInfo {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
