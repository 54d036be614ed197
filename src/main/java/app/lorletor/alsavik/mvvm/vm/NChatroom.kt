/*
 * Wraps the NIM chat room SDK behind one shared instance. It enters a room with token
 * authentication, sends text messages, attaches and detaches receive-message observers, and leaves
 * rooms. Send outcomes go only to SendMessageCallback, which logs them. enterRoom also registers
 * an online-status observer that only handles events for the room it entered. Message delivery
 * reaches callers only through observers they register, and the same observer object has to be
 * passed when unregistering it.
 */
package app.lorletor.alsavik.mvvm.vm

import app.util.AppLog
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.constant.ChatRoomModeEnum
import com.netease.nimlib.sdk.chatroom.model.ChatRoomAuthProvider
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData

class NChatroom {

    /**
     * Logs each send outcome (success, failure code or exception) under the tag "sendGroupMessage"
     * and reports nothing back to the sender.
     */
    class SendMessageCallback : RequestCallback<Void> {
        override fun onSuccess(result: Void?) {
            AppLog.logDebug("sendGroupMessage","onSuccess")
        }

        override fun onFailed(code: Int) {
            AppLog.logDebug("sendGroupMessage","onFailed$code")
        }

        override fun onException(exception: Throwable) {
            AppLog.logDebug("sendGroupMessage","onException$exception")
        }

    }

    companion object {

        /**
         * The lazy delegate builds the instance on the first getInstance call, and its default
         * synchronized mode gives concurrent first callers the same object.
         */
        private val sharedInstance: NChatroom by lazy { NChatroom() }
        fun getInstance(): NChatroom = sharedInstance
    }

    /**
     * getToken ignores roomId and account and returns the stored token with !!, so the token must
     * be non-null by the time the SDK asks for it.
     */
    class TokenAuthProvider(val token: String?) : ChatRoomAuthProvider {
        override fun getToken(roomId: String?, account: String?): String {
            return token!!
        }
    }

    /*发送文本消息*/

    fun sendTextMessage(text: String, roomId:String) {
        val message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId,text)
        message.setEnv("duoyop2p")
        // A fresh SendMessageCallback is attached to each send, so every message gets its own log
        // lines.
        NIMClient.getService(ChatRoomService::class.java).sendMessage(message, false).setCallback(SendMessageCallback())
    }

    /**
     * Register and unregister both lock on the NChatroom instance, so the two calls never run at
     * the same time.
     */
    @Synchronized fun registerMessageObserver(observer: Observer<List<ChatRoomMessage>>) {
        val serviceObserve = NIMClient.getService(ChatRoomServiceObserver::class.java)
        // true registers here and false in unregisterMessageObserver unregisters, so callers must pass
        // the same observer object to both.
        serviceObserve.observeReceiveMessage(observer, true)
    }

    @Synchronized fun unregisterMessageObserver(observer: Observer<List<ChatRoomMessage>>) {
        val serviceObserve = NIMClient.getService(ChatRoomServiceObserver::class.java)
        serviceObserve.observeReceiveMessage(observer, false)
    }

    fun enterRoom(imRoomId: String,token: String) {
        val enterRoomData = EnterChatRoomData(imRoomId)
        // Because auth type 1 is set just before the check, a TokenAuthProvider carrying the given
        // token is attached on every call.
        enterRoomData.setLoginAuthType(1)

        if (enterRoomData.getLoginAuthType() == 1) {
            val tokenAuthProvider = TokenAuthProvider(token)
            enterRoomData.setChatRoomAuthProvider(tokenAuthProvider)
        }

        val onlineStatus = object : Observer<ChatRoomStatusChangeData> {
            override fun onEvent(chatRoomStatusChangeData: ChatRoomStatusChangeData) {
                // Status events for any other room id are dropped before the status is read.
                if (chatRoomStatusChangeData.roomId != imRoomId) return
                val status = chatRoomStatusChangeData.status
                if (status == StatusCode.CONNECTING || status == StatusCode.LOGINING || status == StatusCode.LOGINED) {

                } else if (status == StatusCode.INVALID) {

                } else {

                }
            }
        }

        // The status observer is registered before the enter request goes out.
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeOnlineStatus(onlineStatus,true)
        NIMClient.getService(ChatRoomService::class.java).enterChatRoomEx(enterRoomData,1)
    }

    fun exitRoom(roomId: String) {
        // Every chat room is left through ChatRoomModeEnum.ALL, whatever roomId is passed.
        NIMClient.getService(ChatRoomService::class.java).exitChatRooms(ChatRoomModeEnum.ALL)

    }
}
