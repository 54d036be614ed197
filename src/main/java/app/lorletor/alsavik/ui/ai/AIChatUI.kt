/*
 * Shows a chat with one AI character. It loads the character's detail by the intent id and uses
 * one list built from three stacked adapters: a header for the character, the message list, and a
 * typing row at the bottom. Replies from the bus, sent messages echoed through latestMessage, and
 * older pages from pull-to-refresh all go into the message adapter, and each change calls
 * scrollToBottom. The aiReplying flag is set on send, or when the detail reports a pending reply,
 * and cleared when a reply arrives; while it is set, send and reset only show a toast. The
 * repository's lastId holds the open character's id while the screen lives and is set to -1 on
 * destroy.
 */
package app.lorletor.alsavik.ui.ai

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BaseRecyclerAdapter
import app.decoration.setSingleClick as setDebouncedClickListener
import app.alsavik.masti.R
import app.lorletor.alsavik.base.TransparentStatusBar2UI
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.entity.RechargeDialogResultEntity
import app.lorletor.alsavik.entity.ai.AiDetailEntity
import app.lorletor.alsavik.mvvm.repository.AiChatRepository
import app.lorletor.alsavik.mvvm.vm.AiChatVM
import app.lorletor.alsavik.util.AppNavigator
import app.lorletor.alsavik.util.SpecialOfferDialogs
import app.ui.binding.AiDetailBinding
import app.ui.binding.ChatActivityBinding
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.view.dialog.PromptDialog
import app.chat.entity.ChatMessage
import ui.aidetail.AiDetailAdapter
import ui.aidetail.MessageListAdapter
import ui.aidetail.AiChatWaitAdapter as WaitAdapter

class AIChatUI : TransparentStatusBar2UI<ChatActivityBinding>() {
    private val viewModel: AiChatVM by viewModels()
    private lateinit var headerAdapter: AiDetailAdapter
    /**
     * Read from the intent extra "key_id", so it stays 0 when the extra is absent; passed to
     * getDetail and into the recharge dialog query.
     */
    private var chatId: Long = 0
    private lateinit var concatAdapter: ConcatAdapter
    private lateinit var aiChatAdapter: MessageListAdapter
    private lateinit var waitAdapter: WaitAdapter
    /**
     * True from a send, or a pending reply reported by the detail, until a reply arrives on the
     * bus.
     */
    private var aiReplying: Boolean = false
    /**
     * Page number passed to findAllMessage, starting at 0; each pull-to-refresh raises it and an
     * empty page lowers it again, never below 0.
     */
    private var freeCount: Int = 0

    override fun initData() {
        super.initData()
        chatId = intent.getLongExtra("key_id", 0L)
        viewModel.getDetail(chatId)
    }

    override fun onViewReady() {
        super.onViewReady()
        observeViewModels(viewModel)
        observeViewModels(viewModel)
        // Messages are fetched only from inside this observer, so the header, avatars and typing
        // row are set before any message is shown.
        viewModel.aiDetail.observe(this) { detail ->
            AiChatRepository.getInstance().lastId = detail.character!!.id
            viewBinding.tvTitle.text = detail.character!!.name
            aiReplying = detail.isAiReplying
            headerAdapter.setItems(mutableListOf(detail))
            showFreeTip(detail.freeCount ?: 0)
            this.aiChatAdapter.avatarUrl = detail.character?.avatar
            this.waitAdapter.avatarUrl = detail.character?.avatar
            if (aiReplying) {
                // Brings back the typing row when a chat is reopened while its reply is still
                // pending.
                waitAdapter.setItems(mutableListOf(true))
            }
            scrollToBottom()
            viewModel.clearUnreadMessage()
            // On the first detail freeCount is still 0, so page 0 is loaded and the messageList
            // observer scrolls to the bottom.
            viewModel.findAllMessage(freeCount)
        }
        LiveDataBus.with("ws/ai/msg/insert", ChatMessage::class.java)
            .observe(this) { message ->
                aiReplying = false
                // An empty list removes the typing row, so the concat list ends with the newest
                // message.
                waitAdapter.setItems(ArrayList())
                aiChatAdapter.apply {
                    messages.add(message)
                    notifyItemInserted(messages.size - 1)
                }
                viewModel.updateMessage(message)
                scrollToBottom()
            }

        viewModel.messageList.observe(this) { list ->
            viewBinding.smartRefreshLayout.finishRefresh()
            if (list.isNullOrEmpty()) {
                // Nothing older to load: undo the page increment
                if (freeCount - 1 >= 0) freeCount--
            } else {
                // Each page goes in at index 0, above what is already shown; a full
                // notifyDataSetChanged follows because the insert shifts every position.
                aiChatAdapter.messages.addAll(0, list)
                aiChatAdapter.notifyDataSetChanged()
                // Only page 0 jumps to the bottom; after pulling pages 1, 2 and on, the list stays
                // where the user pulled.
                if (freeCount == 0) {
                    scrollToBottom()
                }
            }
        }
        viewModel.latestMessage.observe(this) { message ->
            if (message != null) {
                LiveDataBus.with("send_ai_message").postValue(message)
                aiChatAdapter.apply {
                    messages.add(message)
                    notifyItemInserted(messages.size - 1)
                }
                // The input is cleared only once latestMessage emits a non-null message, not when
                // the button is pressed.
                viewBinding.etContent.text.clear()
                aiReplying = true
                waitAdapter.setItems(mutableListOf(true))
                scrollToBottom()
            }
        }
        LiveDataBus.with("recharge_dialog_result", RechargeDialogResultEntity::class.java)
            .observe(this) { result -> SpecialOfferDialogs.onRechargeResult(result, supportFragmentManager) }
        viewModel.sendResponse.observe(this) { response ->
            if (402 == response.code) {
                AppNavigator.showRechargeDialog(this, 1, "from=aiChat&charId=$chatId")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the lastId set in the detail observer, so the repository no longer holds this
        // character's id.
        AiChatRepository.getInstance().lastId = -1
    }

    override fun initViews() {
        super.initViews()
        val viewTitleBar = viewBinding.viewTitleBar
        val params = viewTitleBar.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the title bar down by the status bar height so it sits below the status bar.
        params.topMargin = BarUtils.getStatusBarHeight()
        viewBinding.ivBack.setDebouncedClickListener({ finish() })
        viewBinding.smartRefreshLayout.setEnableLoadMore(false)
        // The spacer view takes the keyboard's height, which lifts the list and input above it;
        // the list is then kept on its last item.
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            val lp = viewBinding.keyboardView.layoutParams
            lp.height = height
            viewBinding.keyboardView.layoutParams = lp
            scrollToBottom()
        }
        headerAdapter = AiDetailAdapter()
        headerAdapter.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener<AiDetailBinding, AiDetailEntity> {
            override fun onItemClick(view: View, data: AiDetailEntity, position: Int, binding: AiDetailBinding) {
                // Taps on the header row itself are ignored; only clicks reported from its child
                // views open the character detail.
                if (view == binding.root) {
                    return
                }
                AppNavigator.openAiDetail(this@AIChatUI, data.character!!.id)
            }
        })
        aiChatAdapter = MessageListAdapter()
        waitAdapter = WaitAdapter()
        // Adapter order matters: the last concat position is the typing row when it is shown, and
        // the newest message otherwise.
        concatAdapter = ConcatAdapter(headerAdapter, aiChatAdapter, waitAdapter)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = concatAdapter
        viewBinding.smartRefreshLayout.setOnRefreshListener { refreshLayout ->
            freeCount++
            viewModel.findAllMessage(freeCount)
        }
        viewBinding.btnSend.setDebouncedClickListener({
            if (aiReplying) {
                ToastUtils.showShort(getString(R.string.abx))
                return@setDebouncedClickListener
            }
            val text = viewBinding.etContent.text.toString()
            // Blank or whitespace-only input is dropped, but non-blank text is sent untrimmed.
            if (text.trim().isEmpty()) return@setDebouncedClickListener
            viewModel.send(text)
        })
        viewBinding.ivReset.setDebouncedClickListener({
            if (aiReplying) {
                ToastUtils.showShort(getString(R.string.abx))
                return@setDebouncedClickListener
            }
            val dialog = PromptDialog(
                this,
                9
            )
            // The chat is cleared only after the user confirms the dialog.
            dialog.setConfirmListener { clearChat() }
            dialog.show()
        })
    }

    private fun clearChat() {
        aiChatAdapter.messages.clear()
        aiChatAdapter.notifyDataSetChanged()
        viewModel.reset()
        scrollToBottom()
    }

    private fun scrollToBottom() {
        val linearLayoutManager = viewBinding.recyclerView.layoutManager as LinearLayoutManager
        // With one header, ten messages and the typing row, itemCount is 12 and lastPosition is
        // 11, the typing row.
        val lastPosition = concatAdapter.itemCount - 1
        linearLayoutManager.scrollToPositionWithOffset(lastPosition, 0)
        // Re-align once the last item is measured so its bottom meets the list bottom
        viewBinding.recyclerView.post { scrollToPosition(linearLayoutManager, lastPosition) }
    }

    private fun scrollToPosition(linearLayoutManager: LinearLayoutManager, lastPosition: Int) {
        val findViewByPosition = linearLayoutManager.findViewByPosition(lastPosition)
        // The view is null if the item has not been laid out yet, and then the first scroll
        // stands.
        if (findViewByPosition != null) {
            linearLayoutManager.scrollToPositionWithOffset(
                lastPosition,
                viewBinding.recyclerView.measuredHeight - findViewByPosition.measuredHeight
            )
        }
    }

    private fun showFreeTip(freeCount: Int) {
        // A null freeCount in the detail arrives here as 0, which also hides the tip.
        if (freeCount == 0) {
            viewBinding.tipView.visibility = View.GONE
        } else {
            viewBinding.tipView.visibility = View.VISIBLE
            val tip = getString(R.string.abu, freeCount)
            val ss = SpannableString(tip)
            // Finds the count's digits in the formatted text so that only they are coloured; e.g.
            // a count of 12 colours two characters from the first place "12" appears.
            val startIndex = tip.indexOf(freeCount.toString())
            ss.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF6F02")),
                startIndex,
                startIndex + freeCount.toString().length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            viewBinding.tvTip.text = ss
        }
    }
}
