// Stand-in for the NetEase IM SDK service AuthService, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.session.ImStore;

/** Signs an account in and out of this process. */
public class AuthService {
    AuthService() {
    }

    /**
     * Logs the account in (any other account is logged out first). Refused (onFailed 403, status
     * PWD_ERROR) when the account or token is empty, or when the server holds another token for
     * the account; the first token that an account logs in with is kept otherwise.
     */
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        // Decided at once, before returning, from the tokens held in this process; the SDK's
        // AuthService is an interface that asks its server and answers later.
        synchronized (ImStore.LOCK) {
            ImStore.onlineStatus.notify(StatusCode.LOGINING);
            String account = info.getAccount();
            String token = info.getToken();
            String known = account == null ? null : ImStore.tokens.get(account);
            if (account == null || account.isEmpty() || token == null || token.isEmpty()
                    || (known != null && !known.equals(token))) {
                ImStore.status = StatusCode.PWD_ERROR;
                ImStore.onlineStatus.notify(StatusCode.PWD_ERROR);
                return ImStore.Future.failure(ImStore.CODE_REFUSED);
            }
            if (known == null) ImStore.tokens.put(account, token);
            if (!account.equals(ImStore.account)) {
                for (String roomId : ImStore.enteredRooms) ImStore.room(roomId).members.remove(ImStore.account);
                ImStore.enteredRooms.clear();
                ImStore.chattingAccount = "";
            }
            ImStore.account = account;
            ImStore.status = StatusCode.LOGINED;
            ImStore.onlineStatus.notify(StatusCode.LOGINED);
            return ImStore.Future.success(info);
        }
    }

    /** Logs out and leaves the chat rooms; the stored data of the account stays. */
    public void logout() {
        synchronized (ImStore.LOCK) {
            if (ImStore.account != null) {
                for (String roomId : ImStore.enteredRooms) ImStore.room(roomId).members.remove(ImStore.account);
            }
            ImStore.enteredRooms.clear();
            ImStore.account = null;
            ImStore.status = StatusCode.UNLOGIN;
            ImStore.onlineStatus.notify(StatusCode.UNLOGIN);
        }
    }
}
