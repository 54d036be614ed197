/*
 * Holds one lazily made instance whose service handles are fetched anew on each use. Callback
 * queries go through Answer, and methods that return a value answer on the calling thread.
 * fetchUserInfoByAccount alone keeps the failure code or exception, through a separate error
 * callback.
 */
package app.lorletor.alsavik.mvvm.repository

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

/**
 * The IM SDK's message and user services behind one object, with callbacks as lambdas. A failed
 * query answers null.
 */
class NIMRepository private constructor() {

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still get one
         * instance.
         */
        private val sharedInstance: NIMRepository by lazy { NIMRepository() }
        fun getInstance(): NIMRepository = sharedInstance
    }

    /**
     * A getter with no backing field, so NIMClient.getService runs on every access.
     */
    private val msgService get() = NIMClient.getService(MsgService::class.java)
    private val userService get() = NIMClient.getService(UserService::class.java)

    /**
     * A failure code, an exception and a successful null result all reach onResult as null, so
     * callers can't tell them apart.
     */
    private class Answer<T>(private val onResult: (T?) -> Unit) : RequestCallback<T> {
        override fun onSuccess(result: T) = onResult(result)
        override fun onFailed(code: Int) = onResult(null)
        override fun onException(exception: Throwable?) = onResult(null)
    }

    fun queryRecentContacts2(anchor: RecentContact?, direction: QueryDirectionEnum, limit: Int, callback: (List<RecentContact>?) -> Unit) {
        msgService.queryRecentContacts(anchor, direction, limit).setCallback(Answer(callback))
    }

    fun queryMessagesByUuids(uuids: List<String>, callback: (List<IMMessage>?) -> Unit) {
        msgService.queryMessageListByUuid(uuids).setCallback(Answer(callback))
    }

    /**
     * Same query as the callback version, but it blocks and returns on the calling thread.
     */
    fun queryMessagesByUuids(uuids: List<String>): List<IMMessage>? = msgService.queryMessageListByUuidBlock(uuids)

    fun clearMsgDatabase2(clearRecent: Boolean) {
        msgService.clearMsgDatabase(clearRecent)
    }

    fun queryStickTopSessions(): List<StickTopSessionInfo>? = msgService.queryStickTopSessionBlock()

    fun removeStickTopSession2(sessionId: String, sessionType: SessionTypeEnum, ext: String?) {
        msgService.removeStickTopSession(sessionId, sessionType, ext)
    }

    fun isStickTopSession2(contactId: String, sessionType: SessionTypeEnum): Boolean =
        msgService.isStickTopSession(contactId, sessionType)

    fun getUserInfo2(account: String): NimUserInfo? = userService.getUserInfo(account)

    fun fetchUserInfoByAccount(account: String, callback: (List<NimUserInfo>?) -> Unit, errorCallback: (Int?, Throwable?) -> Unit) {
        // Only one account is requested, yet the answer is still a list.
        userService.fetchUserInfo(listOf(account)).setCallback(object : RequestCallback<List<NimUserInfo>> {
            override fun onSuccess(result: List<NimUserInfo>?) = callback(result)
            // A failed request reports its code with a null throwable; an exception reports a null
            // code with the throwable.
            override fun onFailed(code: Int) = errorCallback(code, null)
            override fun onException(exception: Throwable?) = errorCallback(null, exception)
        })
    }

    fun observeRecentContact2(observer: Observer<List<RecentContact>>, register: Boolean) {
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(observer, register)
    }

    /**
     * The unread messages of all conversations together.
     */
    fun totalUnreadCount(): Int = msgService.queryRecentContactsBlock().sumOf { it.unreadCount }
}
