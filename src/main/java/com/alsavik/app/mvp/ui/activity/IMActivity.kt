/*
 * Runs the chat screen for a one-to-one NetEase IM session with the account passed in the
 * "imUsername" extra. Older messages arrive a page at a time from the presenter through
 * showHistory. Live messages, status changes and revocations come from the NIM observers
 * registered in initView. Text, audio, image and resent messages all go through sendMessage, which
 * adds the message to the adapter before the SDK callback sets its final status. The adapter's
 * data list is the state nearly every member reads: callbacks pass data indices, and
 * headerLayoutCount is added whenever a row view or notify call needs an adapter position. A local
 * profile card message (GiftAttachment type -2) may sit at index 0, and it is skipped when the
 * history anchor is chosen. Voice playback is tracked in playingAudio and playPosition so that a
 * tapped clip can resume, and later unread incoming clips play in sequence.
 */
package com.alsavik.app.mvp.ui.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.alsavik.masti.R
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.entity.RechargeDialogResultEntity
import app.lorletor.alsavik.util.AppNavigator
import app.lorletor.alsavik.util.SpecialOfferDialogs
import com.netease.nimlib.sdk.RequestCallback
import app.network2.UserConfig
import t4.AudioRecordListener
import app.ui.binding.ImChatBinding
import app.decoration.PictureHelper
import app.decoration.setSingleClick
import keyboard.SoftKeyboardHelper
import app.base.ActivityStack
import app.util.AccountUtils
import app.util.AppLog
import app.util.JsonUtils
import app.util.KeyboardUtil
import app.util.ResourceUtils
import app.util.SpUtils
import app.util.StringUtils
import app.util.ToastUtil
import com.base.common.base.BaseActivity
import com.base.common.util.event.Event
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.im.custom.GiftAttachment
import com.alsavik.app.im.push.ImWebsocketEventHandler
import com.alsavik.app.im.widget.RecordButton
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.AlbumBean
import com.alsavik.app.mvp.bean.BaseBean
import com.alsavik.app.mvp.bean.GiftListBean
import com.alsavik.app.mvp.bean.GiftSendBackBean
import com.alsavik.app.mvp.bean.ImagesBean
import com.alsavik.app.mvp.bean.IntimacyBean
import com.alsavik.app.mvp.bean.IntimacyUpdateBean
import com.alsavik.app.mvp.bean.MyWalletBean
import com.alsavik.app.mvp.bean.OtherUserBean
import com.alsavik.app.mvp.bean.PriceBean
import com.alsavik.app.mvp.bean.TranslateBean
import com.alsavik.app.mvp.presenter.IMPresenter
import com.alsavik.app.mvp.ui.adapter.IMAdapter
import com.alsavik.app.mvp.ui.fragment.MyFragment
import com.alsavik.app.mvp.view.dialog.MessageDialog
import com.alsavik.app.utils.NotificationHelper
import com.alsavik.app.utils.ToastHelper
import com.alsavik.app.utils.VibrateUtils
import com.alsavik.app.utils.AppConstants
import com.alsavik.app.utils.SvgaQueuePlayer
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.media.player.AudioPlayer
import com.netease.nimlib.sdk.media.player.OnPlayListener
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MessageReceipt
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification
import com.netease.nimlib.session.IMMessageImpl
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import org.json.JSONObject

/**
 * The activity is itself the recording, editor-action, finished-record and click listener, so
 * initListener registers `this` with each view instead of creating separate objects.
 */
class IMActivity : BaseActivity<IMPresenter>(), AudioRecordListener, TextView.OnEditorActionListener, RecordButton.OnFinishedRecordListener, View.OnClickListener {

    /**
     * Assigned in createContentView. Every view access in this class goes through it, so no member
     * may touch views before that call.
     */
    private lateinit var binding: ImChatBinding
    //礼物SVGA播放器
    private var svgaPlayer: SvgaQueuePlayer? = null

    /**
     * Filled only when showUserMap gets a non-blank id, trimmed to at most four images, and copied
     * into the profile card by addGiftMessage when it is non-null.
     */
    private var album: AlbumBean? = null

    /**
     * Set by onResume and onStop. While true, the message observer still adds incoming messages
     * but sends no read receipt for them.
     */
    private var stopped = false //Activity是否已停止

    /**
     * Null until showUserMap parses the peer's profile. Several click paths dereference it with !!
     * once they see it is non-null.
     */
    private var otherUserBean: OtherUserBean? = null

    private var animator: ObjectAnimator? = null

    /**
     * While this is null, sendMessage skips the pm permission check and the video call row click
     * skips the allowed check, so both go ahead without restriction.
     */
    private var priceInfo: PriceBean? = null

    /**
     * Timestamp of the last accepted resend tap. A second tap within 500 ms of it is ignored.
     */
    private var lastClickTime: Long = 0

    /**
     * At most one MessageDialog at a time: every path dismisses the previous one before it builds
     * and shows a new one.
     */
    private var dialog: MessageDialog? = null

    /**
     * Last position reported by onPlaying. onPrepared seeks to it when the same attachment is
     * started again, and completion or error resets it to 0.
     */
    private var playPosition: Long = 0L

    /**
     * Attachment of the clip that last reached onPrepared. It is compared with the tapped
     * attachment to choose between stopping, resuming and starting fresh.
     */
    private var playingAudio: AudioAttachment? = null

    private var keyboardHelper: SoftKeyboardHelper? = null

    /**
     * Only one player exists at a time. startAudioPlayback stops the old one if it is playing,
     * then replaces it, and onStop stops whichever one is current.
     */
    private var audioPlayer: AudioPlayer? = null

    /**
     * Read and updated only by the intimacy event. While it is null, those events change nothing.
     */
    private var intimacy: IntimacyBean? = null

    //IM对方账号
    private var account: String = ""

    /**
     * Size of each history page. A page that comes back shorter than this means the oldest history
     * has been reached.
     */
    private val pageSize = 50

    /**
     * Lets initData compare another open IMActivity's peer with this one's.
     */
    fun getAccount(): String {
        return account
    }

    /**
     * Holds IMMessage items. Data indices and adapter positions differ by headerLayoutCount.
     */
    private val adapter = IMAdapter()
    private val sessionType = SessionTypeEnum.P2P //单聊
    /**
     * QUERY_OLD makes every history request return messages older than the anchor from
     * getLastMessage.
     */
    private val queryDirection = QueryDirectionEnum.QUERY_OLD

    /**
     * Request code for ImDetailsActivity. onActivityResult reacts only to the two result codes
     * below when it comes back.
     */
    private val requestCodeDetails = 5001
    private val resultCodeClear = 5002
    private val resultCodeRefresh = 5003

    /**
     * 消息监听器
     */
    private val messagesObserver = Observer<List<IMMessage>> { messages ->
        for (msg in messages) {
            // The observer receives messages for every session, so anything whose sessionId
            // differs from this screen's account is skipped.
            if (msg.sessionId != account) {
                continue
            }
            // New messages always go to the end of the list, after the local profile card and any
            // history.
            adapter.addData(msg)
            //礼物SVGA动画加入播放队列
            if (msg.msgType == MsgTypeEnum.custom && msg.attachment != null) {
                val attachment = msg.attachment as GiftAttachment
                // Only a type 1 attachment whose gift has animateType 1 and a non-empty
                // animateResource is queued. Other gift messages show in the list without an
                // animation.
                if (attachment.type == 1 && attachment.data.gift != null && attachment.data.gift.animateType == 1 && StringUtils.isNotEmpty(attachment.data.gift.animateResource)) {
                    // svgaPlayer is created in initView before registerObservers(true), so it is
                    // already set when this observer can run.
                    svgaPlayer!!.enqueue(attachment.data.gift.animateResource)
                }
            }
            // The read receipt below is sent for whatever is now the last item, which is this
            // message because it was just appended.
            scrollToBottom()
            //发送已读回执
            if (!stopped) NIMClient.getService(MsgService::class.java).sendMessageReceipt(account, adapter.data[adapter.data.size - 1] as IMMessage)
        }
    }

    /**
     * 消息发送或接收状态改变
     */
    private val statusObserver = Observer<IMMessage> { message ->
        if (message.sessionId == account && adapter.data.contains(message) && StringUtils.isNotEmpty(message.callbackExtension)) {
            // The index is looked up once. It is used both to mark the item failed and to refresh
            // its row.
            val index = adapter.data.indexOf(message)
            try {
                // callbackExtension holds the server's JSON verdict. Code 200 keeps the message as
                // sent; any other code marks it failed. A parse error is logged in the catch
                // below, and the row stays unchanged.
                val baseBean = JsonUtils.fromJson(message.callbackExtension, BaseBean::class.java)
                if (baseBean.code == 200) {
                    scrollToBottom()
                } else {
                    //余额不足
                    if (BaseBean.isNoGold(baseBean.code)) {
                        if (MyApplication.getCurrentUser().vipLevel > 0) {
                            AppNavigator.showRechargeDialog(this, 1, "from=im&toUserId=${otherUserBean!!.data!!.user!!.id}&position=videoCallButton")
                        } else {
                            AppNavigator.showRechargeDialog(this, 1, "from=im&toUserId=${otherUserBean!!.data!!.user!!.id}&position=videoCallButton")
                        }
                    } else { //无权限
                        // The no-permission case shows the server's msg text in the single shared
                        // dialog.
                        dialog?.dismiss()
                        dialog = MessageDialog(context, -1, baseBean.msg)
                        dialog?.show()
                    }
                    (adapter.data[index] as IMMessage).status = MsgStatusEnum.fail
                    // Saves the fail status in the SDK's local store as well, so the message still
                    // shows as failed when history is reloaded.
                    NIMClient.getService(MsgService::class.java).updateIMMessageStatus(adapter.data[index] as IMMessage)
                    //发送失败时震动提示
                    VibrateUtils.vibrate(activity, 100L)
                }
                // notifyItemChanged takes an adapter position, so the header count is added to the
                // data index.
                adapter.notifyItemChanged(index + adapter.headerLayoutCount)
            } catch (e: Exception) {
                Log.e("IMActivity", "registerObserver", e)
            }
        }
    }

    /**
     * 消息撤回
     */
    private val revokeObserver = Observer { result: RevokeMsgNotification? ->
        for (i in 0 until adapter.data.size) {
            // Matches by uuid. Only the first matching item is removed, and the scan stops there.
            if (result?.message?.uuid == adapter.data[i].uuid) {
                adapter.remove(i)
                return@Observer
            }
        }
    }

    /**
     * 消息回执监听
     */
    private val receiptObserver = Observer { list: List<MessageReceipt>? ->
        adapter.notifyDataSetChanged()
    }

    /**
     * 获取查询历史消息的起始消息，跳过列表顶部的资料卡消息
     * @return IMMessage
     */
    private fun getLastMessage(): IMMessage {
        // With an empty list, an empty message with time 0 is the anchor. Otherwise the oldest
        // real item is used: for data [card(-2), m1, m2] it returns m1, and for data [card] alone
        // it returns the card itself.
        val lastMessage: IMMessage = if (adapter.data.size == 0) {
            MessageBuilder.createEmptyMessage(account, sessionType, 0)
        } else {
            if (adapter.data.size > 0) {
                if (adapter.data.firstOrNull()?.attachment is GiftAttachment) {
                    if ((adapter.data.firstOrNull()?.attachment as GiftAttachment).type == -2) {
                        if (adapter.data.size > 1) adapter.data[1] else adapter.data[0]
                    } else adapter.data[0]
                } else adapter.data[0]
            } else adapter.data[0]
        }
        return lastMessage
    }

    /**
     * 自动播放未读语音消息
     * @param newPosition Int
     */
    private fun playUnreadAudio(newPosition: Int) {
        // Walks forward from newPosition one index per recursive call and ends when it passes the
        // end of the data list.
        if (newPosition >= 0 && newPosition < adapter.data.size) {
            val message = adapter.data[newPosition]
            //语音消息
            if (message?.attachment != null && message.attachment is AudioAttachment) {
                // Outgoing voice messages are never played automatically; the search moves on to
                // the next item.
                if (message.direct == MsgDirectionEnum.Out) {
                    playUnreadAudio(newPosition + 1)
                } else {
                    //已读不播放
                    if (message.status == MsgStatusEnum.read) {
                        return
                    }
                    //播放
                    playAudioAt(newPosition)
                }
            } else {
                // Items that are not voice messages are passed over, so text and images between
                // clips do not break the chain.
                playUnreadAudio(newPosition + 1)
            }
        }
    }

    override fun createPresenter(): IMPresenter {
        return IMPresenter(this)
    }

    /**
     * 下载语音消息，在observer中进行播放
     * @param message IMMessage
     */
    private fun downloadAudio(message: IMMessage) {
        // false asks for the full attachment rather than a thumbnail. This method does not start
        // playback itself.
        NIMClient.getService(MsgService::class.java).downloadAttachment(message, false)
    }

    private fun hideKeyboard() {
        val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView returns null if the window's decor has not been created yet, and then
        // nothing is hidden.
        val view = window.peekDecorView()
        view?.let {
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Shows the overlay while recording. onRecordFinished and onRecordCancel hide it again.
     */
    override fun showRecordBackground() {
        binding.vImRecordBg.visibility = View.VISIBLE
    }

    override fun onRecordFinished(audioFile: File, recordTime: Float) {
        // recordTime is cut toward zero by toLong before it becomes the duration; for example,
        // 1234.9f becomes 1234.
        val message: IMMessage = MessageBuilder.createAudioMessage(account, sessionType, audioFile, recordTime.toLong())
        // sendMessage may refuse to send when pm is not allowed. The overlay below is hidden
        // either way.
        sendMessage(message, false)
        binding.vImRecordBg.visibility = View.GONE
    }

    /**
     * The first page replaces the empty list and scrolls to the bottom. Later pages from
     * pull-to-refresh are inserted at index 0 above the existing items.
     */
    override fun showHistory(messageList: MutableList<IMMessage>) {
        if (messageList.size != 0) {
            if (adapter.data.size == 0) {
                adapter.setNewData(messageList)
                if (adapter.data.size > 0) {
                    scrollToBottom()
                    NIMClient.getService(MsgService::class.java).sendMessageReceipt(account, adapter.data[adapter.data.size + adapter.headerLayoutCount - 1] as IMMessage)
                }
            } else {
                // Older pages go in front, so the message order stays oldest at the top.
                adapter.addData(0, messageList)
            }
            // A full page of 50 keeps pull-to-refresh enabled. A page of 49 or fewer disables it,
            // because no older messages remain.
            binding.srlIM.setEnableRefresh(messageList.size >= pageSize) //拉取消息到最后一条不再刷新
        } else binding.srlIM.setEnableRefresh(false)  //拉取消息到最后一条不再刷新
        //不足默认加载条数
        if (messageList.size < pageSize) {
            // On the last page the profile card is added at the top. If the profile is not loaded
            // yet, fetchUserMap is called with flag true so that showUserMap adds the card once
            // the data arrives.
            if (otherUserBean != null) addGiftMessage(otherUserBean!!)
            else presenter.fetchUserMap(AccountUtils.toNumericString(account), true)
        }
    }

    override fun onRequestResult(isSuccess: Boolean, data: String, flag: Boolean) {
    }

    private fun loadGiftList() {
        // Reads the gift list JSON that showMessages cached. Nothing is shown until that cache has
        // been written.
        val fromJson = SpUtils.getString(AppConstants.getInstance().giftListKey)
        if (StringUtils.isNotEmpty(fromJson)) {
            val giftListBean = JsonUtils.fromJson(fromJson, GiftListBean::class.java)
            binding.llGiftLayout.gvIM.setGifts(false, false, giftListBean.data?.list)
        }
    }

    /**
     * Callback for the translation request sent from the translate button. position is the data
     * index that was passed to presenter.sendMessage.
     */
    override fun onSendResult(isSuccess: Boolean, data: String, position: Int) {
        if (isSuccess) {
            val translateBean = JsonUtils.fromJson(data, TranslateBean::class.java)
            val translateText = translateBean?.data?.text
            if (StringUtils.isNotEmpty(translateText)) {
                val message = adapter.data[position]
                // Reuses the message's existing localExtension map when there is one, so earlier
                // translations in other languages are kept.
                val map: MutableMap<String, Any?> = message?.localExtension ?: HashMap()
                // The key includes the current language; with an English locale it is
                // "TRANSLATEen", so each language keeps its own translation.
                map["TRANSLATE${MyApplication.getLocale().language}"] = translateBean?.data?.text
                adapter.data[position]?.localExtension = map
                adapter.notifyItemChanged(adapter.headerLayoutCount + position)
                scrollToBottom()
                // Saves the new localExtension in the SDK store so the translation is still there
                // when history is loaded again.
                NIMClient.getService(MsgService::class.java).updateIMMessage(adapter.data[position] as IMMessage)
            }
        } else {
            // On failure the translate icon is re-enabled and set back to R.mipmap.ea. The tag
            // check avoids setting the same image twice. The view is null when the row is not
            // bound, and then nothing changes.
            val translateView = adapter.getViewByPosition(adapter.headerLayoutCount + position, R.id.py)
            translateView?.let {
                val imageView = it as ImageView
                imageView.isEnabled = true
                val tag = imageView.tag
                if (tag != null && tag is Int && R.mipmap.ea == tag) {
                    return
                }
                imageView.setImageResource(R.mipmap.ea)
                imageView.tag = R.mipmap.ea
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // A tap hides the bottom panel and keyboard only when it lands outside the editor, the
        // send button, the gift button and the bottom layout together.
        if (event.action == MotionEvent.ACTION_DOWN) { //点击输入区域以外时收起底部面板和键盘
            if (KeyboardUtil.isShouldHideKeyboard(binding.editIMSend, event)) {
                if (binding.iBtnSendMessage.isTouchOutside(event)) {
                    if (binding.btnIMGift.isTouchOutside(event)) {
                        if (binding.rlIMBottomLayout.isTouchOutside(event)) {
                            val v = currentFocus
                            if (binding.rlIMBottomLayout.visibility == View.VISIBLE) {
                                binding.rlIMBottomLayout.visibility = View.GONE
                                keyboardHelper?.hideAll()
                            }
                            if (v != null && KeyboardUtil.isShouldHideKeyboard(v, event)) hideKeyboard()
                        }
                    }
                }
            }
            // Down events go through the normal Activity dispatch.
            return super.dispatchTouchEvent(event)
        }
        // Every other event goes to the window first and then to onTouchEvent, the same order
        // Activity.dispatchTouchEvent uses.
        if (window?.superDispatchTouchEvent(event) == true) return true
        return onTouchEvent(event)
    }

    override fun showNotices(data: String) {
        // Shows the wallet's gold as the gift panel balance.
        val walletBean = JsonUtils.fromJson(data, MyWalletBean::class.java)
        binding.llGiftLayout.tvYueXiaBalance.text = walletBean.data?.wallet?.gold.toString()
    }

    override fun showUserMap(data: String, id: String?, flag: Boolean) {
        // Parsed on every call and replaces the earlier profile, so the status views below always
        // show the latest response.
        otherUserBean = JsonUtils.fromJson(data, OtherUserBean::class.java)
        if (!id.isNullOrBlank()) {
            album = JsonUtils.fromJson(data, AlbumBean::class.java)
            val images = album?.data?.images
            // Keeps at most four images for the card; for example, six images become the first
            // four.
            if (images != null && images.size > 4) {
                album?.data?.images = ArrayList(images.subList(0, 4))
            }
        }
        // The adapter's tip animation runs only for a peer whose active value is 1.
        adapter.setTipAnimationEnabled(otherUserBean?.data?.user?.active == 1)
        binding.tvTitle.text = otherUserBean?.data?.user?.nickname
        // flag is true only on the fetch that showHistory starts after reaching the oldest page,
        // so the profile card is added just once the history is complete.
        if (flag) {
            addGiftMessage(otherUserBean!!)
        }
        otherUserBean?.data?.user?.apply {
            when {
                // inCall is checked first: a peer with inCall 1 and active 1 shows the in-call
                // string and background, not the active ones.
                inCall == 1 -> {
                    binding.tvCallStatus.setText(R.string.a9d)
                    binding.llPersonOnLineStatus.setBackgroundResource(R.drawable.vb)
                    binding.llPersonOnLineStatus.visibility = View.VISIBLE
                }
                active == 1 -> {
                    binding.tvCallStatus.setText(R.string.a9f)
                    binding.llPersonOnLineStatus.setBackgroundResource(R.drawable.v0)
                    binding.llPersonOnLineStatus.visibility = View.VISIBLE
                }
                else -> {
                    binding.llPersonOnLineStatus.visibility = View.VISIBLE
                    binding.llPersonOnLineStatus.setBackgroundResource(R.drawable.v4)
                    binding.tvCallStatus.setText(R.string.a9e)
                }
            }
        } ?: let {
            // Without a user object the status badge is hidden. All three branches above make it
            // visible.
            binding.llPersonOnLineStatus.visibility = View.GONE
        }

    }

    override fun showMessages(data: String) {
        // Tells the keyboard helper the gift list is available.
        keyboardHelper?.apply { giftListLoaded = true }
        // Caches the raw JSON under giftListKey; loadGiftList reads this same key.
        SpUtils.putString(AppConstants.getInstance().giftListKey, data)
        val giftList = JsonUtils.fromJson(data, GiftListBean::class.java)
        binding.llGiftLayout.gvIM.setGifts(false, false, giftList.data?.list)
    }

    //这个id是IM 中对方的id
    private fun isEveAccount(): Boolean {
        // This check gates text, image, camera, gift and details actions. For an account without
        // "eve" in it, those actions return early and show nothing.
        return account.contains("eve")
    }

    override fun showResult(data: String, index: Int) {
        // Called when a gift has been sent. Shows a toast, updates the balance from the returned
        // gold and marks MyFragment for a refresh.
        ToastUtil.showToastById(context, R.string.a_k)
        val giftListBean = JsonUtils.fromJson(data, GiftSendBackBean::class.java)
        binding.llGiftLayout.tvYueXiaBalance.text = giftListBean.data?.gold.toString()
        MyFragment.setNeedRefresh(true)
    }

    //判断是否触摸在某个控件外边
    private fun <T : View> T.isTouchOutside(event: MotionEvent): Boolean {
        val position = IntArray(2)
        this.getLocationOnScreen(position)
        val left = position[0]
        val top = position[1]
        // The edges count as inside. With left 100 and width 50, x = 150 is inside and x = 151 is
        // outside.
        if (event.x < left || event.x > left + this.width
                || event.y < top || event.y > top + this.height) return true //在控件外发生
        return false
    }

    override fun onRecordCancel() {
        binding.vImRecordBg.visibility = View.GONE
    }

    override fun createContentView(): View {
        // Inflates the binding that every other member uses. The base class must call this before
        // initView and initListener.
        binding = ImChatBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * 播放语音
     * @param newPosition Int
     */
    private fun playAudioAt(newPosition: Int) {
        // newPosition is a data index. getItem takes data indices, not adapter positions.
        val message = adapter.getItem(newPosition)
        if (message?.attachment != null && message.attachment is AudioAttachment) {
            val attachment = message.attachment as AudioAttachment
            // A non-empty local path means the file is already downloaded and can play now.
            // Otherwise the message is downloaded instead.
            if (StringUtils.isNotEmpty(attachment.path)) { //如果语音文件存在立即播放
                // The first play marks the message read and saves that status. This is also what
                // makes playUnreadAudio stop at the clip next time.
                if (message.status != MsgStatusEnum.read) { //如果未读就设置已读状态
                    message.status = MsgStatusEnum.read
                    NIMClient.getService(MsgService::class.java).updateIMMessageStatus(message)
                    //移除未读状态图片
                    val toastView = adapter.getViewByPosition(
                            binding.rvIM, adapter.headerLayoutCount + newPosition, R.id.b09)
                    // The unread marker view is null if the row is not bound, and then only the
                    // status changes.
                    if (toastView != null) {
                        toastView.visibility = View.GONE
                    }
                }
                //找到播放条并开始播放
                var playButton: View? = null
                if (message.direct == MsgDirectionEnum.In) { //接收消息类型
                    playButton = adapter.getViewByPosition(binding.rvIM, newPosition, R.id.t_)
                } else {
                    playButton = adapter.getViewByPosition(binding.rvIM, newPosition, R.id.tc)
                }
                // The direction is read from which play-bar id was found. If no row view is found,
                // all three views stay null and the clip still plays with no UI change.
                val isOutBound = playButton != null && playButton.id == R.id.tc
                var playImage: ImageView? = null
                var playImageBg: ImageView? = null
                var playDuration: TextView? = null
                if (isOutBound) {
                    playImage = playButton?.findViewById(R.id.pu)   //播放图片
                    playImageBg = playButton?.findViewById(R.id.pv) //播放遮罩
                    playDuration = playButton?.findViewById(R.id.a78) //播放时长
                } else {
                    playImage = playButton?.findViewById(R.id.po) //播放图片
                    playImageBg = playButton?.findViewById(R.id.pp) //播放遮罩
                    playDuration = playButton?.findViewById(R.id.a7b) //播放时长
                }
                // The three views may be null. The prepared and stopped view setters use safe
                // calls for that reason.
                startAudioPlayback(attachment, newPosition, playImage, playImageBg, playDuration)
            } else { //如果语音文件不存在，下载语音文件
                downloadAudio(adapter.data[newPosition] as IMMessage)
            }
        } else {
            // Tapping a row that is not a voice message shows an error toast instead of playing.
            ToastUtil.showToastById(context, R.string.a7_)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The !! throws if the extra is missing. start() only launches this screen with a
        // non-empty name.
        account = intent.getStringExtra("imUsername")!!
        // The first history page is requested while the list is still empty, so the anchor is an
        // empty message with time 0.
        presenter.loadHistoryMessages(getLastMessage(), queryDirection, pageSize, true)
        // flag false here. The profile card is added only by the later fetch that showHistory
        // starts.
        presenter.fetchUserMap(AccountUtils.toNumericString(account), false)
        presenter.sendRequest(AccountUtils.toNumericString(account), false)
        //已有同一会话的IMActivity时将其关闭
        if (ActivityStack.isActivityAlive(IMActivity::class.java)) {
            // Looks for an IMActivity already open for the same account. The first match is
            // finished and the scan stops.
            for (entry in ActivityStack.getActivities()) {
                if (entry.key == IMActivity::class.java) {
                    if ((entry.value as IMActivity).getAccount() == account) {
                        ActivityStack.finishActivity(entry.value as Activity)
                        return
                    }
                }
            }
        }
    }

    /**
     * 注册观察者
     *
     * @param register true / false 注册 / 注销
     */
    private fun registerObservers(register: Boolean) {
        //只注册单聊
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(messagesObserver, register) //消息
        // The same observer objects must be passed when unregistering, which is why they are
        // stored as fields and not written inline.
        NIMClient.getService(MsgServiceObserve::class.java).observeMsgStatus(statusObserver, register) //消息状态
        NIMClient.getService(MsgServiceObserve::class.java).observeRevokeMessage(revokeObserver, register) //消息撤回
    }

    override fun initImmersionBar() {
        // keyboardEnable lets the bar library adjust the layout for the soft keyboard, and the
        // layout listener in initListener reacts to that resize.
        ImmersionBar.with(activity)
                .fitsSystemWindows(true)
                .fullScreen(false)
                .statusBarColor(android.R.color.white)
                .navigationBarColor(R.color.x0)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init()
    }

    // 滚动到底部
    private fun scrollToBottom() {
        // lastPosition comes from itemCount, so it includes any header rows.
        val layoutManager = binding.rvIM.layoutManager as LinearLayoutManager
        val lastPosition = adapter.itemCount - 1
        // The first scroll brings the last row into the layout. The posted step then aligns its
        // bottom edge once it has been measured.
        layoutManager.scrollToPositionWithOffset(lastPosition, 0)
        binding.rvIM.post {
            val itemView = layoutManager.findViewByPosition(lastPosition)
            if (itemView != null) {
                // Example: with a RecyclerView 1000 px tall and a last row 300 px tall, an offset
                // of 700 puts the row's bottom at the list's bottom edge.
                layoutManager.scrollToPositionWithOffset(lastPosition, binding.rvIM.measuredHeight - itemView.measuredHeight)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // ImDetailsActivity is the only screen started with requestCodeDetails.
        if (requestCode == requestCodeDetails) {
            when (resultCode) {
                // Clears the list in memory only. A later refresh starts again from the empty-list
                // anchor.
                resultCodeClear -> adapter.setNewData(null) //清空聊天记录
                // The refresh result repeats the same sendRequest call that initData makes.
                resultCodeRefresh -> presenter.sendRequest(AccountUtils.toNumericString(account), false)
            }
        }
    }

    override fun onBackPressed() {
        // Back first closes the bottom panel. Only a second press leaves the screen.
        if (binding.rlIMBottomLayout.isShown) {
            binding.rlIMBottomLayout.visibility = View.GONE
            keyboardHelper?.hideAll()
        } else super.onBackPressed()
    }

    override fun onClick(p0: View) {
        when (p0.id) {
            // The fi view closes the screen.
            R.id.fi -> finish()
            R.id.eq -> {
                if (!isEveAccount()) return
                //发送礼物
                if (binding.llGiftLayout.gvIM.selectGiftId != -1) {
                    // The count comes from the checked radio button: 1, 11, 33 or 77. If none is
                    // checked, the count is 1.
                    var giftCount = 1
                    if (binding.llGiftLayout.rbtnGift1.isChecked) giftCount = 1
                    else if (binding.llGiftLayout.rbtnGift11.isChecked) giftCount = 11
                    else if (binding.llGiftLayout.rbtnGift33.isChecked) giftCount = 33
                    else if (binding.llGiftLayout.rbtnGift77.isChecked) giftCount = 77
                    // selectGiftId is -1 when no gift is selected. Only a real selection reaches
                    // this request.
                    presenter.requestForActivity(activity, AccountUtils.toNumericString(account), binding.llGiftLayout.gvIM.selectGiftId, giftCount)
                } else {  //选择礼物
                    ToastUtil.showToastById(context, R.string.a_e)
                }
            }
            R.id.dm -> {//发送图片
                if (!isEveAccount()) return
                // Each picked item is sent as its own image message through sendMediaList.
                PictureHelper.openGallery4(this, 9, false, 2).setCompressEngine(PictureHelper.createCompressEngine(500))
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>) {
                                sendMediaList(result)
                            }

                            override fun onCancel() {
                            }
                        })
            }
            R.id.sw -> if (otherUserBean != null) { //礼物列表
                val user = otherUserBean!!.data!!.user!!
                // Opens the recharge dialog with mode 0 and the giftDialog position. The !! calls
                // assume the profile has a user once otherUserBean is set.
                AppNavigator.showRechargeDialog(this, 0, "from=im&toUserId=" + user.id + "&position=giftDialog")
            }
            R.id.en -> { //发送照相
                if (!isEveAccount()) return
                // The camera result goes through the same sendMediaList path as gallery picks. A
                // null result is ignored.
                PictureSelector.create(this).openCamera(SelectMimeType.ofImage())
                        .setCompressEngine(PictureHelper.compressEngine).setLanguage(2)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>?) {
                                if (result != null) {
                                    sendMediaList(result)
                                }
                            }

                            override fun onCancel() {
                            }
                        })
            }
            R.id.my -> {//发送消息
                val text = binding.editIMSend.text.toString()
                // Blank input, or an account without "eve", sends nothing and leaves the text in
                // the editor.
                if (StringUtils.isNotEmpty(text) && isEveAccount()) {
                    val message: IMMessage = MessageBuilder.createTextMessage(account, sessionType, text)
                    // The editor is cleared before sending, so it is empty even if sendMessage
                    // then refuses for lack of permission.
                    binding.editIMSend.setText("")
                    sendMessage(message, false)
                }
            }
            R.id.btnCall -> {//点击视频通话
                otherUserBean?.data?.user?.let { user ->
                    VideoCallActivity.startUserCall(activity, otherUserBean?.data?.user?.id ?: 0L, user, 1)
                }
            }
            R.id.lx -> { //用户详情
                if (!account.contains("eve")) return
                // If the profile is not loaded yet, the first tap only fetches it. A later tap
                // opens the details screen.
                if (otherUserBean != null) {
                    val intent = Intent(activity, ImDetailsActivity::class.java)
                    intent.putExtra("otherUserBean", otherUserBean?.data?.user)
                    startActivityForResult(intent, requestCodeDetails)
                } else {
                    presenter.fetchUserMap(AccountUtils.toNumericString(account), false)
                }
            }
            else -> {
            }
        }
    }

    private fun sendMediaList(result: List<LocalMedia>) {
        for (media in result) {
            // The compressed file is used when there is one, otherwise the original. Messages are
            // sent in the order they were picked.
            val imageFile = if (media.isCompressed) File(media.compressPath) else {
                File(media.realPath)
            }
            val message: IMMessage = MessageBuilder.createImageMessage(account, sessionType, imageFile, imageFile.name)
            sendMessage(message, false)
        }
    }

    /**
     * Unregisters the observers before super.onDestroy so the SDK stops sending events to this
     * activity.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        //停止监听消息等
        registerObservers(false)
        //取消动画
        animator?.cancel()
        //svga暂停
        if (svgaPlayer != null) {
            // svgaPlayer is set in initView. The else branch stops the SVGA view directly when it
            // is not.
            svgaPlayer!!.stopAnimation()
        } else {
            binding.svgaIM.stopAnimation()
            binding.svgaIM.clearAnimation()
        }
        super.onDestroy()
    }

    /**
     * 键盘发送事件
     * @param v TextView?
     * @param actionId Int
     * @param event KeyEvent?
     * @return Boolean
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // An empty editor returns false, so the default editor action still runs.
        if (StringUtils.isEmpty(v!!.text.toString())) return false
        // For an account without "eve", the action is still consumed (true) but nothing is sent
        // and the text stays.
        if (isEveAccount()) {
            val message: IMMessage = MessageBuilder.createTextMessage(account, sessionType, v.text.toString())
            binding.editIMSend.setText("")
            sendMessage(message, false)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        stopped = false
        // Marks this peer as the active chat. onStop clears it with MSG_CHATTING_ACCOUNT_NONE.
        ImWebsocketEventHandler.setChattingAccount(account, sessionType) //设置正在聊天的对象
        // Receipt updates are observed only between onResume and onStop. Each one redraws the
        // whole list.
        NIMClient.getService(MsgServiceObserve::class.java).observeMessageReceipt(receiptObserver, true)
        // Returning to the screen sends a read receipt for the newest item, covering messages that
        // arrived while it was stopped.
        if (adapter.data.size != 0) NIMClient.getService(MsgService::class.java).sendMessageReceipt(account, adapter.data[adapter.data.size - 1] as IMMessage)
    }

    override fun onStop() {
        super.onStop()
        stopped = true
        // Clearing the chatting account means messages that arrive while the screen is stopped are
        // no longer treated as the active chat.
        ImWebsocketEventHandler.setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, sessionType)
        NIMClient.getService(MsgServiceObserve::class.java).observeMessageReceipt(receiptObserver, false)
        // Leaving the screen stops a clip that is playing. playPosition keeps its last value.
        audioPlayer?.apply {
            if (isPlaying) stop()
        }
    }

    override fun initListener() {
        binding.btnTitleBack.setOnClickListener(this)
        binding.editIMSend.setOnEditorActionListener(this)
        binding.flMore.setOnClickListener(this)
        binding.btnPicture.setOnClickListener(this)
        binding.btnAlbum.setOnClickListener(this)
        binding.btnCall.setOnClickListener(this)
        binding.llGiftLayout.btnSendGift.setOnClickListener(this)
        binding.llGiftLayout.llGiftRecharge.setOnClickListener(this)
        binding.iBtnSendMessage.setOnClickListener(this)
        //布局高度变小时滚动到底部
        binding.srlIM.addOnLayoutChangeListener { v1: View?, left: Int, top: Int, right: Int, bottom: Int, left2: Int, top2: Int, right2: Int, bottom2: Int ->
            if (bottom < bottom2) { // 软键盘弹起
                // Nothing is scrolled while the list is empty.
                if (adapter.data.size == 0) return@addOnLayoutChangeListener
                scrollToBottom()
            }
        }

        //语音录制完成事件
        binding.rbtnImVoice.setOnFinishedRecordListener(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        try {
            // With more than three activities open and more than two IMActivity instances, every
            // IMActivity except the first and last in the list is finished; with four of them,
            // indices 1 and 2 are closed. Any exception here is swallowed.
            val activityList = ActivityUtils.getActivityList()
            if (activityList.size > 3) {
                val list = ArrayList<Activity>()
                activityList.forEach {
                    if (it is IMActivity) list.add(it)
                }
                if (list.size > 2) {
                    for (itemPosition in 1 until list.size - 1) {
                        list[itemPosition].finish()
                    }
                }
            }
        } catch (e: Exception) {
        }
        // Ties the editor, bottom panel, send layout, voice button, record button and gift panel
        // to one helper. The gift panel height is 321 dp converted to pixels.
        keyboardHelper = SoftKeyboardHelper.attach(this)
        keyboardHelper!!.bindEditText(binding.editIMSend).bindBottomLayout(binding.rlIMBottomLayout).bindSendLayout(binding.llIMSend)
                .bindVoiceButton(binding.btnVoice).bindRecordButton(binding.rbtnImVoice).bindGiftLayout(binding.llGiftLayout.root, SizeUtils.dp2px(321f)).bindGiftButton(binding.btnIMGift)
        val linearLayoutManager = LinearLayoutManager(context)
        binding.rvIM.layoutManager = linearLayoutManager
        binding.rvIM.adapter = adapter
        // getViewByPosition calls that pass no RecyclerView depend on the adapter being bound to
        // the list here.
        adapter.bindToRecyclerView(binding.rvIM)
        binding.srlIM.setEnableLoadMore(false) //往后加载更多
        (binding.rvIM.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false //刷新不闪烁
        // Each pull loads the page older than the current anchor. showHistory turns refresh off
        // once the oldest page arrives.
        binding.srlIM.setOnRefreshListener {
            presenter.loadHistoryMessages(getLastMessage(), queryDirection, pageSize, true)
        }

        adapter.setOnItemChildClickListener { adapter, view, position ->
            val itemPosition = position - this.adapter.headerLayoutCount
            if (itemPosition >= this.adapter.getData().size) return@setOnItemChildClickListener
            when (view.id) {
                R.id.btnCall -> {//视频通话
                    otherUserBean?.data?.user?.let { user ->
                        VideoCallActivity.startUserCall(this, user.id, user, 1)
                    }
                }
                R.id.t6, R.id.t7 -> {//视频通话
                    // A videoCall entry with allowed false either opens recharge (no gold) or
                    // shows its reason in the dialog. In both cases the call does not start.
                    // Without priceInfo the call starts directly.
                    if (otherUserBean != null) {
                        priceInfo?.data?.videoCall?.let {
                            if (!it.allowed) {
                                //余额不足
                                if (BaseBean.isNoGold(it.code)) {
                                    if (MyApplication.getCurrentUser().vipLevel > 0) {
                                        AppNavigator.showRechargeDialog(this, 1, "from=im&toUserId=${otherUserBean!!.data!!.user!!.id}&position=videoCallButton")
                                    } else {
                                        AppNavigator.showRechargeDialog(this, 1, "from=im&toUserId=${otherUserBean!!.data!!.user!!.id}&position=videoCallButton")
                                    }
                                    return@setOnItemChildClickListener
                                }
                                //无权限
                                dialog?.dismiss()
                                dialog = MessageDialog(context, -1, priceInfo?.data?.videoCall?.reason)
                                dialog?.show()
                                return@setOnItemChildClickListener
                            }
                        }
                        otherUserBean?.data?.user?.let { user ->
                            VideoCallActivity.startUserCall(activity, otherUserBean?.data?.user?.id ?: 0L, user, 1)
                        }
                    }
                }
                R.id.pl, R.id.pr -> { //点击照片预览
                    // Collects every image message so the preview can page through all of them,
                    // using the local path first and the URL otherwise.
                    val images = ArrayList<ImagesBean>()
                    for (item in this.adapter.data) {
                        //筛选出所有的图片类型的消息
                        if ((item as IMMessage).msgType == MsgTypeEnum.image) {
                            val imageBean = ImagesBean()
                            // Message time converted to Int serves as the key. The tapped message
                            // is converted the same way below so that it matches.
                            imageBean.id = item.time.toInt() //用消息的时间作为ID,方便定位
                            val attachment = item.attachment as ImageAttachment
                            if (StringUtils.isNotEmpty(attachment.path)) { //优先拿本地图片
                                imageBean.image = attachment.path
                            } else {
                                imageBean.image = attachment.url
                            }
                            images.add(imageBean)
                        }
                    }
                    val index = (this.adapter.data[itemPosition] as IMMessage).time.toInt()
                    // Stays 0, the first image, if no key matches.
                    var finallyIndex = 0 //最终结果位置
                    for (i in images.indices) {
                        val imageBean = images[i]
                        if (imageBean.id == index) {
                            finallyIndex = i
                            break
                        }
                    }
                    val imageList = ArrayList<LocalMedia>()
                    for (imagesBean in images) {
                        val localMedia: LocalMedia = LocalMedia()
                        localMedia.path = imagesBean.image
                        imageList.add(localMedia)
                    }
                    PictureHelper.openPreview2(this, imageList, 2, finallyIndex)
                }
                R.id.t_, R.id.tc -> {//播放语音
                    // itemPosition is the data index that playAudioAt expects.
                    playAudioAt(itemPosition)
                }
                R.id.zo -> {
                    AppNavigator.openPersonalInfo(this, AccountUtils.toNumericString(account))
                }
                R.id.pw -> { //重发消息
                    //500ms内重复点击无效
                    if (System.currentTimeMillis() - lastClickTime < 500) return@setOnItemChildClickListener
                    // Debounce: a second tap within 500 ms of the last accepted one does nothing.
                    lastClickTime = System.currentTimeMillis()
                    val resendMessage = this.adapter.data[itemPosition] as IMMessage
                    // resend true asks the SDK to resend this same message object.
                    sendMessage(resendMessage, true)
                    // The failed copy is removed after sendMessage has appended the same object.
                    // remove takes the original index, which still points at the old slot because
                    // the new one was appended at the end.
                    this.adapter.remove(itemPosition)
                }
                R.id.py -> { //翻译
                    // The view is looked up by adapter position, while the request below uses the
                    // data index. onSendResult uses that data index to find the row again.
                    val animView = this.adapter.getViewByPosition(position, R.id.py)
                    animView?.let {
                        val imageView = it as ImageView
                        // The button stays disabled, showing R.mipmap.eb, until onSendResult comes
                        // back. A failed request puts back R.mipmap.ea and enables it.
                        imageView.isEnabled = false
                        val tag = imageView.tag
                        if (tag != null && tag is Int && R.mipmap.eb == tag) return@let
                        imageView.setImageResource(R.mipmap.eb)
                        imageView.tag = R.mipmap.eb
                    }
                    presenter.sendMessage(this.adapter.data[itemPosition].content, itemPosition)
                }
                R.id.gk -> {
                    AppNavigator.openPersonalInfo(this, AccountUtils.toNumericString(account))
                }
                else -> {}
            }
        }
        // Registers for bus events only if not already registered.
        registerEventBus(true)
        //初始化SVGA播放器
        svgaPlayer = SvgaQueuePlayer(context, binding.svgaIM)
        // The SVGA player must exist before registerObservers(true), because the message observer
        // uses it with !!.
        svgaPlayer!!.init(false)
        // Registered once here and unregistered in onDestroy, so the observers live as long as the
        // activity.
        registerObservers(true)
        binding.editIMSend.setHint(R.string.a6z)
        //IM顶部提示
        if (MyApplication.getCurrentUser().isVip()) {
            // Only VIP users see the top tip. Closing it stores false in the per-user config, so
            // it stays hidden on later visits.
            if (SPUtils.getInstance(UserConfig.getUserConfigName()).getBoolean("show_im_top_tip", true)) {
                binding.ivTipClose.setSingleClick {
                    //不再提示
                    SPUtils.getInstance(UserConfig.getUserConfigName()).put("show_im_top_tip", false)
                    binding.tipView.visibility = View.GONE
                }
                binding.tipView.visibility = View.VISIBLE
            } else binding.tipView.visibility = View.GONE
        }
        //充值弹窗结果
        LiveDataBus.with("recharge_dialog_result", RechargeDialogResultEntity::class.java).observe(this) { result ->
            SpecialOfferDialogs.onRechargeResult(result, supportFragmentManager)
        }
    }

    /** Registers this screen for bus events once (BaseActivity may already have), or unregisters it. */
    private fun registerEventBus(register: Boolean) {
        // isRegistered keeps a second register from throwing when the base class has already
        // registered this activity.
        val bus = org.greenrobot.eventbus.EventBus.getDefault()
        if (register && !bus.isRegistered(this)) bus.register(this)
        else if (!register && bus.isRegistered(this)) bus.unregister(this)
    }

    private fun addGiftMessage(otherUserBean: OtherUserBean) {
        // Does nothing if index 0 already holds a type -2 card, so repeated calls add at most one
        // card.
        if (adapter.data.size > 0 && adapter.data.firstOrNull()?.attachment is GiftAttachment &&
                (adapter.data.firstOrNull()?.attachment as GiftAttachment).type == -2) return
        //添加礼物消息头类型
        val attachment = GiftAttachment()
        attachment.data = GiftAttachment.Data()
        attachment.data.user = otherUserBean.data?.user
        album?.let { nonNullItem -> attachment.data.albumBean = nonNullItem }
        // Type -2 marks the local profile card. getLastMessage and this guard both look for that
        // value.
        attachment.type = -2
        val message: IMMessage = MessageBuilder.createCustomMessage(account, sessionType, attachment)
        // Sender and direction are set so the card shows as an incoming item from the peer. It is
        // not sent or saved, only inserted into the list.
        message.fromAccount = otherUserBean.data?.user?.imUsername
        message.direct = MsgDirectionEnum.In
        // Written straight into the data list, so the whole list has to be redrawn next.
        adapter.data.add(0, message)
        adapter.notifyDataSetChanged()
        scrollToBottom()
    }

    /**
     * 播放音频
     *
     * @param audioAttachment 音频文件
     * @param position 位置
     * @param ivPlayImage 图片
     * @param ivPlayImgBg 图片
     * @param tvPlayDuration 显示时长
     */
    private fun startAudioPlayback(audioAttachment: AudioAttachment, position: Int, ivPlayImage: ImageView?, ivPlayImgBg: ImageView?, tvPlayDuration: TextView?) {

        //同一条语音消息播放中就停止播放
        if (playingAudio != null && playingAudio == audioAttachment) {
            // Tapping the clip that is playing stops it. If the same clip is not playing, the code
            // falls through and starts it again.
            if (audioPlayer != null && audioPlayer!!.isPlaying) {
                audioPlayer!!.stop()
                return
            }
        }
        //开始播放
        val onPlayListener: OnPlayListener = object : OnPlayListener {
            override fun onPrepared() {
                setAudioPreparedViews(position, ivPlayImage, ivPlayImgBg, tvPlayDuration) //开始播放音频
                // Resumes only the same attachment. If a clip stopped at 3200, tapping it again
                // seeks to 3200, while a different clip starts from 0 and becomes playingAudio.
                if (playingAudio == audioAttachment) { //从上次位置继续播放
                    audioPlayer!!.seekTo(playPosition.toInt())
                } else {
                    playingAudio = audioAttachment
                }
            }

            override fun onCompletion() { //全部播放完
                // Resets the resume point so the next play of this clip starts over. Then the next
                // unread incoming clip is looked for.
                playPosition = 0L
                setAudioStoppedViews(position, ivPlayImage, ivPlayImgBg, tvPlayDuration)
                playUnreadAudio(position + 1)
            }

            override fun onInterrupt() { //播放被打断
                // Only the views are reset here. playPosition keeps the last value, so the next
                // tap on this clip resumes.
                setAudioStoppedViews(position, ivPlayImage, ivPlayImgBg, tvPlayDuration)
            }

            override fun onError(error: String) { //播放出错
                playPosition = 0L
                // An error also resets playPosition, so a retry starts from the beginning.
                ToastUtil.showMessage(context, error)
                setAudioStoppedViews(position, ivPlayImage, ivPlayImgBg, tvPlayDuration)
            }

            override fun onPlaying(currentPosition: Long) { //正在播放
                // Updated on every progress callback. This is the value onPrepared seeks to.
                playPosition = currentPosition
            }
        }

        //音频播放类
        audioPlayer?.apply {
            // A new AudioPlayer is created for every start. The old one is stopped first so two
            // clips never play at once.
            if (isPlaying) stop()
        }
        audioPlayer = AudioPlayer(context, audioAttachment.path, onPlayListener)

        //开始播放
        audioPlayer!!.start(AudioManager.STREAM_MUSIC)
    }

    /**
     * 播放时布局重置
     */
    private fun setAudioPreparedViews(position: Int, ivPlayImage: ImageView?, ivPlayImgBg: ImageView?, tvPlayDuration: TextView?) {
        // Shows the playing state: image R.mipmap.i7, mask visible and duration hidden.
        // setAudioStoppedViews reverses all three.
        ivPlayImage?.setImageResource(R.mipmap.i7)
        ivPlayImgBg?.visibility = View.VISIBLE

        tvPlayDuration?.visibility = View.GONE
    }

    /**
     * 播放完成或者暂停时布局重置
     */
    private fun setAudioStoppedViews(position: Int, ivPlayImage: ImageView?, ivPlayImgBg: ImageView?, tvPlayDuration: TextView?) {
        // Shows the stopped state: image R.mipmap.i9, mask hidden and duration visible.
        ivPlayImage?.setImageResource(R.mipmap.i9)
        ivPlayImgBg?.visibility = View.GONE

        tvPlayDuration?.visibility = View.VISIBLE
    }

    /**
     * Handles events by name. Any name not listed here is ignored.
     */
    override fun receiverEvent(event: Event<*>) {
        when (event.name) {
            "update_wallet" -> {
                val walletBean = event.data as MyWalletBean
                binding.llGiftLayout.tvYueXiaBalance.text = walletBean.data?.wallet?.gold.toString()
            }
            "get_gift_list" -> {
                // Shows any cached gift list right away, then asks for a fresh gift list and
                // wallet. Their results arrive in showMessages and showNotices.
                loadGiftList()
                presenter.loadMessages()
                presenter.loadData()
            }
            "get_im_wallet" -> presenter.loadData()
            "ws/im/intimacy" -> {  //IM亲密度
                val updateBean = JsonUtils.fromJson(event.data as String, IntimacyUpdateBean::class.java)
                val id = AccountUtils.toNumericString(account).toInt()
                // Ignores intimacy updates where this chat's peer is neither the sender nor the
                // receiver.
                if (updateBean.data?.fromUserId != id && updateBean.data?.toUserId != id) return
                if (intimacy != null) {
                    // The request is repeated only when intimacy crosses 1.0 from below. Going
                    // from 0.6 to 1.2 triggers it; going from 1.2 to 1.5 does not.
                    if ((intimacy?.data?.intimacy ?: 0.0) < 1.0 && updateBean.data!!.value >= 1.0)  //亲密度首次达到1时重新请求
                        presenter.sendRequest(AccountUtils.toNumericString(account), false)
                    intimacy?.data?.intimacy = updateBean.data!!.value
                }
            }
            "ws/diamond/income" -> {    //IM钻石收入
                val data = JSONObject(event.data as String).getJSONObject("data")
                // Only income events of type "im" show the increment toast.
                if (data.getString("type") == "im") {
                    ToastHelper.showIncrementToast(context, data.getDouble("amount"))
                }
            }
        }
    }

    /**
     * 发送信息
     * @param message IMMessage
     * @param resend 是否为重发
     */
    private fun sendMessage(message: IMMessage, resend: Boolean) {
        // When pm is not allowed, the reason (or a default string) is shown and the message is
        // never added or sent.
        if (priceInfo != null && priceInfo?.data?.pm?.allowed == false) {
            dialog?.dismiss()
            dialog = MessageDialog(context, -1, priceInfo?.data?.pm?.reason
                    ?: ResourceUtils.getString(context, R.string.a76))
            dialog?.show()
            return
        }
        if (message is IMMessageImpl) {
            // Clears any server verdict from an earlier attempt, so a resend's status depends only
            // on the new reply.
            message.callbackExtension = ""
        }
        // Push payload for the receiver's notification: channel, sound, the sender's avatar image
        // added by NotificationHelper, and a notify_effect flag.
        val map = HashMap<String, Any>(5)
        map["channel_id"] = "high_system"
        map["apsField"] = Collections.singletonMap("sound", "im_message.wav")
        val imageUrl = MyApplication.getCurrentUser().avatar
        NotificationHelper.addFcmImage(map, imageUrl)
        map["extra"] = Collections.singletonMap("notify_effect", 1)

        message.pushPayload = map
        // The message is added before the SDK call. The callbacks below find it by indexOf and do
        // nothing if it has been removed in the meantime.
        adapter.addData(message)
        scrollToBottom()
        message.env = "duoyop2p"
        NIMClient.getService(MsgService::class.java).sendMessage(message, resend).setCallback(object : RequestCallback<Void> {
            override fun onSuccess(v: Void?) { //发送成功
                val indexOf = this@IMActivity.adapter.data.indexOf(message)
                AppLog.logDebug("IMActivity", "发送成功${message.content}")
                if (indexOf < 0) return
                // A successful resend moves the message to the end of the list, with its status
                // taken from callbackExtension.
                if (resend) { //重发成功后移到列表末尾
                    // An empty callbackExtension counts as success. Otherwise code 200 means
                    // success, and any other code or a parse error means fail.
                    if (StringUtils.isEmpty(message.callbackExtension)) message.status = MsgStatusEnum.success
                    else {
                        try {
                            val baseBean = JsonUtils.fromJson(message.callbackExtension, BaseBean::class.java)
                            if (baseBean.code == 200) message.status = MsgStatusEnum.success
                            else message.status = MsgStatusEnum.fail
                        } catch (e: Exception) {
                            message.status = MsgStatusEnum.fail
                        }
                    }
                    adapter.remove(indexOf)
                    adapter.addData(message)
                    scrollToBottom()
                } else {
                    if (StringUtils.isEmpty(message.callbackExtension)) message.status = MsgStatusEnum.success
                    else {
                        try {
                            val baseBean = JsonUtils.fromJson(message.callbackExtension, BaseBean::class.java)
                            if (baseBean.code == 200) message.status = MsgStatusEnum.success
                            else message.status = MsgStatusEnum.fail
                        } catch (e: Exception) {
                            message.status = MsgStatusEnum.fail
                        }
                    }
                    // A first send stays in place, and only its row is refreshed.
                    adapter.notifyItemChanged(indexOf + adapter.headerLayoutCount)
                }
            }

            // Marks the message failed and redraws its row. The resend action on that row then
            // becomes available.
            override fun onFailed(code: Int) { //发送失败
                AppLog.logDebug("IMActivity", "发送失败" + message.content + code)
                val indexOf = adapter.data.indexOf(message)
                if (indexOf < 0) return
                (adapter.data[indexOf] as IMMessage).status = MsgStatusEnum.fail
                adapter.notifyItemChanged(indexOf + adapter.headerLayoutCount) //发送失败，更新消息状态
            }

            override fun onException(exception: Throwable) { //发送异常
                AppLog.logDebug("IMActivity", "发送失败" + message.content + JsonUtils.toJson(exception))
                val indexOf = this@IMActivity.adapter.data.indexOf(message)
                if (indexOf < 0) return
                (adapter.data[indexOf] as IMMessage).status = MsgStatusEnum.fail
                adapter.notifyItemChanged(indexOf + adapter.headerLayoutCount) //发送失败，更新消息状态
            }
        })
    }

    companion object {
        fun start(context: Context, imUsername: String?) {
            // A null or empty name opens nothing, which keeps initData's !! from being reached
            // without an account.
            if (imUsername.isNullOrEmpty()) return
            val intent = Intent(context, IMActivity::class.java)
            intent.putExtra("imUsername", imUsername)
            context.startActivity(intent)
        }
    }
}
