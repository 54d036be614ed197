/*
 * loadData starts the game, AI-list and system-unread loads as separate coroutines, so the order
 * in which they finish is not fixed. The system count is kept in a plain field rather than
 * LiveData, and the tab total is rebuilt after every system refresh. An AI value that was never
 * set counts as 0.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData
import app.lorletor.alsavik.entity.GameEntity
import app.lorletor.alsavik.entity.ai.AiListEntity
import app.lorletor.alsavik.mvvm.repository.AiChatRepository
import app.lorletor.alsavik.mvvm.repository.CommonRepository
import app.lorletor.alsavik.mvvm.repository.MessageRepository
import app.lorletor.alsavik.mvvm.repository.NIMRepository
import com.example.common.base.mvvm.BaseVM

/**
 * The main screen's shared state: the game entry, the AI characters of the message list and the
 * unread total of the message tab (IM conversations + system messages + AI messages).
 */
class MainVM : BaseVM() {

    private val mMessageRepository by lazy { MessageRepository() }
    /**
     * Last known system unread count; a failed refresh leaves the previous value in place.
     */
    private var systemUnread = 0

    val gameLiveData = MutableLiveData<GameEntity>()
    val unreadCountLiveData = MutableLiveData<Int>()
    val aiListLiveData = MutableLiveData<AiListEntity>()
    val aiUnreadLiveData = MutableLiveData<Int>()

    fun loadData() {
        launch {
            val game = withDispatcher { CommonRepository.getInstance().getGame() }
            if (game.isSuccess && game.data != null) gameLiveData.value = game.data
        }
        loadAiList()
        refreshSystemUnread()
    }

    fun onResumeRefresh() {
        refreshSystemUnread()
    }

    fun loadAiList() {
        launch {
            val result = withDispatcher { AiChatRepository.getInstance().getAIList() }
            // A success with no data still posts an entity, with a null list.
            if (result.isSuccess) aiListLiveData.value = AiListEntity(result.data?.list)
        }
    }

    fun refreshSystemUnread() {
        launch {
            val result = withDispatcher { mMessageRepository.getSystemUnreadMessage() }
            if (result.isSuccess) systemUnread = result.data?.systemMessage?.unreadCount ?: 0
            refreshConversations()
        }
    }

    fun refreshConversations() {
        // For example, IM 3, system 2 and no AI value give 5. totalUnreadCount runs a blocking SDK
        // query on whatever thread calls this.
        unreadCountLiveData.value =
            NIMRepository.getInstance().totalUnreadCount() + systemUnread + (aiUnreadLiveData.value ?: 0)
    }
}
