/*
 * Drives a live-stream viewing screen: it plays the stream with an ExoPlayer, shows chatroom
 * messages in a list, and lets the viewer follow the streamer, send text, send gifts and start a
 * video call. initView reads the streamer from the arguments and builds the views and player,
 * initData subscribes to ViewModel and bus results, and initListener starts loading the gift list
 * and wallet. joinRoom asks detailsVm to enter the stream, and its result enters the chatroom and
 * prepares playback. Incoming chatroom messages go through messageObserver into chatMessages and
 * then to handleChatMessages. leaveRoom and the teardown callbacks undo this, and pendingJoin
 * defers a rejoin until the next onResume.
 */
package app.lorletor.alsavik.fm

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.masti.R
import app.lorletor.alsavik.adapter.livestream.VideoStreamMessageAdapter
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.entity.LiveStreamUserEntity
import app.lorletor.alsavik.entity.VideoStreamAnnouncementMsg
import app.lorletor.alsavik.entity.VideoStreamLikeMsg
import app.lorletor.alsavik.entity.VideoStreamMsgEntity
import app.lorletor.alsavik.entity.VideoStreamNoticeBean
import app.lorletor.alsavik.entity.VideoStreamNoticeMsgEntity
import app.lorletor.alsavik.entity.VideoStreamTextMsgEntity
import app.lorletor.alsavik.mvvm.repository.UserRepository
import app.lorletor.alsavik.mvvm.vm.CommonVM
import app.lorletor.alsavik.mvvm.vm.LiveStreamVM
import app.lorletor.alsavik.mvvm.vm.NChatroom
import app.lorletor.alsavik.mvvm.vm.PersonalInfoVM
import app.lorletor.alsavik.mvvm.vm.VideoStreamDetailsVM
import app.lorletor.alsavik.mvvm.vm.WalletVM
import app.lorletor.alsavik.util.AppNavigator
import app.ui.base.ViewBindingFragment
import app.ui.binding.GiftItemBinding2 as GiftAnimationBinding
import app.ui.binding.GiftItemBinding
import app.ui.binding.VideoCallBinding4
import app.adapter.BaseRecyclerAdapter
import app.base.ImageLoader
import app.base.RxSchedulers
import imageloader.ImageLoader as ImageHelper
import app.util.AppLog
import app.util.DefaultObserver
import app.util.JsonUtils
import app.util.KeyboardUtil
import app.util.ResourceUtils
import app.util.StringUtils
import app.util.ToastUtil
import app.decoration.ListDividerDecoration
import app.decoration.setSingleClick
import app.home.adapter.GiftAdapter2
import app.active.JsonLogger
import com.alsavik.app.im.custom.VideoStreamGiftAttachment
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.GiftBean
import com.alsavik.app.mvp.bean.GiftListBean
import com.alsavik.app.mvp.bean.MyWalletBean
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.bean.VideoStreamBlockBean
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import com.alsavik.app.mvp.ui.fragment.MyFragment
import com.alsavik.app.mvp.view.dialog.GiftPayDialog
import com.alsavik.app.utils.FloatKeyboard
import com.alsavik.app.utils.SvgaQueuePlayer
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import dialog.ChoiceDialog
import dialog.ConfirmDialog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class VideoStreamDetailsFm() : ViewBindingFragment<VideoCallBinding4>(), View.OnClickListener {

    /**
     * Set when a join should run later: by joinRoom when the fragment is not attached, and by
     * startVideoCall and the call-dial bus event before they leave the room. resumePendingJoin
     * clears it and calls joinRoom from onResume.
     */
    @JvmField
    var pendingJoin: Boolean = false

    /**
     * Last wallet from walletLiveData. Together with giftList it must be non-null before the gift
     * dialog can be built.
     */
    @JvmField
    var walletData: MyWalletBean.DataBean? = null

    /**
     * Built once on the first gift-button click and then reused. Later wallet updates push the new
     * gold balance into it.
     */
    @JvmField
    var giftDialog: GiftPayDialog? = null
    /**
     * Plays the gift animations that showGiftAttachment enqueues when a gift has a non-zero
     * animateType.
     */
    private var svgaQueuePlayer: SvgaQueuePlayer? = null

    @JvmField
    var user: UserBean? = null

    @JvmField
    var avatar: String? = null

    @JvmField
    var nickname: String? = null

    @JvmField
    var coverUrl: String? = null

    @JvmField
    var liveStreamUser: LiveStreamUserEntity? = null

    @JvmField
    var giftList: GiftListBean? = null

    @JvmField
    var streamUrl: String? = null

    @JvmField
    var streamId: String? = null

    /**
     * Subscription of the current gift-banner timer. showGiftAttachment checks it to decide
     * whether a gift is shown now or queued, and disposeGiftTimer clears it.
     */
    @JvmField
    var disposable: Disposable? = null

    /**
     * Created in initView before sendFollowMessage runs, because addMessage writes into it.
     */
    lateinit var messageAdapter: VideoStreamMessageAdapter

    /**
     * Null until the first onResume calls setupFloatKeyboard, so each use checks it for null
     * first.
     */
    @JvmField
    var floatKeyboard: FloatKeyboard? = null

    /**
     * Horizontal strip of recommended gifts. A tap sends that gift directly.
     */
    @JvmField
    val giftAdapter: GiftAdapter2 = GiftAdapter2()
    /**
     * FIFO of gift banners waiting while another banner is on screen. showNextGift takes entries
     * from index 0.
     */
    val pendingGifts: ArrayList<VideoStreamGiftAttachment> = ArrayList()
    /**
     * Receives chatroom batches with postValue from messageObserver, which may run off the main
     * thread. The observer in initData then handles them on the main thread. If several batches
     * are posted before it runs, LiveData delivers only the latest one.
     */
    val chatMessages: MutableLiveData<List<ChatRoomMessage>> =
        MutableLiveData<List<ChatRoomMessage>>()

    private val commonVm: CommonVM by viewModels()
    private val personalInfoVm: PersonalInfoVM by viewModels()
    private val walletVm: WalletVM by viewModels()
    private val liveStreamVm: LiveStreamVM by viewModels()
    private val detailsVm: VideoStreamDetailsVM by viewModels()

    /**
     * Tag used for every AppLog debug line in this fragment.
     */
    val logTag: String? = VideoStreamDetailsFm::class.simpleName

    /**
     * Reassigned whenever initPlayer runs, which happens once in initView and again on each
     * successful stream entry. releasePlayer must run before each reassignment.
     */
    lateinit var exoPlayer: ExoPlayer

    /**
     * Builds the screen in dependency order. The streamer entity is read first because the avatar,
     * follow and message setup below use it. The adapter exists before sendFollowMessage adds to
     * it, and the player exists before any entry result arrives.
     */
    public override fun initView(view: View) {
        super.initView(view)
        // On API 33 and above the typed getSerializable is used. Below that, the untyped call plus
        // a safe cast gives null when the argument is missing or has another type.
        if (Build.VERSION.SDK_INT >= 33) {
            this.liveStreamUser =
                arguments?.getSerializable("liveStreamUserEntity", LiveStreamUserEntity::class.java)
        } else {
            this.liveStreamUser =
                arguments?.getSerializable("liveStreamUserEntity") as? LiveStreamUserEntity
        }
        // Copies the streamer's fields into the separate fields that onSaveInstanceState persists.
        // The same entity is also stored as user, so calls and follows target the streamer.
        if (this.liveStreamUser != null) {
            this.avatar = this.liveStreamUser!!.avatar
            this.nickname = this.liveStreamUser!!.nickname
            this.coverUrl = this.liveStreamUser!!.portrait
            this.user = this.liveStreamUser
            this.streamUrl = this.liveStreamUser!!.url
            this.streamId = this.liveStreamUser!!.liveStreamId
        }

        // Vertical list of chat, notice and follow entries. A tap on an entry whose itemType is
        // 1001 follows the streamer through personalInfoVm and then strips those entries.
        this.messageAdapter = VideoStreamMessageAdapter()

        this.mViewBinding.rvMessage.setLayoutManager(LinearLayoutManager(requireContext(), 1, false))
        mViewBinding.rvMessage.setAdapter(this.messageAdapter)
        messageAdapter.setOnItemClickListener { adapter, _, position ->
            val entity = adapter.getItem(position) as VideoStreamMsgEntity
            if (entity.itemType == 1001) {
                personalInfoVm.follow(true, liveStreamUser?.id.toString())
                removeLikeMessages()
            }
        }

        // Creates the first ExoPlayer and attaches it to playerView. Nothing plays until an entry
        // result supplies a media item.
        initPlayer()

        // The SVGA player renders into the svgaGift view and must be initialised before any gift
        // message is enqueued.
        this.svgaQueuePlayer =
            SvgaQueuePlayer(getContext(), mViewBinding.svgaGift)
        svgaQueuePlayer!!.init(false)

        this.mViewBinding.tvFollow.setSingleClick(this)
        this.mViewBinding.ivBack.setSingleClick(this)
        this.mViewBinding.btnCall.setSingleClick(this)
        this.mViewBinding.ivGift.setSingleClick(this)
        this.mViewBinding.tvMsg.setSingleClick(this)
        // Enables the send button only while the input holds non-empty text.
        this.mViewBinding.editVideoCallMsg.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                mViewBinding.iBtnVideoCallMsgSend.setEnabled(StringUtils.isNotEmpty(s?.toString()))
            }
        })
        KeyboardUtil.blockNewlineInput(this.mViewBinding.editVideoCallMsg)
        // On an editor action with non-empty text, the field is cleared and the event is consumed.
        // With empty text it returns false, so the default action runs.
        this.mViewBinding.editVideoCallMsg.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (StringUtils.isEmpty(v?.getText().toString())) {
                    return false
                }
                mViewBinding.editVideoCallMsg.setText("")
                return true
            }
        })

        ImageHelper.loadCircleUrl(
            requireContext(),
            this.liveStreamUser?.avatar,
            this.mViewBinding.ivAvatar,
            R.mipmap.default_avatar
        )

        this.mViewBinding.tvNick.setText(this.liveStreamUser?.nickname)
        this.mViewBinding.tvAge.setText(this.liveStreamUser?.age.toString())
        // When the streamer is missing, the fallback resource 0 sets no image.
        this.mViewBinding.ivRegion.setImageResource(
            this.liveStreamUser?.getRegionIv(requireContext()) ?: 0
        )

        this.mViewBinding.rvGift.setAdapter(this.giftAdapter)
        this.mViewBinding.rvGift.setLayoutManager(LinearLayoutManager(requireContext(), 0, false))
        this.mViewBinding.rvGift.addItemDecoration(ListDividerDecoration().setDividerSizeDp(12.0f))

        // Tapping a recommended gift sends it immediately with a count of 1 through sendGift,
        // without opening the gift dialog.
        this.giftAdapter.setItemClickListener(object :
            BaseRecyclerAdapter.ItemClickListener<GiftItemBinding, GiftBean> {
            override fun onItemClick(
                view: View,
                data: GiftBean,
                position: Int,
                binding: GiftItemBinding
            ) {
                sendGift(data.id)
            }
        })

        (this.mViewBinding.tvFollow.parent as View).setVisibility(
            if (liveStreamUser == null || liveStreamUser!!.liked != 0) View.GONE else View.VISIBLE)

        // Sending text first runs a server check with the stream id and the trimmed text. The
        // actual chatroom send happens later, in the commandResult observer, only if that check
        // succeeds.
        mViewBinding.iBtnVideoCallMsgSend.setOnClickListener(View.OnClickListener {
            val msg: String = mViewBinding.editVideoCallMsg.getText().toString().trim()

            if (!TextUtils.isEmpty(liveStreamUser?.liveStreamId) && !TextUtils.isEmpty(msg)) {
                detailsVm.checkPreVideoStreamIm(this.liveStreamUser?.liveStreamId!!, msg)
            }
        })

        // The message entry is shown only when the user config explicitly allows it. A missing
        // config or a false value hides it.
        val canSendMsg = JsonLogger.userConfig?.data?.liveCanSendMsg

        if (canSendMsg ?: false) {
            mViewBinding.tvMsg.visibility = View.VISIBLE
        } else {
            mViewBinding.tvMsg.visibility = View.GONE
        }

        // Adds the follow prompt to the chat under the same condition that shows the follow
        // container above: a streamer is present and liked is 0.
        sendFollowMessage()
        startCallAnimation()
    }

    /**
     * Auto-play is driven by the listener. Once preparation reaches the ready state, playback
     * starts and the cover and loading views are hidden, so callers only set a media item and call
     * prepare.
     */
    private fun initPlayer() {
        this.exoPlayer = ExoPlayer.Builder(requireContext())
            .build()

        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(i: Int) {
                super.onPlaybackStateChanged(i)
                // 3: the player is ready to play
                if (i == 3) {
                    exoPlayer.play()
                    mViewBinding.ivCover.setVisibility(View.GONE)
                    mViewBinding.loadview.setVisibility(View.GONE)
                }
            }
        })
        // Binds the new player to the view. releasePlayer detaches it again before releasing.
        mViewBinding.playerView.setPlayer(exoPlayer)
    }

    /**
     * Registers every observer with this fragment as lifecycle owner, so callbacks stop when it is
     * destroyed.
     */
    public override fun initData(view: View) {
        super.initData(view)
        // A block-user socket event is acted on only when its fromUserId matches the current
        // streamer. Confirming the dialog then finishes the whole activity.
        LiveDataBus.with(
            "ws/live/blockUser",
            String::class.java
        ).observe(this) { msg ->
            val entity = JsonUtils.fromJson<VideoStreamBlockBean?>(
                msg,
                VideoStreamBlockBean::class.java
            )
            val dataBean = entity?.data

            if (dataBean != null && this.liveStreamUser != null && dataBean.fromUserId == this.liveStreamUser!!.id) {
                ConfirmDialog.Factory.showWithText(
                    childFragmentManager,
                    dataBean.message,
                    getString(R.string.dialog_confirm),
                    true,
                    { requireActivity().finish() }
                )
            }
        }

        // An incoming call dial leaves the room and marks a rejoin, which runs on the next
        // onResume.
        LiveDataBus.with("ws/call/dial").observe(this) {
            this@VideoStreamDetailsFm.pendingJoin = true
            this@VideoStreamDetailsFm.leaveRoom()
        }

        // A result of 1 means the check is in progress and shows loading; any other value, or
        // null, closes the loading dialog.
        this.detailsVm.getCheckingResult().observe(this) { result ->
            if (result == null || result != 1) {
                this.dismissLoading()
            } else {
                this.showLoading()
            }
        }

        // All chatroom batches reach the UI only through this observer, which runs on the main
        // thread.
        this.chatMessages.observe(this) { list ->
            this.handleChatMessages(list)
        }

        // This handles the result of the text pre-check. Null means the request failed. On success
        // the text is read from the input again, so the field must not be cleared before this
        // point.
        this.detailsVm.commandResult.observe(this) { result ->
            if (result == null) {
                ToastUtil.showMessage(
                    requireContext(),
                    getString(R.string.request_failed)
                )
            } else {
                // Order matters here. The message is sent to the chatroom and echoed locally as an
                // announcement entry first, and only then is the input cleared. imRoomId must be
                // set or the !! throws.
                if (result.isSuccess) {
                    val msg: VideoStreamMsgEntity = VideoStreamAnnouncementMsg()
                    msg.msg = mViewBinding.editVideoCallMsg.getText().toString()
                    msg.fromUser = MyApplication.getCurrentUser()
                    NChatroom.getInstance()
                        .sendTextMessage(msg.msg, this.liveStreamUser?.imRoomId!!)
                    this.addMessage(msg)
                    if (this.floatKeyboard != null) {
                        this.floatKeyboard!!.hideSoftKeyboard()
                    }
                    this.mViewBinding.editVideoCallMsg.setText("")
                } else if (result.isReachLimit) {
                    // When the limit is reached, the server message is shown in a choice dialog
                    // whose confirm action does nothing.
                    ChoiceDialog.Factory.show(
                        childFragmentManager,
                        result.msg ?: "",
                        getString(R.string.reach_limit_confirm),
                        getString(R.string.reach_limit_cancel),
                        true,
                        { }
                    )
                } else {
                    ToastUtil.showMessage(requireContext(), result.msg)
                }
            }
        }

        // Result of sendGift. The recharge dialog's from parameter carries the host activity's
        // simple class name.
        this.commonVm.sendGiftLiveData.observe(this) { result ->
            // 4003: not enough balance to send the gift
            if (result.code == 4003) {
                AppNavigator.showRechargeDialog(
                    requireActivity(),
                    1,
                    "from=sendGift&position=" + requireActivity().javaClass.getSimpleName() + "&"
                )
            } else {
                // After a successful send, MyFragment is flagged for refresh and the wallet is
                // reloaded. The new balance then flows through walletLiveData into the gift
                // dialog.
                if (result.isSuccess) {
                    ToastUtil.showToastById(
                        getContext(),
                        R.string.gift_send_success
                    )
                    MyFragment.setNeedRefresh(true)
                    walletVm.refreshWallet()
                }
            }
        }

        this.personalInfoVm.mFollowLiveData.observe(this) { result ->
            ToastUtil.showMessage(requireContext(), result.msg)
        }

        // Wraps the full gift list in a GiftListBean for the gift dialog. The recommended strip is
        // replaced only when the recommend list is non-empty, so an empty reply keeps the previous
        // items.
        this.commonVm.giftLiveData.observe(this) { entity ->
            this.giftList = GiftListBean()
            this.giftList!!.data = GiftListBean.DataBean()
            if (this.giftList!!.data != null) {
                this.giftList!!.data!!.list = entity.list
            }

            // Only the recommended subset feeds the horizontal strip. The full list is kept for
            // the dialog.
            if (!entity.recommendList.isEmpty()) {
                this.giftAdapter.setData(entity.recommendList)
            }
        }

        // Keeps the open dialog's balance in step. When gold is null, a balance of 0 is shown.
        this.walletVm.walletLiveData.observe(this) { walletBean ->
            this.walletData = walletBean
            if (this.giftDialog != null) {
                this.giftDialog!!.setBalance(walletBean.wallet?.gold ?: 0L)
            }
        }

        AppLog.logDebug(
            this.logTag,
            "init enterLiveStreamLiveData " + this.liveStreamUser?.id
        )

        // This handles the result of joinRoom's entry request. Any failure, or a reply missing a
        // required id or token, shows the unavailable toast and leaves the player idle.
        this.detailsVm.enterLiveResult.observe(this) { result ->
            if (!result.isSuccess) {
                ToastUtil.showMessage(requireContext(), getString(R.string.live_stream_unavailable))
            } else {
                val resultData = result.data
                // Every listed field must be non-empty. A stream URL is not checked here, yet the
                // !! on url below throws if it is null.
                if (!TextUtils.isEmpty(resultData?.imRoomId)
                    && !TextUtils.isEmpty(resultData?.imRoomToken)
                    && !TextUtils.isEmpty(resultData?.streamId)
                    && !TextUtils.isEmpty(resultData?.roomId)
                    && !TextUtils.isEmpty(resultData?.token)
                    && !TextUtils.isEmpty(resultData?.imRoomId)
                    && !TextUtils.isEmpty(resultData?.imRoomToken)
                ) {
                    // An entity is built from the reply only when none came in through the
                    // arguments. An existing entity is kept as it is.
                    if (this.liveStreamUser == null) {
                        this.liveStreamUser = LiveStreamUserEntity(
                            resultData?.url!!,
                            resultData?.streamId!!,
                            resultData?.roomId!!,
                            resultData?.token,
                            resultData?.imRoomId,
                            resultData?.imRoomToken
                        )
                    }

                    // Joins the chatroom with the reply's room id and token. Messages arrive
                    // through messageObserver, which joinRoom registered.
                    NChatroom.getInstance()
                        .enterRoom(resultData?.imRoomId!!, resultData?.imRoomToken!!)
                    AppLog.logDebug(
                        this.logTag,
                        "joinRoomChatroom " + resultData?.imRoomId
                    )

                    // A fresh player is built for each successful entry; any earlier instance is
                    // released first.
                    this.releasePlayer()
                    this.initPlayer()
                    // The order is set item, then prepare, then show the loading view. The player
                    // listener hides the loading view again once the player is ready.
                    val streamUrl1 = resultData?.url

                    val mediaItem: MediaItem =
                        MediaItem.fromUri(streamUrl1!!)
                    exoPlayer.setMediaItem(mediaItem)
                    exoPlayer.prepare()
                    mViewBinding.loadview.setVisibility(View.VISIBLE)
                } else {
                    ToastUtil.showMessage(
                        requireContext(),
                        getString(R.string.live_stream_unavailable)
                    )
                }
            }
        }
    }

    /**
     * Starts the two loads the gift dialog depends on. Their results arrive in the giftLiveData
     * and walletLiveData observers.
     */
    public override fun initListener(view: View) {
        super.initListener(view)

        this.commonVm.loadGiftList()
        this.walletVm.refreshWallet()
    }

    /**
     * Dispatches by view id. Only the ids listed here react, and any other id does nothing.
     */
    override fun onClick(v: View?) {
        val id = v?.getId()
        if (id == R.id.oy) {
            requireActivity().finish()
        } else if (id == R.id.ph) {
            // The first click builds the dialog only after both the gift list and the wallet have
            // loaded, and shows a loading toast otherwise. Later clicks reuse the same dialog.
            if (this.giftDialog == null) {
                if (this.giftList == null || this.walletData == null) {
                    ToastUtil.showToastById(getContext(), R.string.gift_data_loading)
                } else {
                    this.giftDialog = GiftPayDialog(
                        getContext() as FragmentActivity,
                        this.giftList,
                        null,
                        walletData?.wallet?.gold.toString()
                    )
                    // A giftId of -1 from the dialog is rejected here. sendGift also rejects null
                    // and 0.
                    giftDialog!!.setPayListener(GiftPayDialog.OnPayListener { _, giftId, _ ->
                        if (giftId != -1) {
                            this.sendGift(giftId)
                        } else {
                            ToastUtil.showToastById(
                                getContext(),
                                R.string.gift_invalid_tip
                            )
                        }
                    })
                    this.giftDialog!!.show()
                }
            } else {
                // Reuses the existing dialog. Its balance was already updated through
                // walletLiveData.
                this.giftDialog!!.show()
            }
        } else if (id == R.id.btnCall) {
            this.startVideoCall()
        } else if (id == R.id.a81) {
            this.dismissKeyboard()
        } else if (id == R.id.aad) {
            // Follows the streamer through UserRepository in a new main-thread coroutine that is
            // not tied to the fragment lifecycle. The follow prompts are removed once the call
            // returns.
            CoroutineScope(Dispatchers.Main).launch {
                UserRepository().follow(
                    true,
                    liveStreamUser?.id.toString()
                )
                removeLikeMessages()
            }
        }
    }

    /**
     * pendingJoin is set before leaving, so that returning from the call screen rejoins the stream
     * in onResume. The call starts only when a user is known.
     */
    private fun startVideoCall() {
        this.pendingJoin = true
        this.leaveRoom()
        if (this.user != null) {
            VideoCallActivity.startUserCall(this.requireActivity(), this.user!!.id, this.user!!, 1)
        }
    }

    /**
     * Skips when the fragment is detached, removing or not added. Otherwise it jumps to the last
     * item; for example, with 5 items it scrolls to position 4.
     */
    fun scrollToBottom() {
        if (this.isDetached() || this.isRemoving() || !this.isAdded()) {
            return
        }

        if (messageAdapter.getItemCount() > 0) {
            mViewBinding.rvMessage.scrollToPosition(messageAdapter.getItemCount() - 1)
        }
    }

    override fun markPermissionChecked() {
        super.markPermissionChecked()
    }

    /**
     * When not attached, the join is only marked and then replayed by resumePendingJoin. The
     * chatroom observer is registered before the entry request, so no message is missed after the
     * entry result enters the room.
     */
    fun joinRoom() {
        if (!this.isAdded() || this.isDetached()) {
            this.pendingJoin = true
            return
        }

        // The observer is registered only when a liveStreamId is present. leaveRoom unregisters it
        // only when imRoomId is present.
        if (!TextUtils.isEmpty(this.liveStreamUser?.liveStreamId)) {
            NChatroom.getInstance().registerMessageObserver(this.messageObserver)
            AppLog.logDebug(this.logTag, "addMessageListener")
        }

        // The streamer id is converted to Int for the entry request. Without an entity, no request
        // is sent.
        if (this.liveStreamUser != null) {
            this.detailsVm.enterLiveStream(this.liveStreamUser!!.id.toInt())
        }
    }

    /**
     * Called by the chatroom SDK with each batch. It only forwards the batch through chatMessages,
     * so UI work stays on the main thread.
     */
    private val messageObserver: Observer<List<ChatRoomMessage>> = Observer { list ->
        this.chatMessages.postValue(list)
        AppLog.logDebug(
            this.logTag,
            "insertUserEnterRoom onEvent"
        )
    }

    /**
     * Walks each message in order and turns it into a list entry, a gift display or a dialog. Null
     * or empty batches are ignored, as are message types that are not listed.
     */
    private fun handleChatMessages(list: List<ChatRoomMessage>?) {
        if (list != null && !list.isEmpty()) {
            val iterator: Iterator<ChatRoomMessage> = list.iterator()

            while (iterator.hasNext()) {
                val chatRoomMessage = iterator.next()

                // Text messages become chat entries. Custom messages are parsed as gift
                // attachments, and notifications as notice beans.
                when (chatRoomMessage.getMsgType()) {
                    MsgTypeEnum.text -> {
                        if (!TextUtils.isEmpty(chatRoomMessage.getContent())) {
                            val entity: VideoStreamMsgEntity = VideoStreamTextMsgEntity()
                            entity.msg = chatRoomMessage.getContent()!!
                            val userBean = UserBean()

                            // The sender id is the account with every "eve" removed, parsed as a
                            // Long. If parsing fails, the id keeps whatever value UserBean()
                            // starts with, and the nickname is still set.
                            try {
                                userBean.id = chatRoomMessage.getFromAccount().replace("eve", "").toLong()
                            } catch (e: Exception) {
                            }
                            userBean.nickname = chatRoomMessage.getChatRoomMessageExtension().getSenderNick()
                            entity.fromUser = userBean
                            addMessage(entity)
                        }
                    }
                    // A null or unparsable attachment matches neither branch and is dropped.
                    MsgTypeEnum.custom -> {
                        val giftAttachment = JsonUtils.fromJson(
                            chatRoomMessage.getAttachStr(),
                            VideoStreamGiftAttachment::class.java
                        )
                        // Type 102 with gift data goes to the gift display. Type 102 without a
                        // gift is ignored.
                        if (giftAttachment != null && giftAttachment.getType() == 102) {
                            val data: VideoStreamGiftAttachment.Data? =
                                giftAttachment.getData()
                            if (data?.gift != null) {
                                this.showGiftAttachment(giftAttachment)
                            }
                        } else if (giftAttachment != null && giftAttachment.getType() == 103) {
                            // Type 103 shows the unavailable dialog, and confirming it finishes
                            // the activity.
                            ConfirmDialog.Factory.show(
                                childFragmentManager,
                                R.string.live_stream_unavailable,
                                R.string.dialog_confirm,
                                true,
                                { requireActivity().finish() })
                        }
                    }
                    // Only notices whose id is 301 are handled. They produce the "entered room"
                    // line.
                    MsgTypeEnum.notification -> {
                        val noticeBean = JsonUtils.fromJson(
                            chatRoomMessage.getAttachStr(),
                            VideoStreamNoticeBean::class.java
                        )
                        if (noticeBean != null && noticeBean.id == 301) {
                            this.handleEnterRoomNotice(noticeBean, chatRoomMessage)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Tears down in three steps. It quits the stream on the server when a user and a stream URL
     * exist, and any exception there, including a null streamId, is swallowed. It then releases
     * the player, and finally exits the chatroom and unregisters the observer.
     */
    fun leaveRoom() {
        if (user != null && !TextUtils.isEmpty(this.streamUrl)) {
            try {
                detailsVm.quitLiveStream(user?.id!!.toInt(), streamId!!)
            } catch (ignored: Exception) {
            }
        }

        // Releases the player even when the quit call was skipped or failed.
        this.releasePlayer()

        // Exit and unregister both depend on imRoomId, so an entity without one leaves the
        // observer registered.
        if (!TextUtils.isEmpty(liveStreamUser?.imRoomId)) {
            NChatroom.getInstance().exitRoom(liveStreamUser?.imRoomId!!)
            NChatroom.getInstance().unregisterMessageObserver(messageObserver)
        }
    }

    /**
     * Adds an "entered" entry naming the notice's operator nickname.
     */
    private fun handleEnterRoomNotice(
        noticeBean: VideoStreamNoticeBean,
        message: ChatRoomMessage
    ) {
        // Notices sent from the streamer's own IM account are skipped.
        if (message.getFromAccount() != liveStreamUser?.imUsername) {
            val entity: VideoStreamMsgEntity = VideoStreamNoticeMsgEntity()
            entity.msg =
                String.format(
                    getString(R.string.text_video_stream_enter_room),
                    noticeBean.data?.opeNick
                )
            this.addMessage(entity)

            AppLog.logDebug(
                this.logTag,
                "insertUserEnterRoom" + noticeBean.data?.opeNick
            )
        }
    }

    /**
     * Hides the follow container and deletes each entry whose itemType is 1001. Any exception
     * during removal is swallowed.
     */
    fun removeLikeMessages() {
        (mViewBinding.tvFollow.parent as View).setVisibility(View.GONE)

        try {
            messageAdapter.getData().forEachIndexed { index, entity ->
                if (entity.itemType == 1001) {
                    messageAdapter.remove(index)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Adds a single follow prompt only while the streamer is not yet followed, meaning liked is 0.
     */
    fun sendFollowMessage() {
        if (liveStreamUser != null && liveStreamUser!!.liked == 0) {
            val entity: VideoStreamMsgEntity = VideoStreamLikeMsg()
            entity.msg = this.getString(R.string.fm_personal_follow_me)
            this.addMessage(entity)
        }
    }

    fun startCallAnimation() {
        // The two 1 arguments are Animation.RELATIVE_TO_SELF, so the pivot at 0.5, 0.5 is the
        // view's own centre.
        val animationSet = RotateAnimation(
            -10.0f, 20.0f, 1, 0.5f, 1, 0.5f
        )
        animationSet.setDuration(600L)
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.setDuration(300L)
        // Each rotation start hides both lines, so they reappear one after the other within each
        // cycle.
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
                mViewBinding.iconCallLine1.setVisibility(View.GONE)
                mViewBinding.iconCallLine2.setVisibility(View.GONE)
                mViewBinding.iconCallLine1.clearAnimation()
            }

            override fun onAnimationEnd(animation: Animation?) {
                mViewBinding.iconCallLine1.startAnimation(alphaAnimation)
            }
        })
        val alphaAnimation2 = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation2.setDuration(300L)
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
                mViewBinding.iconCallLine1.setVisibility(View.VISIBLE)
                mViewBinding.iconCallLine2.clearAnimation()
            }

            override fun onAnimationEnd(animation: Animation?) {
                mViewBinding.iconCallLine2.startAnimation(alphaAnimation2)
            }
        })
        alphaAnimation2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
                mViewBinding.iconCallLine2.setVisibility(View.VISIBLE)
                mViewBinding.phoneView.clearAnimation()
            }

            override fun onAnimationEnd(animation: Animation?) {
                mViewBinding.phoneView.startAnimation(animationSet)
            }
        })
        // The view is cleared first so that a second call starts the chain from the beginning.
        mViewBinding.phoneView.clearAnimation()
        mViewBinding.phoneView.startAnimation(animationSet)
    }

    /**
     * Clearing all three views breaks the chain, because each next step is started only from a
     * previous animation's end.
     */
    fun stopCallAnimation() {
        if (mViewBinding.phoneView != null) {
            mViewBinding.phoneView.clearAnimation()
        }

        mViewBinding.iconCallLine1.clearAnimation()
        mViewBinding.iconCallLine2.clearAnimation()
    }

    fun reloadRoom() {
        this.leaveRoom()
    }

    /**
     * Detaches the view and then stops and releases the player. Any exception is swallowed, so
     * this can run after an earlier release, for example from leaveRoom and then from
     * onDestroyView.
     */
    private fun releasePlayer() {
        try {
            mViewBinding.playerView.setPlayer(null as Player?)
            exoPlayer.stop()
            exoPlayer.release()
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * Takes the oldest queued gift and removes it from the queue. It is called when a banner's
     * exit animation ends.
     */
    private fun showNextGift() {
        if (pendingGifts.size != 0) {
            val attachment = pendingGifts.get(0)
            this.showGiftAnimation(attachment)
            pendingGifts.remove(attachment)
        }
    }

    /**
     * Shows one gift banner for about 3 seconds. Any banner already showing is removed and its
     * timer disposed, so only one timer is ever active.
     */
    private fun showGiftAnimation(giftAttachment: VideoStreamGiftAttachment) {
        // The old banner is removed at once. Its exit animation is set but not awaited.
        if (mViewBinding.vfConversationGift.getChildCount() != 0) {
            val child = mViewBinding.vfConversationGift.getChildAt(0)
            child.setAnimation(
                AnimationUtils.loadAnimation(
                    getActivity(),
                    R.anim.gift_out
                )
            )
            mViewBinding.vfConversationGift.removeView(child)
        }

        // The previous timer is disposed before the new one is subscribed, so a stale onComplete
        // cannot remove the new banner.
        disposeGiftTimer()
        val itemBinding = GiftAnimationBinding.inflate(getLayoutInflater())
        val context = this.getContext()
        ImageLoader.loadImageWithDefaults(
            context,
            itemBinding.civGiftAvatar,
            giftAttachment.getData()?.fromUser?.avatar
        )
        itemBinding.tvGiftNickName.setText(giftAttachment.getData()?.fromUser?.nickname)
        itemBinding.tvGiftName.setText(
            StringUtils.format(
                ResourceUtils.getString(
                    getContext(),
                    R.string.gift_send_name_format
                ), giftAttachment.getData()?.gift?.name
            )
        )
        ImageLoader.loadImageWithDefaults(context, itemBinding.ivGift, giftAttachment.getData()?.gift?.icon)
        itemBinding.tvGiftCount.setText(StringUtils.format("\u00d7%d", 1))
        itemBinding.root.setAnimation(
            AnimationUtils.loadAnimation(
                getActivity(),
                R.anim.gift_in
            )
        )
        mViewBinding.vfConversationGift.addView(itemBinding.root)
        // The interval emits at 1, 2 and 3 seconds, and take(3) then completes. The banner
        // therefore stays for about 3 seconds before onComplete runs on the main thread.
        Observable.interval(1L, TimeUnit.SECONDS)
            .take(3L)
            .compose<Long?>(RxSchedulers.ioToMainTransformer<Long?>())
            .subscribe(object : DefaultObserver<Long?>() {
                public override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                // Removes the newest banner with the exit animation. The listener on that
                // animation calls showNextGift to continue the queue.
                override fun onComplete() {
                    if (mViewBinding.vfConversationGift.getChildCount() != 0) {
                        // With several children present, only the last added child is removed.
                        val child =
                            mViewBinding.vfConversationGift.getChildAt(mViewBinding.vfConversationGift.getChildCount() - 1)
                        child.setAnimation(
                            AnimationUtils.loadAnimation(
                                getActivity(),
                                R.anim.gift_out
                            )
                        )
                        mViewBinding.vfConversationGift.removeView(child)
                        // The animation listener is attached after the view has been removed. The
                        // queue advances only from its onAnimationEnd.
                        child.getAnimation()
                            .setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation?) {
                                }

                                override fun onAnimationEnd(animation: Animation?) {
                                    showNextGift()
                                }

                                override fun onAnimationRepeat(animation: Animation?) {
                                }
                            })
                    }
                }
            })
    }

    /**
     * Sends a single unit of the gift for the current stream. The result arrives in
     * sendGiftLiveData.
     */
    private fun sendGift(giftId: Int?) {
        // -1, null and 0 count as invalid ids and show a toast instead of a request.
        if (giftId == -1 || giftId == null || giftId == 0) {
            ToastUtil.showToastById(getContext(), R.string.gift_invalid_tip)
        } else {
            if (liveStreamUser != null) {
                commonVm.sendGift(
                    liveStreamUser!!.liveStreamId.toString(),
                    giftId.toString(),
                    1
                )
            }
        }
    }

    /**
     * Runs the two gift displays side by side. The SVGA animation is queued in svgaQueuePlayer,
     * and the banner is shown now or queued in pendingGifts.
     */
    private fun showGiftAttachment(streamGiftAttachment: VideoStreamGiftAttachment) {
        streamGiftAttachment.getData()?.fromUser?.id
        MyApplication.getCurrentUser().id

        // Any animateType other than 0, including a missing gift, enqueues the animation resource.
        if (streamGiftAttachment.getData()?.gift?.animateType != 0) {
            this.svgaQueuePlayer?.enqueue(streamGiftAttachment.getData()?.gift?.animateResource)
        }

        // The banner shows immediately only when nothing is queued and no timer is active.
        // Otherwise it waits in pendingGifts.
        if (this.pendingGifts.size == 0 && (this.disposable == null || this.disposable!!.isDisposed())) {
            this.showGiftAnimation(streamGiftAttachment)
        } else {
            this.pendingGifts.add(streamGiftAttachment)
        }
    }

    fun dismissKeyboard() {
        if (floatKeyboard != null) {
            this.floatKeyboard!!.showKeyboard()
        }
    }

    /**
     * Builds a new FloatKeyboard bound to the activity and the input row. A height change shows
     * the row and the hide callback hides it.
     */
    private fun setupFloatKeyboard() {
        this.floatKeyboard = FloatKeyboard()
            .bindActivity(this.requireActivity())
            .setRootView(mViewBinding.llVideoCallInput)
            .setEditText(mViewBinding.editVideoCallMsg)
            .setOnHeightChanged { _ ->
                mViewBinding.llVideoCallInput.setVisibility(View.VISIBLE)
            }
            .setOnHideCallback {
                mViewBinding.llVideoCallInput.setVisibility(View.GONE)
            }
    }

    fun resumeKeyboard() {
        this.setupFloatKeyboard()
    }

    /**
     * Disposes the banner timer and clears the reference. This also makes the next gift in
     * showGiftAttachment display immediately.
     */
    fun disposeGiftTimer() {
        if (this.disposable != null) {
            this.disposable!!.dispose()
            this.disposable = null
        }
    }

    /**
     * Disposes the banner timer so its completion cannot touch views after destruction.
     */
    public override fun onDestroy() {
        this.disposeGiftTimer()
        super.onDestroy()
    }

    /**
     * Releases the player, asks the server to quit the stream, closes the gift dialog, hides the
     * keyboard and stops the call animation. Unlike leaveRoom, the quit call here is not wrapped
     * in a try block.
     */
    public override fun onDestroyView() {
        super.onDestroyView()

        this.releasePlayer()

        if (user != null && !TextUtils.isEmpty(this.streamUrl)) {
            detailsVm.quitLiveStream(this.user!!.id.toInt(), this.streamId!!)
        }

        if (this.giftDialog != null) {
            this.giftDialog!!.dismiss()
        }

        KeyboardUtil.hideKeyboard(this.getActivity())
        this.stopCallAnimation()
    }

    /**
     * Replays a deferred join first, then rebuilds the float keyboard on every resume.
     */
    public override fun onResume() {
        super.onResume()
        this.resumePendingJoin()
        this.resumeKeyboard()
    }

    /**
     * Saves each non-null identity field under its own key. liveStreamUser itself is not saved and
     * is read again from the arguments.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (this.avatar != null) {
            outState.putString("avatar", this.avatar)
        }

        if (this.nickname != null) {
            outState.putString("nickname", this.nickname)
        }

        if (this.coverUrl != null) {
            outState.putString("cover", this.coverUrl)
        }

        if (this.user != null) {
            outState.putSerializable("user", this.user)
        }

        if (this.streamUrl != null) {
            outState.putString("streamUrl", this.streamUrl)
        }

        if (this.streamId != null) {
            outState.putString("streamId", this.streamId)
        }
    }

    /**
     * Reads the same keys back. A key that was not saved restores as null, replacing any value set
     * earlier.
     */
    public override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            this.avatar = savedInstanceState.getString("avatar")
            this.nickname = savedInstanceState.getString("nickname")
            this.coverUrl = savedInstanceState.getString("cover")
            this.streamUrl = savedInstanceState.getString("streamUrl")
            this.streamId = savedInstanceState.getString("streamId")
            this.user = savedInstanceState.getSerializable("user") as UserBean?
        }
    }

    /**
     * Clears the flag before joining, so that a join deferred again by joinRoom sets it afresh.
     */
    fun resumePendingJoin() {
        if (this.pendingJoin) {
            this.pendingJoin = false
            this.joinRoom()
        }
    }

    /**
     * Appends the entry, logs its text and scrolls to the end. Nothing happens while the fragment
     * is detached or being removed.
     */
    fun addMessage(msg: VideoStreamMsgEntity) {
        if (!this.isDetached() && !this.isRemoving()) {
            this.messageAdapter.addData(msg)
            AppLog.logDebug("onMessage", msg.msg)
            this.scrollToBottom()
        }
    }
}
