// Stand-in for the NetEase IM SDK service UserService, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.session.ImStore;

import java.util.ArrayList;
import java.util.List;

/** Profiles: the server holds them (StandInServer.setUserInfo); each account keeps those it fetched. */
public class UserService {
    /**
     * In the SDK, UserService is an interface fetched through NIMClient.getService; this stub is a
     * class with a package-private constructor.
     */
    UserService() {
    }

    /** The profile that the logged-in account has fetched before, or null. */
    public NimUserInfo getUserInfo(String account) {
        synchronized (ImStore.LOCK) {
            ImStore.Box box = ImStore.myBox();
            return box == null ? null : box.userCache.get(account);
        }
    }

    /** Fetches the profiles that the server has for these accounts (the others are left out). */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        synchronized (ImStore.LOCK) {
            ImStore.Box box = ImStore.myBox();
            if (box == null) return ImStore.Future.failure(ImStore.CODE_NOT_LOGGED_IN);
            List<NimUserInfo> found = new ArrayList<>();
            for (String account : accounts) {
                // The SDK's fetchUserInfo asks the server. This stub reads the in-memory
                // ImStore.profiles map and fills the account's userCache within the same call,
                // under ImStore.LOCK.
                NimUserInfo info = ImStore.profiles.get(account);
                if (info == null) continue;
                box.userCache.put(account, info);
                found.add(info);
            }
            return ImStore.Future.success(found);
        }
    }
}
