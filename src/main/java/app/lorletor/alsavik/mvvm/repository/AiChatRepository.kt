/*
 * Serves AI chat data from two sources: the application's local database, reached through its dao,
 * for stored messages, and a lazily created AiChatApi service for the AI list, detail and sending.
 * Both are resolved on first use. Queries scoped to a user read MyApplication.currentUser at call
 * time, so a current user must be set before those calls. Outside the class, instances come only
 * from getInstance.
 */
package app.lorletor.alsavik.mvvm.repository

import app.lorletor.alsavik.entity.base.BaseResponse
import api.AiChatApi
import com.alsavik.app.mvp.application.MyApplication
import app.chat.entity.ChatMessage
import okhttp3.RequestBody.Companion.toRequestBody

class AiChatRepository private constructor() : RetrofitRepository() {
    private val mAiChatService: AiChatApi by lazy { createService(AiChatApi::class.java) }

    private val db by lazy {
        MyApplication.instance.database
    }

    var lastId: Long = -1

    suspend fun loadMessages(id: Long, offset: Int, limit: Int): List<ChatMessage> {
        return db.dao.getMessages(
            id,
            offset,
            limit
        )
    }

    suspend fun insertMessage(chatMessage: ChatMessage): Long {
        return db.dao.insert(chatMessage)
    }

    /**
     * Pages history by offset for the current user.
     */
    suspend fun loadHistory(offset: Long, isLast: Boolean = false): List<ChatMessage> {
        return db.dao.getHistory(
            offset,
            MyApplication.currentUser.id
        )
    }

    suspend fun getAIList() = request {
        mAiChatService.getAIList()
    }


    suspend fun getDetail(id: Long) = request {
        mAiChatService.getDetail(id)
    }


    /**
     * Sends the raw string as the request body with no media type set, and returns the response
     * produced by the inherited request helper.
     */
    suspend fun send(body: String): BaseResponse {
        return request {
            mAiChatService.send(
                body.toRequestBody()
            )
        }
    }

    suspend fun saveMessages(list: List<ChatMessage>) {
        db.dao.insertAll(list)
    }

    suspend fun updateMessage(chatMessage: ChatMessage) {
        db.dao.update(chatMessage)
    }

    suspend fun getMessage(offset: Long): ChatMessage? {
        return db.dao.getMessage(
            offset,
            MyApplication.currentUser.id
        )
    }

    /**
     * Deletion matches both the message id and the current user id, so another user's row with
     * that id is left alone.
     */
    suspend fun deleteMessage(id: Long) {
        db.dao.delete(
            id,
            MyApplication.currentUser.id
        )
    }

    companion object {
        private var instance: AiChatRepository? = null

        /**
         * The second null check inside the lock stops two threads that both passed the first check
         * from each creating an instance.
         */
        fun getInstance(): AiChatRepository{
            if (instance == null) {
                synchronized(AiChatRepository::class) {
                    if (instance == null) {
                        instance = AiChatRepository()
                    }
                }
            }
            return instance!!
        }
    }
}
