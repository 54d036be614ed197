/*
 * Builds the message tab as one RecyclerView whose ConcatAdapter stacks active users, a
 * live-stream row, a visitor entry, an AI conversation row and the IM recent contacts. Data
 * reaches these adapters from MessageVM and MainVM LiveData, from a NIM recent-contact observer
 * and from LiveDataBus channels. Every observer dereferences lateinit adapters created in
 * initView, so it relies on initView having run first. lazyLoad and pull-to-refresh fetch the
 * first page, whose result replaces the contact list; later NIM pushes patch rows in place.
 * Observers added with observeForever in initData are removed again in onDestroyView.
 */
package app.lorletor.alsavik.fm.message

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.masti.R
import app.lorletor.alsavik.adapter.message.AiConversationAdapter
import app.lorletor.alsavik.adapter.message.ActiveUsersHolder
import app.lorletor.alsavik.adapter.message.ConversationAdapter
import app.lorletor.alsavik.adapter.message.StreamUserAdapter
import app.lorletor.alsavik.adapter.message.ViewedUserAdapter
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.entity.LiveStreamUserEntity
import app.lorletor.alsavik.entity.ai.AiListEntity
import app.lorletor.alsavik.entity.base.ListResponse
import app.lorletor.alsavik.mvvm.repository.AiChatRepository
import app.lorletor.alsavik.mvvm.repository.NIMRepository
import app.lorletor.alsavik.mvvm.vm.MainVM
import app.lorletor.alsavik.mvvm.vm.MessageVM
import app.lorletor.alsavik.util.AppNavigator
import app.adapter.BaseRecyclerAdapter.ItemClickListener
import app.adapter.BaseRecyclerAdapter.ItemLongClickListener
import app.ui.base.ViewBindingFragment
import app.chat.entity.ChatMessage
import app.ui.binding.AvatarItemLayout as LiveStreamItemBinding
import app.ui.binding.MessageItemBinding
import app.ui.binding.MessageItemBinding2
import app.ui.binding.RefreshListBinding
import app.ui.binding.UserItemBinding2
import com.alsavik.app.mvp.ui.activity.IMActivity
import com.alsavik.app.mvp.view.dialog.MoreDialog as ActionListDialog
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.util.AccountUtils
import app.util.ResourceUtils
import java.util.ArrayList

class ConversationFm : ViewBindingFragment<RefreshListBinding>() {

    private lateinit var conversationAdapter: ConversationAdapter
    private lateinit var conversationHeader1Adapter: ActiveUsersHolder
    private lateinit var conversationHeader2Adapter: StreamUserAdapter
    private lateinit var conversationHeader3Adapter: AiConversationAdapter
    private lateinit var visitorListAdapter: ViewedUserAdapter
    private val messageViewModel: MessageVM by activityViewModels()
    private val mainViewModel: MainVM by activityViewModels()
    /**
     * Page size shared by loadConversations and the refresh_conversation channel, so both request
     * up to 100 contacts per call.
     */
    private val pageSize = 100

    /**
     * Acts only when the AI row holds exactly one character and the incoming message's
     * conversationId equals that character's id; with several characters nothing changes here.
     * Example: unreadCount 2 and aiUnreadLiveData null become 3 and 1, unless AiChatRepository's
     * lastId is that same character.
     */
    private val aiMessageInsertObserver = Observer<ChatMessage> {
        val items = conversationHeader3Adapter.items
        if (items.isNullOrEmpty()) {
            return@Observer
        }
        val aiListEntity = items[0]
        // list!! throws if the entity's list is null, so the AI row is expected to carry a list
        // whenever it has items.
        if (aiListEntity.list!!.size == 1) {
            val aiEntity = aiListEntity.list[0]
            if (aiEntity.character!!.id == it.conversationId) {
                aiListEntity.lastMessage = it
                // 不是当前正在聊天的角色时累加未读数
                if (aiEntity.character!!.id != AiChatRepository.getInstance().lastId) {
                    aiListEntity.unreadCount += 1
                    mainViewModel.aiUnreadLiveData.value = (mainViewModel.aiUnreadLiveData.value ?: 0) + 1
                }
                conversationHeader3Adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Same matching rule as the insert observer, but a message the user sent only updates the
     * preview and never touches unread counts.
     */
    private val sendAiMessageObserver = Observer<ChatMessage> {
        val items = conversationHeader3Adapter.items
        if (items.isNullOrEmpty()) {
            return@Observer
        }
        val aiListEntity = items[0]
        if (aiListEntity.list!!.size == 1) {
            if (aiListEntity.list[0].character!!.id == it.conversationId) {
                aiListEntity.lastMessage = it
                conversationHeader3Adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Rather than patching counts locally, the AI list is reloaded; nothing happens while the AI
     * row is empty.
     */
    private val clearAiUnreadObserver = Observer<Long> {
        if (conversationHeader3Adapter.items.isNullOrEmpty()) {
            return@Observer
        }
        mainViewModel.loadAiList()
    }

    /**
     * The first push into an empty list adopts the pushed contacts as the whole list; later pushes
     * are merged. Either way refreshConversations runs afterwards.
     */
    private val recentContactsObserver =
        com.netease.nimlib.sdk.Observer<List<RecentContact>> {
            if (conversationAdapter.items.isNullOrEmpty()) {
                conversationAdapter.setData(it?.toMutableList())
            } else {
                // A failure partway through ends the loop silently, so contacts later in the same
                // batch are not merged until another push or reload.
                try {
                    // Each changed contact is matched by contactId. New contacts go to the top. An
                    // existing one moves to the top when it is newer than the first row (a message
                    // in or out) and is not already first; otherwise it is replaced in place, so its
                    // position stays put.
                    it.forEach { new ->
                        // 先查找是否存在相同的会话
                        val index = conversationAdapter.items!!.indexOfFirst { exist ->
                            new.contactId == exist.contactId
                        }

                        if (index == -1) {
                            // 不存在，添加新会话
                            conversationAdapter.items!!.add(0, new)
                            conversationAdapter.notifyDataSetChanged()
                        } else {
                            // Example: first row time 1000, pushed contact at index 3 with time
                            // 1500 moves to the top; with time 900 it is replaced at index 3. A
                            // contact already at index 0 is always replaced in place.
                            if (index != 0 && new.time > conversationAdapter.items!![0].time) {
                                // 移除旧会话
                                conversationAdapter.items!!.removeAt(index)
                                // 添加新会话
                                conversationAdapter.items!!.add(0, new)
                                conversationAdapter.notifyDataSetChanged()
                            } else {
                                // 替换现有会话
                                conversationAdapter.items!![index] = new
                                conversationAdapter.notifyItemChanged(index)
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }

            mainViewModel.refreshConversations()
        }

    /**
     * Pins the P2P session named by the bus value; the answer reloads the list through
     * stickTopAnswer.
     */
    private val recentTopObserver = Observer<String> {
        NIMClient.getService(MsgService::class.java).addStickTopSession(it, SessionTypeEnum.P2P, null).setCallback(stickTopAnswer)
    }


    /**
     * Unpins the P2P session for the given id, answered the same way as pinning.
     */
    private val recentTopCancelObserver = Observer<String> {
        NIMClient.getService(MsgService::class.java).removeStickTopSession(it, SessionTypeEnum.P2P, null).setCallback(stickTopAnswer)
    }

    // Once the IM has answered a pin or unpin, the list is reloaded from the start
    private val stickTopAnswer = object : RequestCallbackWrapper<Any?>() {
        override fun onResult(code: Int, result: Any?, exception: Throwable?) = loadConversations(true)
    }

    override fun initData(view: View) {
        super.initData(view)
        // Passing true registers the NIM observer; onDestroyView passes false with the same
        // instance to unregister it.
        NIMRepository.getInstance()
            .observeRecentContact2(recentContactsObserver, true)

        // The live-stream row shows one item wrapping the whole response only when the call
        // succeeded with a non-empty list; otherwise it is cleared.
        messageViewModel.liveStreamingData.observe(this) {
            if (it.isSuccess && it.data != null && !it.data!!.list.isNullOrEmpty()) {
                conversationHeader2Adapter.setData(listOf(it.data!!))
            } else {
                conversationHeader2Adapter.setData(null)
            }
        }
        messageViewModel.getActiveData().observe(this) {
            // listOfNotNull turns a null value into an empty list, which hides the active-users
            // row.
            conversationHeader1Adapter.setData(listOfNotNull(it))
        }

        mainViewModel.aiListLiveData.observe(this) {
            // The enable flag is read at delivery time, not observed; if it is still unset or
            // false, the AI row stays empty even when the list has entries.
            val enable = LiveDataBus.with("ai_chat_enable", Boolean::class.java).value
            if (enable == true) {
                if (!it.list.isNullOrEmpty()) {
                    conversationHeader3Adapter.setData(listOf(it))
                } else {
                    conversationHeader3Adapter.setData(ArrayList())
                }
            } else {
                conversationHeader3Adapter.setData(ArrayList())
            }
        }
        messageViewModel.recentContacts.observe(this) {
            // toMutableList gives a list that the push merge can insert into and remove from; a
            // null value clears the list, and the next push then adopts its contacts wholesale.
            conversationAdapter.setData(it?.toMutableList())
        }
        // Turning AI chat on fetches the AI list, whose delivery then passes the enable check
        // above.
        LiveDataBus.with("ai_chat_enable", Boolean::class.java).observe(this) {
            if (it) {
                mainViewModel.loadAiList()
            } else {
                conversationHeader3Adapter.setData(ArrayList())
            }
        }

        // These five channels use observeForever, which is not tied to a lifecycle, so each is
        // paired with a removeObserver in onDestroyView.
        LiveDataBus.with("recent_top", String::class.java)
            .observeForever(recentTopObserver)
        LiveDataBus.with("recent_top_cancel", String::class.java)
            .observeForever(recentTopCancelObserver)

        LiveDataBus.with("ws/ai/msg/insert", ChatMessage::class.java)
            .observeForever(aiMessageInsertObserver)
        LiveDataBus.with("send_ai_message", ChatMessage::class.java)
            .observeForever(sendAiMessageObserver)
        LiveDataBus.with("clear_ai_unread", Long::class.java)
            .observeForever(clearAiUnreadObserver)

        // Reloads only the first page of contacts, without the active-user request that
        // loadConversations(true) adds.
        LiveDataBus.with("refresh_conversation").observe(this) {
            // 刷新会话列表
            messageViewModel.getRecentContactList(null, pageSize)
        }

        LiveDataBus.with("reset_ai_chat", Long::class.java).observe(this) {
            if (!conversationHeader3Adapter.items.isNullOrEmpty()
                && !conversationHeader3Adapter.items!![0].list.isNullOrEmpty()
            ) {
                // Only the single-character form shows a last message, so only it has its preview
                // cleared.
                if (conversationHeader3Adapter.items!![0].list!!.size == 1) {
                    conversationHeader3Adapter.items!![0].lastMessage = null
                    conversationHeader3Adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        binding.smartRefreshLayout.setOnRefreshListener(this::onRefresh)
        binding.smartRefreshLayout.setEnableLoadMore(false)
        conversationHeader1Adapter = ActiveUsersHolder()
        conversationHeader2Adapter = StreamUserAdapter()
        conversationHeader3Adapter = AiConversationAdapter()
        // One placeholder item makes the visitor entry render as a single row; clicks ignore the
        // data and open the visitor list.
        visitorListAdapter = ViewedUserAdapter().apply {
            setItems(listOf(1))
        }
        visitorListAdapter.setItemClickListener(object : ItemClickListener<UserItemBinding2, Any> {
            override fun onItemClick(
                view: View,
                data: Any,
                position: Int,
                binding: UserItemBinding2
            ) {
                AppNavigator.openVisitList(requireContext())
            }

        })

        conversationAdapter = ConversationAdapter().apply {
            setItemClickListener(object : ItemClickListener<MessageItemBinding2, RecentContact> {
                override fun onItemClick(
                    view: View,
                    data: RecentContact,
                    position: Int,
                    binding: MessageItemBinding2
                ) {
                    // A tap on the avatar opens the profile, resolved through
                    // AccountUtils.toNumericString. A tap anywhere else opens the chat, keyed by the raw
                    // IM contactId.
                    if (view == binding.civAvatar) {
                        val targetId = AccountUtils.toNumericString(data.contactId)
                        AppNavigator.openPersonalInfo(
                            requireContext(), targetId
                        )
                    } else {
                        val b = Bundle()
                        b.putString("imUsername", data.contactId)
                        val intent = Intent(requireContext(), IMActivity::class.java)
                        intent.putExtras(b)
                        startActivity(intent)
                    }
                }
            })
        }

        // Returning true consumes the long press, so no ordinary click follows it.
        conversationAdapter.setItemLongClickListener(object :
            ItemLongClickListener<MessageItemBinding2, RecentContact> {
            override fun onItemLongClick(
                view: View,
                data: RecentContact,
                i: Int,
                binding: MessageItemBinding2
            ): Boolean {
                val dialog = ActionListDialog(
                    requireContext()
                )
                // The dialog gets a single entry taken from a string resource.
                val arrayList = ArrayList<String>()
                arrayList.add(
                    ResourceUtils.getString(
                        context, R.string.a5h
                    )
                )
                dialog.setItems(arrayList)
                dialog.show()
                // Position 0 is the only action offered, delete. Remote deletion runs before the
                // local row is removed, and deleteConversation reads the contact at the current
                // index of the long-pressed contact, so this order is needed.
                dialog.setItemClickListener { _, _, position ->
                    when (position) {
                        0 -> {
                            // The row is found again by contactId when the dialog is clicked, not
                            // taken from the long-press position i, because pushes may have
                            // reordered the list while the dialog was open; -1 means the contact
                            // has already gone.
                            val index = conversationAdapter.items!!.indexOfFirst { it.contactId == data.contactId }
                            if (index == -1) return@setItemClickListener
                            deleteConversation(index)
                            // The index is looked up again here, since the list may have been
                            // reordered since the long press; any exception is swallowed.
                            try {
                                // removeAt reuses the index found before deleteConversation, with
                                // no fresh lookup in between.
                                conversationAdapter.items!!.removeAt(index)
                                conversationAdapter.notifyDataSetChanged()
                            } catch (e: Exception) {
                            }
                            // After the local removal, the MainVM refresh is posted on the root
                            // view and runs 200 ms later.
                            this@ConversationFm.binding.root.postDelayed({
                                mainViewModel.refreshConversations()
                            }, 200)
                        }
                    }
                }
                return true
            }
        })
        conversationHeader3Adapter.setItemClickListener(object : ItemClickListener<MessageItemBinding, AiListEntity> {
            override fun onItemClick(view: View, data: AiListEntity, position: Int, binding: MessageItemBinding) {
                // A single-character row opens that character directly, to the detail page from
                // the avatar or to the chat from anywhere else; a row with several characters
                // opens the AI conversation list.
                if (data.list!!.size == 1) {
                    val aiEntity = data.list[0]
                    if (view == binding.view1.civAvatar) {
                        AppNavigator.openAiDetail(requireContext(), aiEntity.character!!.id)
                    } else {
                        AppNavigator.openAiChat(requireContext(), aiEntity.character!!.id)
                    }
                } else {
                    AppNavigator.openAiConversation(requireContext())
                }
            }
        })
        conversationHeader2Adapter.setItemClickListener(object : ItemClickListener<LiveStreamItemBinding, ListResponse<LiveStreamUserEntity>> {
            override fun onItemClick(
                view: View,
                data: ListResponse<LiveStreamUserEntity>,
                position: Int,
                binding: LiveStreamItemBinding
            ) {
                AppNavigator.openLiveStream(requireContext())
            }
        })
        // The order of adapters fixes the vertical order of sections, with the contact list always
        // last.
        val cca = ConcatAdapter(
            conversationHeader1Adapter,
            conversationHeader2Adapter,
            visitorListAdapter,
            conversationHeader3Adapter,
            conversationAdapter
        )
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = cca
        }
    }

    /**
     * 删除会话
     */
    private fun deleteConversation(position: Int) {
        // Only the upper bound is checked; the caller has already returned on -1.
        if (position >= conversationAdapter.items!!.size) {
            return  // 防止索引越界
        }
        // 1. 删除该会话列表项
        val msgService = NIMClient.getService(MsgService::class.java)
        // For the contact at that position this deletes the conversation both locally and
        // remotely, clears its chat history and unpins it if it was pinned.
        val contact = conversationAdapter.items!![position]
        // 删除本地及云端会话
        msgService.deleteRecentContact(
            contact.contactId,
            contact.sessionType,
            DeleteTypeEnum.LOCAL_AND_REMOTE,
            true
        )
        // 清空聊天记录
        msgService.clearChattingHistory(
            contact.contactId,
            contact.sessionType
        )
        if (msgService.isStickTopSession(contact.contactId, contact.sessionType)) {
            msgService.removeStickTopSession(contact.contactId, contact.sessionType, null)
        }
    }


    private fun onRefresh(it: RefreshLayout) {
        // The spinner is stopped at once, before either load finishes, so results arrive through
        // the LiveData observers afterwards.
        it.finishRefresh()
        mainViewModel.loadAiList()
        loadConversations(true)
    }

    /**
     * With fromStart the active list is also refreshed and the anchor stays null, asking for the
     * first page; otherwise the last row anchors the next page, and an empty list falls back to a
     * null anchor, just like the first page.
     */
    fun loadConversations(fromStart: Boolean = true) {
        if (fromStart) {
            messageViewModel.getActiveList()
        }

        var recentContact: RecentContact? = null
        if (!fromStart) {
            recentContact = if (!conversationAdapter.items.isNullOrEmpty()) conversationAdapter.items!![conversationAdapter.items!!.size - 1] else null
        }

        messageViewModel.getRecentContactList(recentContact, pageSize)
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // The first load happens here rather than in initData, so contacts are fetched when the
        // fragment is first shown.
        loadConversations(true)
    }

    override fun onDestroyView() {
        // Only the observeForever registrations and the NIM observer are undone here; observers
        // registered with observe(this) follow the fragment's lifecycle.
        super.onDestroyView()
        LiveDataBus.with("recent_top", String::class.java)
            .removeObserver(recentTopObserver)
        LiveDataBus.with("recent_top_cancel", String::class.java)
            .removeObserver(recentTopCancelObserver)

        LiveDataBus.with("ws/ai/msg/insert", ChatMessage::class.java)
            .removeObserver(aiMessageInsertObserver)
        LiveDataBus.with("send_ai_message", ChatMessage::class.java)
            .removeObserver(sendAiMessageObserver)
        LiveDataBus.with("clear_ai_unread", Long::class.java)
            .removeObserver(clearAiUnreadObserver)

        NIMRepository.getInstance()
            .observeRecentContact2(recentContactsObserver, false)
    }

    override fun onResume() {
        super.onResume()
        // The live-stream list is fetched on every resume, and the visitor row is redrawn so its
        // content is bound again.
        messageViewModel.getLiveStreamingList()
        visitorListAdapter.notifyDataSetChanged()
    }
}
