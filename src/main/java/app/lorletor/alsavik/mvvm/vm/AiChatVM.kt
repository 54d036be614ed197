/*
 * ViewModel for a chat with an AI character. It loads the character detail, pages stored messages,
 * sends a user message with recent history as context, and marks messages read. getDetail must
 * succeed first, because every other method dereferences aiDetail with !!. mHistoryMessage is the
 * in-memory context window: older pages are prepended, new messages are appended, and type 3
 * messages are never included. Reset and unread-clearing events go out on LiveDataBus keyed by
 * character id.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.entity.ai.AiDetailEntity
import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.mvvm.repository.AiChatRepository
import app.lorletor.alsavik.util.DebugLog
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.application.MyApplication
import com.example.common.base.mvvm.PageStateVM
import app.chat.entity.ChatMessage
import org.json.JSONArray
import org.json.JSONObject

class AiChatVM : PageStateVM() {
    val mAiChatRepository by lazy { AiChatRepository.getInstance() }
    val aiDetail = MutableLiveData<AiDetailEntity>()
    val latestMessage = MutableLiveData<ChatMessage>()
    val sendResponse = MutableLiveData<BaseResponse>()
    val messageList = MutableLiveData<List<ChatMessage>>()
    val mHistoryMessage = ArrayList<ChatMessage>()
    fun getDetail(id: Long) {
        showLoading()
        launch {
            val result = withDispatcher { mAiChatRepository.getDetail(id) }
            if (result.isSuccess) {
                aiDetail.value = result.data
                showContent()
            } else {
                showError()
            }
        }
    }

    fun findAllMessage(page: Int) {
        launch {
            val limit = 100
            val messageTables = withDispatcher {
                val charId = aiDetail.value!!.character!!.id
                // Page p skips p*limit rows; for example, page 1 reads rows 100 to 199. The page
                // is reversed before it is published and stored.
                mAiChatRepository.loadMessages(charId, page * limit, limit).toList().reversed()
            }
            messageList.value = messageTables
            // Inserting at index 0 puts this page ahead of what is already in history, so pages
            // should be loaded in increasing order.
            mHistoryMessage.addAll(0, messageTables.filter {it.type!=3})
        }
    }

    fun reset() {
        // History is cleared right away, while the stored messages are deleted later in a
        // coroutine, so the next send carries no old context.
        mHistoryMessage.clear()
        val chara = aiDetail.value!!.character!!
        LiveDataBus.with("reset_ai_chat").postValue(chara.id)
        launch {
            mAiChatRepository.deleteMessage(aiDetail.value!!.character!!.id)
        }
    }
    /**
     * The history append below runs right away, before the coroutine sets read and saves the
     * message.
     */
    fun updateMessage(messageTable: ChatMessage){
        launch {
            messageTable.read = true
            withDispatcher { mAiChatRepository.updateMessage(messageTable) }
        }
        if(messageTable.type != 3){
            mHistoryMessage.add(messageTable)
        }
    }

    fun send(content: String) {
        showProgress()
        val params = JSONObject()
        val detail = aiDetail.value!!
        params.put("charId", detail.character?.id)
        params.put("userId",  MyApplication.currentUser.id)
        params.put("messages",  buildContext(content))
        launch {
            val dataResponse = withDispatcher { mAiChatRepository.send(params.toString()) }
            if (!dataResponse.isSuccess) {
                // On failure the user's text is neither stored nor added to history; observers get
                // a null message and the failed response.
                latestMessage.value = null
                ToastUtils.showShort(dataResponse.msg)
                sendResponse.value = dataResponse
                hideProgress()
                return@launch
            }
            // This is the character id, passed as the third argument of ChatMessage.
            val messageId = aiDetail.value!!.character!!.id
            val messageTable = ChatMessage(content, System.currentTimeMillis(), messageId, "user", 1)
            withDispatcher {
                mAiChatRepository.insertMessage(messageTable)
            }
            // This message is built with type 1, so it is always appended.
            if(messageTable.type != 3){
                mHistoryMessage.add(messageTable)
            }
            latestMessage.value = messageTable
            sendResponse.value = dataResponse
            hideProgress()
        }
    }

    fun clearUnreadMessage() {
        launch {
            val list = withDispatcher {
                val charId = aiDetail.value!!.character!!.id
                mAiChatRepository.loadHistory(charId)
            }
            DebugLog.logError("AiChatVM", "当前会话的未读消息数" + list.size)
            // No unread messages means nothing is saved and no bus event is posted.
            if (list.isEmpty()) {
                return@launch
            }
            for (chatMessage in list) {
                chatMessage.read = true
            }
            withDispatcher { mAiChatRepository.saveMessages(list) }
            val aiCharacter = aiDetail.value!!.character!!
            LiveDataBus.with("clear_ai_unread").postValue(aiCharacter.id)
        }
    }

    fun buildContext(content:String): JSONArray {
        val jsonArray = JSONArray()
        val chara = aiDetail.value!!.character!!
        // A window of 4 with 10 history items takes subList(6, 10), the last 4. A window at least
        // as large as the history takes all of it. A window of 0 or an empty history sends only
        // the new message.
        if(chara.ctxMsgCount>0&&mHistoryMessage.size>0){
            val sub = if(chara.ctxMsgCount>=mHistoryMessage.size){
                mHistoryMessage
            }else{
                mHistoryMessage.subList(mHistoryMessage.size - chara.ctxMsgCount,mHistoryMessage.size)
            }
            sub.forEach{
                val jo = JSONObject()
                jo.put("role",it.role)
                jo.put("content",it.content)
                jsonArray.put(jo)
            }

        }
        val childObj = JSONObject()
        childObj.put("role","user")
        childObj.put("content",content)
        // The new user message always goes last, after at most ctxMsgCount history entries.
        jsonArray.put(childObj)
        return jsonArray
    }
}
