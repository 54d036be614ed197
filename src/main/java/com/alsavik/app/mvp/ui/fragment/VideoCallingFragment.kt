/*
 * Runs one side of a one-to-one video call: it logs into a Zego room, publishes the local camera
 * stream, plays the peer's stream, counts call time and lets the user send text commands and paid
 * gifts. Room and stream events from zegoEventHandler drive the call lifecycle, and ending the
 * call is signalled by posting a "conversation_type"/"end" Event on EventBus for some other
 * component to handle. Local state such as cameraOff, swapped, micMuted and inPipMode decides
 * which TextureView shows the preview and which shows the remote stream, and applyVideoState and
 * the swap click keep the two in step. Gifts from the peer go through a FIFO so that only one
 * banner shows at a time. Network work for gifts and wallet goes through VideoCallingPresenter,
 * which answers through the VideoCallingView callbacks below.
 */
package com.alsavik.app.mvp.ui.fragment

import android.graphics.Color
import android.graphics.Rect
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.KeyEvent
import android.view.TextureView
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.base.ImageLoader
import app.base.RxSchedulers
import app.adapter.BaseRecyclerAdapter
import app.decoration.ListDividerDecoration
import app.decoration.setSingleClick
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.entity.RechargeDialogResultEntity
import app.lorletor.alsavik.mvvm.vm.CallVM
import app.lorletor.alsavik.mvvm.vm.CommonVM
import app.lorletor.alsavik.util.AppNavigator
import app.lorletor.alsavik.util.SpecialOfferDialogs
import app.alsavik.masti.R
import app.home.adapter.GiftAdapter2
import app.ui.binding.GiftItemBinding2 as ConversationGiftBinding
import app.ui.binding.GiftItemBinding
import app.ui.binding.VideoCallBinding3
import app.util.AppLog
import app.util.DefaultObserver
import app.util.JsonUtils
import app.util.KeyboardUtil
import app.util.ResourceUtils
import app.util.StringUtils
import app.util.ToastUtil
import com.base.common.util.event.Event
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.CallBaseBean
import com.alsavik.app.mvp.bean.CallGiftBean
import com.alsavik.app.mvp.bean.CallPickUpBean
import com.alsavik.app.mvp.bean.GiftBean
import com.alsavik.app.mvp.bean.GiftListBean
import com.alsavik.app.mvp.bean.GiftSendBackBean
import com.alsavik.app.mvp.bean.MyWalletBean
import com.alsavik.app.mvp.bean.WsGiftBean
import com.alsavik.app.mvp.bean.ZegoCustomCommandBean
import com.alsavik.app.mvp.presenter.VideoCallingPresenter
import com.alsavik.app.mvp.ui.adapter.ZegoCustomCommandAdapter
import com.alsavik.app.mvp.view.dialog.GiftPayDialog
import com.alsavik.app.mvp.view.dialog.PromptDialog
import com.alsavik.app.utils.CodecUtil
import com.alsavik.app.utils.SvgaQueuePlayer
import com.alsavik.app.utils.TimeUtils
import com.alsavik.app.zego.ZegoEffectsUtils
import com.alsavik.app.zego.ZegoEngineUtils
import com.alsavik.app.zego.ZegoRoomCallback
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import eventbus.EventBus
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoStreamResourceMode
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoPlayerConfig
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import r4.MapKeys
import contract.VideoCallingView

/**
 * Fragment that acts both as the click listener for every call control and as the presenter's
 * view, so presenter results land in onCallParamsResult, onCallInfo and onCallStarted.
 */
class VideoCallingFragment : BaseFragment<VideoCallingPresenter>(), View.OnClickListener, VideoCallingView {
    /**
     * Shared with the host activity, so follow results and the gift list can be observed by other
     * fragments of that activity as well.
     */
    private val callViewModel: CallVM by activityViewModels()
    private val commonViewModel: CommonVM by activityViewModels()
    /**
     * Assigned in createContentView; every view access in this class depends on that having run
     * first.
     */
    lateinit var binding: VideoCallBinding3

    /**
     * Horizontal strip of recommended gifts, filled from commonViewModel.giftLiveData; tapping an
     * item sends that gift once.
     */
    private val giftAdapter = GiftAdapter2()
    private var promptDialog: PromptDialog? = null
    /**
     * Read from the fragment arguments in initView; bindCallInfo, initEngineAndUser and the event
     * handler read it afterwards, and any read before initView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callPickUpBean: CallPickUpBean
    /**
     * Built once, on the first successful onCallParamsResult, then reused by the gift button and
     * updated by every balance callback.
     */
    private var giftPayDialog: GiftPayDialog? = null
    private var roomState: ZegoRoomState? = null


    // 通话相关状态
    private var useFrontCamera = true
    /**
     * When true, applyVideoState stops the preview and turns the camera off, and startPreviewOn
     * keeps the camera disabled even while it binds a canvas.
     */
    private var cameraOff = false

    // 显示模式
    private val viewMode = ZegoViewMode.ASPECT_FILL

    // UI状态
    private var swapped = false

    // Zego引擎相关
    private var zegoEngine: ZegoExpressEngine? = null


    // 定时器
    private var durationDisposable: Disposable? = null
    /**
     * Handle of the current gift banner's three-second timer; onGiftReceived checks it to decide
     * whether a new gift has to wait in pendingGifts.
     */
    private var giftDisposable: Disposable? = null


    /**
     * Only dismissed in onDestroyView; nothing in this class assigns it.
     */
    private var popupWindow: PopupWindow? = null
    private var svgaQueuePlayer: SvgaQueuePlayer? = null
    private var exitDialog: PromptDialog? = null
    private var micMuted = false
    /**
     * FIFO of gifts that arrived while a banner was showing; showNextGift takes them from index 0.
     */
    private val pendingGifts = ArrayList<CallGiftBean>()
    /**
     * Mirrors the picture-in-picture state so camera events arriving during PiP change
     * playViewVisibility instead of the hidden small view.
     */
    private var inPipMode = false
    /**
     * Visibility the small view should get back when PiP ends; onRemoteCameraStateUpdate writes it
     * while PiP is on.
     */
    private var playViewVisibility = View.VISIBLE

    /**
     * Stream ID of the peer's stream, set when it appears in the room; the swap click does nothing
     * while it is empty.
     */
    private var remoteStreamId: String? = null
    /**
     * Call length in seconds; it starts from the server's duration in bindCallInfo, so a rejoined
     * call keeps counting from where it was, and startRecordTime increments it.
     */
    private var callDuration = 0L


    /**
     * 自动提示消息隐藏
     */
    private val hideTipRunnable = Runnable {
        // Hides the tip and starts the repeating cycle; it is posted once from initView, four
        // seconds after the view is set up.
        binding.tvTip.visibility = View.GONE
        scheduleTipHide()
    }

    /**
     * Together with scheduleTipHide this makes the tip repeat: shown at 124 s, hidden at 128 s,
     * shown again at 244 s, and so on, about four seconds in every two minutes.
     */
    private val showTipRunnable = Runnable {
        binding.tvTip.visibility = View.VISIBLE
        scheduleTipHide()
    }
    /**
     * 自动提示消息隐藏
     */
    private val hideTipOnlyRunnable = Runnable {
        // Hides the tip without scheduling anything, so the cycle continues only through
        // showTipRunnable.
        binding.tvTip.visibility = View.GONE
    }

    override fun createPresenter(): VideoCallingPresenter {
        return VideoCallingPresenter(this)
    }

    fun handleCallBase(callDataBean: CallBaseBean) {

    }


    /**
     * Gift broadcast handler: updates the open pay dialog's balance only when the current user
     * paid, starts the SVGA animation for animated gifts, and then either shows the banner or
     * queues the gift.
     */
    fun onGiftReceived(callGiftBean: CallGiftBean) {
        if ((callGiftBean.data?.call?.payUserId ?: 0L) == MyApplication.getCurrentUser().id) {
            giftPayDialog?.setBalance(callGiftBean.data?.payUserWallet?.gold ?: 0L)
        }
        // Any animateType other than 0 counts as animated; when the gift data is absent the null
        // value also compares unequal to 0, so the null resource is enqueued.
        if (callGiftBean.data?.gift?.animateType != 0) {
            svgaQueuePlayer?.enqueue(callGiftBean.data?.gift?.animateResource)
        }
        // Queueing while pendingGifts is non-empty keeps arrival order: a new gift must not jump
        // ahead of ones already waiting even if no banner timer is running.
        if (pendingGifts.size != 0) {
            pendingGifts.add(callGiftBean)
        } else if (giftDisposable != null && !giftDisposable!!.isDisposed) {
            pendingGifts.add(callGiftBean)
        } else {
            showGift(callGiftBean)
        }
    }

    private val zegoCustomCommandAdapter: ZegoCustomCommandAdapter by lazy {
        ZegoCustomCommandAdapter()
    }

    /**
     * Appends a chat command to the overlay list, binding the layout manager and adapter the first
     * time it is called, and keeps at most five entries.
     */
    fun addCommandMessage(bean: ZegoCustomCommandBean) {
        if (binding.msgRecyclerView.layoutManager == null) {
            binding.msgRecyclerView.layoutManager = LinearLayoutManager(context)
        }

        if (binding.msgRecyclerView.adapter == null) {
            binding.msgRecyclerView.adapter = zegoCustomCommandAdapter
            val list = ArrayList<ZegoCustomCommandBean>()
            list.add(bean)
            zegoCustomCommandAdapter.setNewData(list)
        } else {
            // A rolling window: with five messages shown, the oldest is removed before the new one
            // is added, so the count stays at five.
            if (zegoCustomCommandAdapter.data.size >= 5) {
                zegoCustomCommandAdapter.remove(0)
            }
            zegoCustomCommandAdapter.addData(bean)
        }
    }

    /**
     * Joins the call's room with the server token and registers zegoEventHandler; the room-state
     * callbacks then do the publishing, so no stream starts here.
     */
    fun initEngineAndUser() {
        val zegoEngine = ZegoEffectsUtils.getEngine()
        try {
            ZegoEngineUtils.loginRoom(context, zegoEngine, callPickUpBean.data?.call?.roomId,
                callPickUpBean.data?.token, true, zegoEventHandler )
        } catch (e: NullPointerException) {
            val sw = StringWriter()
            e.printStackTrace(PrintWriter(sw))
            val stacktrace = JsonUtils.toJson(callPickUpBean) + " " + sw.toString()
            throw RuntimeException(stacktrace)
        }
        // Free seconds granted for this call; 0 or a missing value skips the free-time countdown
        // and its tip entirely.
        val freeDuration: Long = callPickUpBean.data?.call?.freeDuration ?: 0L
        if (freeDuration > 0) {
            binding.tvVideoCallClarityTips.visibility = View.VISIBLE
            val freeLeft = Ref.LongRef().apply { element = freeDuration }
            // Emits one tick per second, freeDuration times, then completes; with freeDuration 30
            // there are ticks 0 to 29, and after about 30 s the completion hides the tip. freeLeft
            // is shared between the subscribe hook and the per-tick updater.
            val freeDisposable = Observable
                .interval(1, TimeUnit.SECONDS)
                .take(freeDuration)
                .compose(RxSchedulers.ioToMainTransformer())
                .doOnSubscribe {
                    FreeDurationDecrement(freeLeft)(it)
                }
                .subscribe({ aLong ->
                    val monologueSecond = freeDuration - (aLong + 1)
                    FreeDurationTipUpdater(freeLeft, this@VideoCallingFragment)(aLong)
                }, { throwable ->
                    throwable.printStackTrace()
                }, {
                    binding.tvVideoCallClarityTips.visibility = View.GONE
                })
            // Registered with the presenter so the countdown's lifetime is tied to the presenter,
            // not to this fragment's own timers.
            presenter.addDisposable(freeDisposable)
        }
        // Captures the engine's current mute state so startPublishing reapplies it and the mic
        // button toggles from the real value.
        micMuted = zegoEngine.isMicrophoneMuted()
    }

    /**
     * Handler for room events; each callback except the remote-camera one first checks that the
     * event belongs to this call's room ID.
     */
    private val zegoEventHandler = object : IZegoEventHandler() {
        override fun onRoomStateUpdate(
            roomID: String?,
            state: ZegoRoomState?,
            errorCode: Int,
            extendedData: JSONObject?
        ) {
            if (roomID != callPickUpBean?.data?.call?.roomId) {
                return
            }
            roomState = state
            // The !! throws on a null state. CONNECTED starts publishing and the duration timer;
            // the NullPointerException catch still removes the loading view so the screen does not
            // stay blocked.
            if (state!! == ZegoRoomState.CONNECTED) {
                try {
                    callPickUpBean?.data?.call?.roomId?.let {
                        startPublishing(
                            ZegoEffectsUtils.getEngine(),
                            it
                        )
                    }
                    // Passes callDuration so the timer continues from the server duration loaded
                    // in bindCallInfo rather than from zero.
                    startRecordTime(callDuration)
                    binding.loading.visibility = View.GONE
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    binding.loading.visibility = View.GONE
                }
            } else if (state == ZegoRoomState.DISCONNECTED) {
                // Losing the room ends the call through the same Event that the stop button posts,
                // tagged with its own reason.
                EventBus.post(
                    Event(
                        "conversation_type",
                        "end",
                        mapOf("reason" to "ZegoRoomState.DISCONNECTED")
                    )
                )
            } else if (state == ZegoRoomState.CONNECTING) {
                binding.loading.visibility = View.VISIBLE
                // While reconnecting, the preview and camera are set again from cameraOff and
                // swapped so the local video matches the controls once the room returns.
                applyVideoState(ZegoEffectsUtils.getEngine())
            }
        }
        override fun onRoomStreamUpdate(
            roomID: String?,
            updateType: ZegoUpdateType?,
            streamList: ArrayList<ZegoStream>?,
            extendedData: JSONObject?
        ) {
            if (roomID != callPickUpBean?.data?.call?.roomId) {
                return
            }
            // Only added streams are handled; removed streams are ignored here, and the peer
            // leaving is caught in onRoomUserUpdate.
            if (updateType == ZegoUpdateType.ADD && (streamList != null) && streamList.size > 0) {
                for (stream in streamList) {
                    AppLog.logError(
                        "onRoomStreamUpdate",
                        "streamID" + stream.streamID + " userID=" + stream.user.userID
                    )
                    // Works out the peer: if the current user started the call the peer is
                    // toUserId, otherwise fromUserId; a missing call makes the peer ID 0.
                    val isCaller = callPickUpBean?.data?.call?.let {
                        it.fromUserId == MyApplication.getCurrentUser().id
                    } == true
                    val peerUserId = if (isCaller) {
                        callPickUpBean?.data?.call?.toUserId ?: 0L
                    } else {
                        callPickUpBean?.data?.call?.fromUserId ?: 0L
                    }
                    // Peers join with the user ID "eve" followed by their numeric ID, so peer 42
                    // matches "eve42"; streams from anyone else in the room are not played.
                    if (stream.user.userID == "eve$peerUserId") {
                        remoteStreamId = stream.streamID
                        // Uses the zegoEngine field, which only startPreviewOn assigns; while it
                        // is still null the safe call inside startPlayingView plays nothing.
                        startPlayingView(remoteStreamId, zegoEngine, binding.fullVideo) //开始拉流
                    }
                }
            }
        }

        override fun onRoomUserUpdate(roomID: String?, updateType: ZegoUpdateType?, list: ArrayList<ZegoUser>?) {
            // Only user deletions are handled; the peer leaving the room ends the call, while
            // other users leaving do nothing.
            if (updateType == ZegoUpdateType.DELETE && list != null) {
                if (roomID != callPickUpBean?.data?.call?.roomId) {
                    return
                }
                val isCaller = callPickUpBean?.data?.call?.let {
                    it.fromUserId == MyApplication.getCurrentUser().id
                } == true
                val peerUserId = if (isCaller) {
                    callPickUpBean?.data?.call?.toUserId ?: 0L
                } else {
                    callPickUpBean?.data?.call?.fromUserId ?: 0L
                }
                for (user in list) {
                    if (user.userID == "eve$peerUserId") {
                        EventBus.post(
                            Event(
                                "conversation_type",
                                "end",
                                mapOf("reason" to "onRoomUserUpdate")
                            )
                        )
                    }
                }
            }
        }

        // Tracks the peer's camera: the remote video is in the small view when swapped and in the
        // full view otherwise, and only that view is hidden or shown. The streamID is not checked.
        override fun onRemoteCameraStateUpdate(streamID: String, state: ZegoRemoteDeviceState) {
            if (state == ZegoRemoteDeviceState.OPEN) {
                if (swapped) {
                    // In PiP the small view is kept hidden, so the wanted state is stored and
                    // onPictureInPictureModeChanged applies it when PiP ends.
                    if (inPipMode) playViewVisibility = View.VISIBLE
                    else binding.tvPlayView.visibility = View.VISIBLE
                } else {
                    binding.fullVideo.visibility = View.VISIBLE
                }
            } else {
                if (swapped) {
                    if (inPipMode) playViewVisibility = View.INVISIBLE
                    else binding.tvPlayView.visibility = View.INVISIBLE
                } else {
                    binding.fullVideo.visibility = View.INVISIBLE
                }
            }
        }


        // Shows non-empty custom commands from this room as incoming messages in the overlay list.
        override fun onIMRecvCustomCommand(roomID: String?, fromUser: ZegoUser?, command: String?) {
            if (roomID == callPickUpBean?.data?.call?.roomId) {
                if (StringUtils.isNotEmpty(command)) {
                    val commandBean = ZegoCustomCommandBean(command ?: "", null, MsgDirectionEnum.In)
                    addCommandMessage(commandBean)
                }
            }
        }
    }

    /**
     * Runs the activity full screen with hidden bars and sends keyboard show and hide events to
     * onKeyboardVisibilityChanged, which swaps the button row for the input row.
     */
    fun setupStatusBar() {
        ImmersionBar.with(context as FragmentActivity).fullScreen(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .keyboardEnable(true)
            .setOnKeyboardListener { isPopup, keyboardHeight ->
                onKeyboardVisibilityChanged(isPopup, keyboardHeight)
            }
    }

    fun inPipModeNow(): Boolean {
        return inPipMode
    }

    /**
     * Sends text to everyone in the call's room as a Zego custom command; the result arrives
     * asynchronously in onCommandSent.
     */
    fun sendCustomCommand(command: String) {
        val engine = ZegoEffectsUtils.getEngine()
        val roomId = callPickUpBean?.data?.call?.roomId
        engine.sendCustomCommand(roomId, command, null) { errorCode ->
            onCommandSent(command, errorCode)
        }
    }

    /**
     * Error code 0 means the command was delivered: only then is it added to the list as outgoing
     * and the input cleared; any other code shows an error toast and keeps the text.
     */
    fun onCommandSent(command: String, errorCode: Int) {
        if (errorCode == 0) {
            addCommandMessage(ZegoCustomCommandBean(command, null, MsgDirectionEnum.Out))
            binding.editVideoCallMsg.setText("")
            KeyboardUtil.hideKeyboard(activity)
        } else {
            ToastUtil.showToastById(context, R.string.a5y)
        }
    }

    /**
     * Sends one unit of a single gift straight away; an ID of -1, 0 or null shows a toast and
     * sends nothing.
     */
    fun sendGift(gift: GiftBean?) {
        if (gift?.id == -1 || gift?.id == 0 || gift?.id == null) {
            ToastUtil.showToastById(context, R.string.a_e)
            return
        }
        val call = callPickUpBean?.data?.call
        gift?.id?.let {
            // Compared with onGiftPurchaseResult, the 1 is the pay number and the final 0 the
            // count; a missing call ID is sent as 0.
            presenter.startCall(
                activity,
                it, 1, call?.id ?: 0L, 0
            )
        }
    }

    /**
     * Fills the header with the other party: when the current user is fromUser the peer is toUser,
     * otherwise fromUser.
     */
    fun bindCallInfo() {
        val user = if (callPickUpBean?.data?.fromUser?.let {
                MyApplication.getCurrentUser().id ==
                        it.id
            } == true
        ) {
            callPickUpBean?.data?.toUser
        } else {
            callPickUpBean?.data?.fromUser
        }
        binding.tvNickname.text = user?.nickname
        if (user != null) {
            binding.ivRegion.setImageResource(user.getRegionIv(context as FragmentActivity))
        }
        // Seeds callDuration from the server so both the label and the later timer start from the
        // time already spent.
        callDuration = callPickUpBean?.data?.call?.duration ?: 0L
        (binding.btnFollow.parent as View).visibility = if (user?.liked == 1) View.GONE else View.VISIBLE
        binding.tvDuration.text = TimeUtils.formatDuration(callDuration)
    }

    override fun initData() {
        bindCallInfo()
        initEngineAndUser()
        commonViewModel.loadGiftList()
    }

    override fun initView(view: View) {
        // The cast followed by !! throws if the argument is missing or of another type, so the
        // fragment cannot start without call data.
        callPickUpBean = (arguments?.getSerializable("CallPickUpBean") as? CallPickUpBean)!!
        val tipText = "@" + getString(R.string.xa)
        val spannableString = SpannableString(tipText)
        val drawable = requireContext().getDrawable(R.mipmap.i4)!!
        val iconSize = SizeUtils.dp2px(15f)
        drawable.bounds = Rect(0, 0, iconSize, iconSize)
        // The icon covers index 0 to 1, which is the leading "@", so the 15 dp drawable shows in
        // place of that character before the tip text.
        spannableString.setSpan(ImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvTip.text = spannableString
        binding.tvTip.postDelayed(hideTipRunnable, 4000L)
        binding.btnFollow.setSingleClick {
            val user = if (callPickUpBean.data?.fromUser?.let {
                    it.id == MyApplication.getCurrentUser().id
                } == true
            ) {
                callPickUpBean.data?.toUser
            } else {
                callPickUpBean.data?.fromUser
            }
            if (user != null) {
                // The follow target is the peer, chosen the same way as in bindCallInfo; the
                // button's container hides only after followLiveData reports success.
                callViewModel.follow(user.id.toString())
            }
        }
        callViewModel.followLiveData.observe(this) { response ->
            if (response.isSuccess) {
                (binding.btnFollow.parent as View).visibility = View.GONE
            }
            ToastUtils.showShort(response.msg)
        }
        // An empty recommendList leaves the current strip as it is rather than clearing it.
        commonViewModel.giftLiveData.observe(this) { entity ->
            if (entity.recommendList.isNotEmpty()) {
                giftAdapter.setData(entity.recommendList)
            }
        }
        binding.tvSend.setSingleClick(this)
        LiveDataBus.with("recharge_dialog_result", RechargeDialogResultEntity::class.java).observe(this) {
            SpecialOfferDialogs.onRechargeResult(it, childFragmentManager)
        }
        // A peer's gift request arrives as JSON on the bus; a parsed gift fills and shows the
        // request panel, and the click on that panel sends it.
        LiveDataBus.with("ws/gift/askFor", String::class.java).observe(this) {
            val wsGiftBean = JsonUtils.fromJson(it, WsGiftBean::class.java)
            askForGift = wsGiftBean?.data
            if (askForGift != null) {
                binding.clAskForGift.visibility = View.VISIBLE
                binding.tvGiftName.text = askForGift!!.name
                binding.tvGiftPrice.text = "${askForGift!!.value} coins"
                ImageLoader.loadImage(requireContext(), binding.ivGift, askForGift!!.icon)
            }
        }
    }

    override fun setupListeners(view: View) {
        // Animated gifts play in order through this player; onGiftReceived enqueues into it, so it
        // must be created before any gift event arrives.
        svgaQueuePlayer = SvgaQueuePlayer(context, binding.svgaGift)
        svgaQueuePlayer!!.init(false)
        binding.btnStop.setOnClickListener(this)
        binding.btnGift.setOnClickListener(this)
        binding.tvPlayView.setOnClickListener(this)
        binding.btnChat.setOnClickListener(this)
        binding.flMessage.setOnClickListener(this)
        binding.btnCamera.setOnClickListener(this)
        binding.btnCameraSwitch.setOnClickListener(this)
        binding.iBtnVideoCallMsgSend.setOnClickListener(this)
        binding.iBtnVideoCallAutoTran.setOnClickListener(this)
        // These two controls are found by ID rather than through the binding; their clicks are
        // handled in onClick like the others.
        view.findViewById<View>(R.id.fb).setOnClickListener(this)
        view.findViewById<View>(R.id.f5).setOnClickListener(this)
        // 添加文本变化监听器
        binding.editVideoCallMsg.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // 动态控制发送按钮状态
                binding.iBtnVideoCallMsgSend.isEnabled = StringUtils.isNotEmpty(s?.toString())
            }
        })
        // 禁用换行输入
        KeyboardUtil.blockNewlineInput(binding.editVideoCallMsg)
        // The keyboard's action key sends the current text; returning false for empty text lets
        // the system handle the action normally.
        binding.editVideoCallMsg.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                val text = v?.text.toString()
                if (StringUtils.isEmpty(text)) {
                    return false
                }
                sendCustomCommand(text)
                // The field is cleared here before the send result is known, and onCommandSent
                // clears it again on success.
                binding.editVideoCallMsg.setText("")
                return true
            }
        })
        // clipToOutline is needed for the outline from RoundOutlineProvider to actually clip the
        // small video.
        binding.tvPlayView.clipToOutline = true
        binding.tvPlayView.outlineProvider = RoundOutlineProvider()
        binding.rvGift.adapter = giftAdapter
        binding.rvGift.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvGift.addItemDecoration(ListDividerDecoration().setDividerSizeDp(12f))
        giftAdapter.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener<GiftItemBinding, GiftBean> {
            override fun onItemClick(
                view: View,
                data: GiftBean,
                position: Int,
                binding: GiftItemBinding
            ) {
                sendGift(data)
            }
        })
        // Called last so the keyboard listener is in place only after the views it toggles are
        // wired.
        setupStatusBar()
    }

    /**
     * Keyboard closed brings back the bottom buttons and hides the input row; keyboard open only
     * hides the buttons, because the input row is shown by the click that opened the keyboard.
     */
    fun onKeyboardVisibilityChanged(isPopup: Boolean, keyboardHeight: Int) {
        if (!isPopup) {
            binding.llVideoCallInput.visibility = View.GONE
            binding.bottomGroup.visibility = View.VISIBLE //显示按钮组
            binding.ivMessage.setImageResource(R.mipmap.ay)
        } else {
            binding.bottomGroup.visibility = View.GONE //隐藏按钮组
            binding.ivMessage.setImageResource(R.mipmap.az)
        }
    }

    /**
     * Answer to fetchCallParams: needs both the gift list and the wallet JSON, and returns without
     * a dialog or any message if either is empty; a failed request shows a toast.
     */
    override fun onCallParamsResult(success: Boolean, resultData: Map<String, String>) {
        if (success) {
            val giftJson = resultData[MapKeys.giftList]
            val extraJson = resultData[MapKeys.extra]
            val balanceJson = resultData[MapKeys.wallet]
            if (StringUtils.isEmpty(giftJson)) return
            if (StringUtils.isEmpty(balanceJson)) return

            val giftListBean = JsonUtils.fromJson(giftJson, GiftListBean::class.java)
            val wallet = JsonUtils.fromJson(balanceJson, MyWalletBean::class.java)
            // The dialog is shown at once, and its pay listener routes purchases through
            // onGiftPurchaseResult to the presenter.
            giftPayDialog = GiftPayDialog(
                context as FragmentActivity, giftListBean, null,
                wallet.data?.wallet?.gold.toString()
            ).apply {
                setPayListener { payNum, goodsId, count ->
                    onGiftPurchaseResult(payNum, goodsId, count)
                }
                show()
            }
        } else {
            ToastUtil.showToastById(context, R.string.a69)
        }
    }


    /**
     * Purchase chosen in the pay dialog: goodsId -1 means nothing valid was selected and only a
     * toast is shown; otherwise the count and pay number are passed on with the call ID.
     */
    fun onGiftPurchaseResult(payNum: Int, goodsId: Int, count: Int) {
        if (goodsId == -1) {
            ToastUtil.showToastById(context, R.string.a_e)
            return
        }
        val call = callPickUpBean?.data?.call
        val callId = call?.id ?: 0L
        presenter.startCall(activity, goodsId, payNum, callId, count)
    }

    /**
     * Shows or hides the gift button, the banner area and the SVGA view together, as PiP needs.
     */
    fun setGiftViewsVisibility(i: Int) {
        binding.btnGift.visibility = i
        binding.vfConversationGift.visibility = i
        binding.svgaGift.visibility = i
    }


    /**
     * Shows the oldest waiting gift and removes it from the queue; an empty queue does nothing.
     */
    fun showNextGift() {
        if (pendingGifts.size != 0) {
            val callGiftBean: CallGiftBean = pendingGifts[0]
            showGift(callGiftBean)
            pendingGifts.remove(callGiftBean)
        }
    }

    /**
     * Refreshes the pay dialog's balance from the wallet JSON; missing gold sets 0, and without a
     * dialog nothing happens.
     */
    override fun onCallInfo(balanceJson: String) {
        val bean = JsonUtils.fromJson(balanceJson, MyWalletBean::class.java)
        giftPayDialog?.let {
            it.setBalance(bean.data?.wallet?.gold ?: 0L)
        }
    }

    fun showGift(callGiftBean: CallGiftBean) {
        showGiftItem(callGiftBean)
    }

    /**
     * 显示礼物的tips
     * @param data
     */
    fun showGiftItem(data: CallGiftBean) {

        // An older banner is removed at once, so at most one gift banner is shown at a time.
        if (binding.vfConversationGift.childCount != 0) {
            val removeView = binding.vfConversationGift.getChildAt(0)
            val leftOut = AnimationUtils.loadAnimation(activity, R.anim.p)
            removeView.animation = leftOut
            binding.vfConversationGift.removeView(removeView)
        }
        // Cancels the previous banner's timer so it cannot remove the banner added below.
        disposeGiftTimer()
        val topTipBinding = ConversationGiftBinding.inflate(layoutInflater)
        ImageLoader.loadImage(context, topTipBinding.civGiftAvatar, data.data?.fromUser?.avatar)
        topTipBinding.tvGiftNickName.text = data.data?.fromUser?.nickname
        topTipBinding.tvGiftName.text = StringUtils.format(ResourceUtils.getString(context, R.string.a4n), data.data?.gift?.name)
        ImageLoader.loadImage(context, topTipBinding.ivGift, data.data?.gift?.icon)
        topTipBinding.tvGiftCount.text = StringUtils.format("×%d", data.data?.number)
        val rightIn = AnimationUtils.loadAnimation(activity, R.anim.o)
        topTipBinding.root.animation = rightIn
        binding.vfConversationGift.addView(topTipBinding.root)

        // Three ticks one second apart, so the banner is removed about three seconds after it
        // appears; onSubscribe stores the handle so onGiftReceived can see that a banner is
        // active.
        Observable.interval(1, TimeUnit.SECONDS).take(3).compose(RxSchedulers.ioToMainTransformer()).subscribe(object : DefaultObserver<Long>() {
            override fun onComplete() {
                if (binding.vfConversationGift.childCount != 0) {
                    val removeView = binding.vfConversationGift.getChildAt(binding.vfConversationGift.childCount - 1)
                    val leftOut = AnimationUtils.loadAnimation(activity, R.anim.p)
                    removeView.animation = leftOut
                    binding.vfConversationGift.removeView(removeView)
                    // The listener is given this fragment and gets the exit animation's end event;
                    // showNextGift is the method here that takes the next queued gift.
                    leftOut.setAnimationListener(AnimationEndListener(this@VideoCallingFragment))
                }
            }

            override fun onSubscribe(d: Disposable) {
                giftDisposable = d
            }
        })
    }

    /**
     * Plays a stream on the given TextureView with the same fill mode and background as the
     * preview; ONLY_RTC keeps playback on the RTC resource, and a null engine plays nothing.
     */
    fun startPlayingView(streamId: String?, engine: ZegoExpressEngine?, view: TextureView?) {
        val playCanvas = ZegoCanvas(view)
        playCanvas.viewMode = viewMode
        playCanvas.backgroundColor = Color.parseColor("#80FF9BAC")
        val config = ZegoPlayerConfig()
        config.resourceMode = ZegoStreamResourceMode.ONLY_RTC
        engine?.startPlayingStream(streamId, playCanvas, config)
    }

    /**
     * Binds the local preview to a view and stores the engine in zegoEngine; the camera is enabled
     * only when cameraOff is false, so a preview can be bound while the camera stays dark.
     */
    fun startPreviewOn(engine: ZegoExpressEngine, view: TextureView?) {
        zegoEngine = engine
        view?.visibility = View.VISIBLE
        val canvas = ZegoCanvas(view)
        canvas.viewMode = viewMode
        canvas.backgroundColor = Color.parseColor("#80FF9BAC")
        engine.startPreview(canvas)
        engine.enableCamera(!cameraOff)
    }

    /**
     * Publishes the local stream under roomId_userId, for example room "r1" and user 7 give
     * "r1_7".
     */
    fun startPublishing(engine: ZegoExpressEngine, roomId: String) {
        val userId = MyApplication.getCurrentUser().id
        val streamID = "$roomId" + "_" + "$userId"
        // The codec is set from the call's rtcConfig before publishing starts.
        CodecUtil.setCodecName(callPickUpBean.data?.rtcConfig?.videoDecoder)
        engine.startPublishingStream(streamID)
        // Reapplies the mute state captured at login or set by the mic button, so a reconnect does
        // not unmute the user.
        engine.muteMicrophone(micMuted)
    }

    /**
     * Result of a gift send: the returned gold becomes the dialog balance (0 if missing) and a
     * toast confirms.
     */
    override fun onCallStarted(resultData: String) {
        val giftSendBackBean = JsonUtils.fromJson(resultData, GiftSendBackBean::class.java)
        giftPayDialog?.setBalance(giftSendBackBean.data?.gold ?: 0)
        ToastUtil.showToastById(context, R.string.a_k)
    }

    override fun createContentView(): View {
        binding = VideoCallBinding3.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Disposing first means a reconnect that calls this again never leaves two timers adding to
     * the same counter.
     */
    fun startRecordTime(callDuration: Long) {
        // The first tick comes after one second, then one every second. Each tick adds
        // one and redraws the label on the main thread.
        disposeDurationTimer()
        durationDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                this.callDuration++
                binding.tvDuration.text = TimeUtils.formatDuration(this.callDuration)
            }
    }

    /**
     * Nulling the field after dispose lets the next start and a later onDestroy skip an old
     * handle.
     */
    fun disposeDurationTimer() {
        durationDisposable?.dispose()
        durationDisposable = null
    }

    /**
     * Set to null so onGiftReceived treats the banner slot as free until showGiftItem subscribes
     * again.
     */
    fun disposeGiftTimer() {
        giftDisposable?.dispose()
        giftDisposable = null
    }

    // 4秒后隐藏提示，2分钟后再次显示
    fun scheduleTipHide() {
        binding.tvTip.postDelayed(hideTipOnlyRunnable, 4000L)
        binding.tvTip.postDelayed(showTipRunnable, 120000L)
    }

    /**
     * Posts the same end Event as a lost room, with reason "btn_stop"; it is called only after
     * confirmation in the stop dialog.
     */
    fun endCallByUser() {
        EventBus.post(Event("conversation_type", "end", mapOf("reason" to "btn_stop")))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.f1 -> {
                // 摄像头开关
                if (cameraOff) binding.ivCamera.setImageResource(R.mipmap.hx)
                else {
                    binding.ivCamera.setImageResource(R.mipmap.hw)
                }
                cameraOff = !cameraOff
                val engine = ZegoEffectsUtils.getEngine()
                applyVideoState(engine)
            }

            R.id.f2 -> {
                // 摄像头切换
                useFrontCamera = !useFrontCamera
                // Only the camera source changes; the preview canvas stays on the same view.
                ZegoEffectsUtils.getEngine().useFrontCamera(useFrontCamera)
            }

            R.id.f4, R.id.lu -> {
                // 消息输入框
                binding.llVideoCallInput.visibility = View.VISIBLE
                KeyboardUtil.showKeyboard(activity, binding.editVideoCallMsg)
            }

            R.id.f5 -> {
                // 充值按钮
                val toUserId = if (callPickUpBean?.data?.call?.let {
                        MyApplication.getCurrentUser().id ==
                                it.fromUserId
                    } == true
                ) {
                    callPickUpBean?.data?.call?.toUserId
                } else {
                    callPickUpBean?.data?.call?.fromUserId
                }
                AppNavigator.showRechargeDialog(requireContext(), 0, "from=videoCall&toUserId=$toUserId&position=recharge")
            }

            R.id.btn_gift -> {
                // 礼物按钮
                if (giftPayDialog == null) {
                    presenter.fetchCallParams()
                } else {
                    giftPayDialog?.show()
                }
            }

            R.id.fb -> {
                // 麦克风开关
                micMuted = !micMuted
                // The selected state mirrors muted, so the button looks selected while the mic is
                // off.
                v.isSelected = micMuted
                ZegoEffectsUtils.getEngine().muteMicrophone(micMuted)
            }

            R.id.btn_stop -> {
                // 结束通话按钮
                if (promptDialog == null) {
                    promptDialog = PromptDialog(requireContext(), 1)
                }
                // The dialog is created once; its confirm listener is set on every tap before it
                // is shown.
                promptDialog?.setHelpListener { endCallByUser() }
                promptDialog?.show()
            }

            R.id.n1 -> {
                // 发送文本消息
                val msg = binding.editVideoCallMsg.getText().toString()
                if (StringUtils.isNotEmpty(msg)) {
                    sendCustomCommand(msg)
                }
            }

            R.id.n0 -> {
                // 自动翻译开关
                binding.iBtnVideoCallAutoTran.isSelected = !binding.iBtnVideoCallAutoTran.isSelected
                zegoCustomCommandAdapter.setAutoTranslate(!binding.iBtnVideoCallAutoTran.isSelected)
                if (!binding.iBtnVideoCallAutoTran.isSelected) {
                    ToastUtil.showToastById(context, R.string.a4u)
                } else {
                    ToastUtil.showToastById(context, R.string.a4t)
                }
            }

            R.id.a8b -> {
                // 视频切换
                if (StringUtils.isEmpty(remoteStreamId)) {
                    return
                }
                swapped = !swapped
                // Swapping on moves the remote video to the small view, but only if it was visible
                // in the full view, and puts the local preview in the full view.
                if (swapped) {
                    if (binding.fullVideo.visibility == View.VISIBLE) {
                        binding.tvPlayView.visibility = View.VISIBLE
                        startPlayingView(remoteStreamId, ZegoEffectsUtils.getEngine(), binding.tvPlayView)
                    } else {
                        binding.tvPlayView.visibility = View.GONE
                    }
                    startPreviewOn(ZegoEffectsUtils.getEngine(), binding.fullVideo)
                } else {
                    // Swapping off puts the preview back in the small view, or hides that view if
                    // the camera is off, and plays the remote stream full screen again.
                    if (!cameraOff) {
                        startPreviewOn(ZegoEffectsUtils.getEngine(), binding.tvPlayView)
                    } else {
                        binding.tvPlayView.visibility = View.INVISIBLE
                        binding.fullVideo.visibility = View.VISIBLE
                    }
                    startPlayingView(remoteStreamId, ZegoEffectsUtils.getEngine(), binding.fullVideo)

                }
            }
            R.id.a93 -> {
                // Sends the gift the peer asked for, then hides and clears the request so a second
                // tap cannot send it again.
                sendGift(askForGift)
                binding.clAskForGift.visibility = View.GONE
                askForGift = null
            }

            else -> {

            }
        }
    }

    /**
     * Set from the "ws/gift/askFor" bus message and cleared after it is sent.
     */
    private var askForGift: GiftBean? = null
    /**
     * 释放界面资源
     */
    override fun onDestroy() {
        // Stops the call timer and the banner timer so neither ticks after the fragment is gone.
        disposeDurationTimer()
        disposeGiftTimer()

        super.onDestroy()
    }

    /**
     * 清理资源
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Removes all posted tip runnables because they keep rescheduling each other and would
        // keep touching the tip view after the view is destroyed.
        binding.tvTip.removeCallbacks(hideTipRunnable)
        binding.tvTip.removeCallbacks(showTipRunnable)
        binding.tvTip.removeCallbacks(hideTipOnlyRunnable)
        promptDialog?.dismiss()
        giftPayDialog?.dismiss()
        exitDialog?.dismiss()
        popupWindow?.dismiss()
        KeyboardUtil.hideKeyboard(activity)
        // Removes this room handler from ZegoRoomCallback and then leaves the room, so no later
        // room event reaches this fragment.
        ZegoRoomCallback.INSTANCE.removeEventHandler(zegoEventHandler)
        ZegoEffectsUtils.getEngine().logoutRoom()
    }

    /**
     * 画中画模式
     * @param isInPictureInPictureMode
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // In PiP the gift views and the small video are hidden; leaving PiP restores the small
        // view from playViewVisibility, which remote camera events may have changed meanwhile.
        inPipMode = isInPictureInPictureMode
        if (isInPictureInPictureMode) {
            setGiftViewsVisibility(View.GONE)
            binding.tvPlayView.visibility = View.INVISIBLE
        } else {
            setGiftViewsVisibility(View.VISIBLE)
            binding.tvPlayView.visibility = playViewVisibility
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the wallet on every resume, for example after recharging, and the result
        // arrives in onCallInfo.
        presenter.fetchCallInfo()
    }
    /**
     * Applies cameraOff and swapped to both views and the engine; it is called after the camera
     * toggle and while the room is reconnecting.
     */
    fun applyVideoState(engine: ZegoExpressEngine) {
        if (cameraOff) {
            // With the camera off only the view holding the remote video stays visible: the full
            // view when not swapped, the small view when swapped.
            if (swapped) {
                binding.fullVideo.visibility = View.INVISIBLE
                binding.tvPlayView.visibility = View.VISIBLE
            } else {
                binding.fullVideo.visibility = View.VISIBLE
                binding.tvPlayView.visibility = View.INVISIBLE
            }
            ZegoEffectsUtils.getEngine().stopPreview()
            ZegoEffectsUtils.getEngine().enableCamera(false)
        } else {
            binding.fullVideo.visibility = View.VISIBLE
            binding.tvPlayView.visibility = View.VISIBLE
            // With the camera on both views are shown and the preview goes into whichever view the
            // remote video is not using.
            if (swapped) {
                startPreviewOn(engine, binding.fullVideo)
            } else {
                startPreviewOn(engine, binding.tvPlayView)
            }
            ZegoEffectsUtils.getEngine().enableCamera(true)
        }
    }
}
