/*
 * Turns an incoming JSON chat payload into a ChatMessage and stores it through AiChatRepository
 * off the main thread. It then broadcasts the stored message, carrying its new id, on the
 * LiveDataBus channel "ws/ai/msg/insert". getInstance builds one shared instance lazily, and that
 * instance owns the MainScope the work runs in.
 */
package app.lorletor.alsavik.util

import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.mvvm.repository.AiChatRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.chat.entity.ChatMessage
import org.json.JSONObject

class AiChatUtils {
    companion object {
        private var instance: AiChatUtils? = null
            /**
             * Builds the instance on the first call, checking again under the class lock.
             */
            fun getInstance(): AiChatUtils {
                if (instance == null) {
                    synchronized(AiChatUtils::class) {
                        if (instance == null) {
                            instance = AiChatUtils()
                        }
                    }
                }

                return instance!!
            }
    }

    private val scope = MainScope()

    fun parseMessage(content: String) {
        try {
            // Any missing or mistyped field throws here; the exception is logged below, and
            // nothing is inserted or posted.
            val data = JSONObject(content).getJSONObject("data")
            val role = data.getString("role")
            val bodyString = data.getString("bodyString")
            val charId = data.getLong("charId")
            val type  = data.getInt("type")
            val ts = data.getLong("ts")

            val chatMessage = ChatMessage(
                bodyString,
                ts,
                charId,
                role,
                if (type == 1) { 1 } else { 3 },
                false
            )

            scope.launch {
                val repository = AiChatRepository.getInstance()
                val messageId = withContext(Dispatchers.IO) { repository.insertMessage(chatMessage) }

                DebugLog.logError("AiChatUtils", "插入一条消息:" + messageId)

                // The id is set only after the insert returns, so listeners receive the stored id.
                chatMessage.messageId = messageId
                LiveDataBus.with("ws/ai/msg/insert", ChatMessage::class.java).postValue(chatMessage)
            }
        } catch (e: Exception) { DebugLog.logError("AiChatUtils", e.toString()) }
    }
}
