// Stand-in for the NetEase IM SDK service FriendService, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.session.ImStore;

import java.util.Map;

/** The friends of the logged-in account and the aliases it gives them. */
public class FriendService {
    FriendService() {
    }

    public boolean isMyFriend(String account) {
        synchronized (ImStore.LOCK) {
            ImStore.Box box = ImStore.myBox();
            return box != null && box.friends.containsKey(account);
        }
    }

    public Friend getFriendByAccount(String account) {
        synchronized (ImStore.LOCK) {
            ImStore.Box box = ImStore.myBox();
            return box == null ? null : box.friends.get(account);
        }
    }

    public InvocationFuture<Void> addFriend(AddFriendData data) {
        synchronized (ImStore.LOCK) {
            ImStore.Box box = ImStore.myBox();
            if (box == null) return ImStore.Future.failure(ImStore.CODE_NOT_LOGGED_IN);
            if (!box.friends.containsKey(data.getAccount())) box.friends.put(data.getAccount(), new Friend(data.getAccount()));
            return ImStore.Future.success(null);
        }
    }

    /** Sets the fields of a friend (404 when the account is no friend). */
    public InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields) {
        synchronized (ImStore.LOCK) {
            ImStore.Box box = ImStore.myBox();
            if (box == null) return ImStore.Future.failure(ImStore.CODE_NOT_LOGGED_IN);
            Friend friend = box.friends.get(account);
            if (friend == null) return ImStore.Future.failure(ImStore.CODE_NOT_FOUND);
            if (fields.containsKey(FriendFieldEnum.ALIAS)) {
                Object alias = fields.get(FriendFieldEnum.ALIAS);
                friend.setAlias(alias == null ? null : alias.toString());
            }
            return ImStore.Future.success(null);
        }
    }

    /** Removes the friend, and with it the alias (404 when the account is no friend). */
    public InvocationFuture<Void> deleteFriend(String account, boolean deleteAlias) {
        // deleteAlias is not read here: the whole Friend, alias included, is always dropped, while
        // the SDK keeps the alias when deleteAlias is false.
        synchronized (ImStore.LOCK) {
            ImStore.Box box = ImStore.myBox();
            if (box == null) return ImStore.Future.failure(ImStore.CODE_NOT_LOGGED_IN);
            if (box.friends.remove(account) == null) return ImStore.Future.failure(ImStore.CODE_NOT_FOUND);
            return ImStore.Future.success(null);
        }
    }
}
