// Stand-in for the NetEase IM SDK service AuthServiceObserver, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.session.ImStore;

/** Login state changes: LOGINING, LOGINED, PWD_ERROR, UNLOGIN, KICKOUT. */
public class AuthServiceObserver {
    AuthServiceObserver() {
    }

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        ImStore.onlineStatus.observe(observer, register);
    }
}
