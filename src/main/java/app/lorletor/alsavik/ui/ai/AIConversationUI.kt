/*
 * Shows every AI character as a row and loads them through its own MainVM, which viewModels scopes
 * to this activity rather than sharing another screen's instance. Each loaded list is rebuilt into
 * fresh row objects, and a click is routed by which view was tapped.
 */
package app.lorletor.alsavik.ui.ai

import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BaseRecyclerAdapter
import app.lorletor.alsavik.base.BaseTitle2UI
import app.lorletor.alsavik.entity.ai.AiConversationEntity
import app.lorletor.alsavik.mvvm.vm.MainVM
import app.lorletor.alsavik.util.AppNavigator
import app.ui.binding.MessageItemLayout
import app.ui.binding.RecyclerListBinding2
import ui.aidetail.ConversationItemBinder

/**
 * All AI characters, one row each: the avatar opens the character's detail, the row its chat.
 */
class AIConversationUI : BaseTitle2UI<RecyclerListBinding2>() {

    private val viewModel: MainVM by viewModels()
    private val adapter = ConversationItemBinder()

    override fun initViews() {
        super.initViews()
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mViewBinding.recyclerView.adapter = adapter
        adapter.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener<MessageItemLayout, AiConversationEntity> {
            override fun onItemClick(view: View, item: AiConversationEntity, position: Int, binding: MessageItemLayout) {
                // A row whose character or id is missing ignores the click.
                val id = item.aiDetailEntity.character?.id ?: return
                // Only a tap on the avatar view opens the detail; any other view in the row opens
                // the chat.
                if (view == binding.civAvatar) AppNavigator.openAiDetail(this@AIConversationUI, id)
                else AppNavigator.openAiChat(this@AIConversationUI, id)
            }
        })
    }

    override fun initObservers() {
        // New rows start with 0 unread and no last message; a null list reaches setData as null.
        viewModel.aiListLiveData.observe(this) { entity ->
            adapter.setData(entity.list?.map { AiConversationEntity(it) }?.toMutableList())
        }
    }

    override fun initData() {
        viewModel.loadAiList()
    }
}
