/*
 * Runs a simulated video call screen: a prerecorded call video plays through ExoPlayer while the
 * device's front camera is previewed through the Zego engine, and a timer shows the elapsed call
 * time. The call data arrives as a serialized CallDialBean argument read in initView, and
 * setupListeners and pickUpCall then use it to find the other party and the video. Incoming gifts
 * go through enqueueGift, which may start an SVGA animation and either shows a banner at once or
 * queues it. Each banner stays about three seconds, and its exit animation calls showNext for the
 * next queued gift. Most buttons route to pickUpCall, which opens the recharge dialog, and the
 * stop button posts a call-end event after confirmation.
 */
package com.alsavik.app.mvp.ui.fragment

import android.graphics.Color
import android.view.TextureView
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.alsavik.masti.R
import app.lorletor.alsavik.util.AppNavigator
import app.base.BaseFragment
import app.base.ImageLoader
import app.base.RxSchedulers
import app.ui.binding.GiftItemBinding2 as ItemGiftBinding
import app.ui.binding.VideoCallBinding2
import com.base.common.util.event.Event
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.CallGiftBean
import com.alsavik.app.mvp.presenter.FakeVideoPresenter
import com.alsavik.app.mvp.view.dialog.GiftPayDialog
import com.alsavik.app.mvp.view.dialog.PromptDialog
import com.alsavik.app.utils.TimeUtils
import com.alsavik.app.utils.SvgaQueuePlayer
import com.alsavik.app.zego.ZegoEffectsUtils
import contract.ErrorReporter
import eventbus.EventBus
import app.decoration.setSingleClick
import io.reactivex.disposables.Disposable
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import java.util.concurrent.TimeUnit
import app.toast.ToastManager
import app.util.DefaultObserver
import app.util.ResourceUtils
import app.util.StringUtils

class FakeVideoCallIngFragment : BaseFragment<FakeVideoPresenter>(), View.OnClickListener, ErrorReporter {
    private lateinit var viewBinding: VideoCallBinding2
    private var callDialBean: CallDialBean? = null
    private var coinBalanceView: GiftPayDialog? = null
    private var exitDialog: PromptDialog? = null

    /**
     * Gifts waiting for the banner slot, in arrival order; showNext always takes index 0.
     */
    private val pendingGifts = ArrayList<CallGiftBean>()
    /**
     * Subscription of the current banner's three-second timer; while it is non-null and not
     * disposed, enqueueGift treats a banner as on screen and queues new gifts.
     */
    private var giftDisposable: Disposable? = null
    private var player: ExoPlayer? = null
    /**
     * Also handed to the presenter in startCallTimer, which holds it for disposal.
     */
    private lateinit var durationDisposable: Disposable
    private var giftAnimator: SvgaQueuePlayer? = null

    override fun initData() {
        // Counting starts at zero with no delay.
        startCallTimer(0)
    }

    override fun setupListeners(view: View) {
        giftAnimator = SvgaQueuePlayer(context, viewBinding.svgaGift)
        giftAnimator?.init(false)
        // The other party is the caller unless the caller is the current user, in which case it is
        // the callee; for example, fromUser id 7 with current user 7 picks toUser.
        var toUser = callDialBean?.data?.fromUser
        if (toUser != null && toUser.id == MyApplication.getCurrentUser().id) {
            toUser = callDialBean?.data?.toUser
        }
        if (toUser != null) {
            viewBinding.ivRegion.setImageResource(toUser.getRegionIv(context as FragmentActivity))
        }
        viewBinding.tvNickname.text = toUser?.nickname
        val engine = ZegoEffectsUtils.getEngine()
        startPreview(engine, viewBinding.tvPlayView)
        player = ExoPlayer.Builder(requireContext()).build()
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // The loading overlay stays until the media reports STATE_READY, and playback is
                // started explicitly at that point.
                if (playbackState == Player.STATE_READY) {
                    viewBinding.loading.visibility = View.GONE
                    player?.play()
                }
            }
        })
        viewBinding.playerView.setPlayer(player)
        // Audio plays only when call data exists and its mute flag is false; with no call object
        // the video is silenced.
        var playAudio = callDialBean?.data?.call != null && !callDialBean?.data?.call?.mute!!
        if (!playAudio) {
            player?.setVolume(0f)
        }
        // A missing path becomes an empty URI, and setMediaItem and prepare still run with it.
        val videoPath = callDialBean?.data?.call?.videoPath ?: ""
        val mediaItem = MediaItem.fromUri(videoPath)
        player?.setMediaItem(mediaItem)
        player?.prepare()
        viewBinding.btnStop.setOnClickListener(this)
        viewBinding.btnGift.setOnClickListener(this)
        viewBinding.btnCoin.setOnClickListener(this)
        viewBinding.btnMic.setOnClickListener(this)
        viewBinding.btnCamera.setOnClickListener(this)
        viewBinding.btnCameraSwitch.setOnClickListener(this)
        // The chat button uses setSingleClick instead of the shared onClick handler.
        viewBinding.btnChat.setSingleClick({
            pickUpCall()
        })
    }

    fun enqueueGift(callGiftBean: CallGiftBean) {
        // animateType 0 means no SVGA effect; any other type, or missing data, passes
        // animateResource to the SVGA queue.
        var continueAnimate = callGiftBean.data != null && callGiftBean.data?.gift?.animateType == 0
        if (!continueAnimate) {
            giftAnimator?.enqueue(callGiftBean.data?.gift?.animateResource)
        }
        // While a gift banner is still on screen, later gifts wait in the queue
        if (pendingGifts.size == 0) {
            // With an empty queue, a live timer still means a banner is showing, so this gift
            // waits; otherwise it is shown at once.
            if (giftDisposable != null && !giftDisposable?.isDisposed!!) {
                pendingGifts.add(callGiftBean)
                return
            }
            showGift(callGiftBean)
        } else {
            // A non-empty queue keeps arrival order, so a new gift never jumps ahead of waiting
            // ones.
            pendingGifts.add(callGiftBean)
        }
    }

    override fun initView(view: View?) {
        // Without a CallDialBean under the key callDialBean, the field stays null, and
        // setupListeners then shows no nickname and prepares an empty path.
        val tempCallBean = arguments?.getSerializable("callDialBean")
        if (tempCallBean != null && tempCallBean is CallDialBean) {
            callDialBean = tempCallBean
        }
    }

    override fun createPresenter(): FakeVideoPresenter {
        return FakeVideoPresenter(this)
    }

    override fun createContentView(): View? {
        viewBinding = VideoCallBinding2.inflate(layoutInflater)
        return viewBinding.root
    }

    fun addGiftView(bean: CallGiftBean) {
        // A leftover banner is removed with the exit animation before the new one is added, so one
        // banner is shown at a time.
        if (viewBinding.vfConversationGift.childCount != 0) {
            val childAt = viewBinding.vfConversationGift.getChildAt(0)
            childAt.animation = AnimationUtils.loadAnimation(activity, R.anim.p)
            viewBinding.vfConversationGift.removeView(childAt)
        }
        // Cancelling the previous timer keeps its onComplete from removing the banner added below.
        cancelGiftTimer()

        val containerView = ItemGiftBinding.inflate(layoutInflater)

        ImageLoader.loadImage(context, containerView.civGiftAvatar, bean.getData()?.getFromUser()?.avatar)
        containerView.tvGiftNickName.text = bean.getData()?.getFromUser()?.nickname

        containerView.tvGiftName.text =
            StringUtils.format(
                ResourceUtils.getString(context, R.string.a4n),
                bean.getData()?.getGift()?.name
            )
        ImageLoader.loadImage(context, containerView.ivGift, bean.getData()?.getGift()?.icon)

        containerView.tvGiftCount.text = StringUtils.format("×%d", bean.getData()?.getNumber())
        // The balance is refreshed only when the current user paid for the call; a missing wallet
        // shows 0.
        val isSelfPay = bean.getData()?.getCall() != null && bean.getData()?.getCall()?.getPayUserId() == MyApplication.getCurrentUser().id
        if (isSelfPay) {
            val payUserWallet = bean.data.payUserWallet
            coinBalanceView?.setBalance(
                if (payUserWallet != null) payUserWallet.gold else 0L
            )
        }
        val animation = AnimationUtils.loadAnimation(activity, R.anim.o)
        containerView.root.animation = animation
        viewBinding.vfConversationGift.addView(containerView.root)
        // Three one-second ticks keep the banner up for about three seconds before onComplete; the
        // stored disposable is what cancelGiftTimer and enqueueGift check.
        io.reactivex.Observable.interval(1L, TimeUnit.SECONDS).take(3L).compose(RxSchedulers.ioToMainTransformer())
            .subscribe(object : DefaultObserver<Long?>() {
                override fun onSubscribe(d: Disposable) {
                    giftDisposable = d
                }

                override fun onComplete() {
                    if (viewBinding.vfConversationGift.childCount != 0) {
                        // Takes the last child, which is the banner added most recently.
                        val childView = viewBinding.vfConversationGift.getChildAt(viewBinding.vfConversationGift.childCount - 1)
                        childView.animation = AnimationUtils.loadAnimation(activity, R.anim.p)
                        viewBinding.vfConversationGift.removeView(childView)
                        // When the exit animation ends, the listener calls showNext, which
                        // advances the gift queue.
                        childView.animation.setAnimationListener(AnimationEndListener(this@FakeVideoCallIngFragment))
                    }
                }
            })
    }

    /**
     * Bridges the banner exit animation to showNext; start and repeat events are ignored.
     */
    class AnimationEndListener(private val fragment: FakeVideoCallIngFragment) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
            fragment.showNext()
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    fun postCallEndEvent() {
        // Only posts the end signal under the key free_video_call; this method does not close the
        // fragment itself.
        EventBus.post(Event("free_video_call", "end"))
    }

    fun pickUpCall() {
        // The other party is picked here from the callee's side: toUser unless the callee is the
        // current user, then fromUser.
        val toUserBean =
            if (callDialBean?.data?.toUser?.id == MyApplication.getCurrentUser().id) callDialBean?.data?.fromUser
            else
                callDialBean?.data?.toUser
        // The query string carries the source, the other user's id (written as null when call data
        // is missing) and the position pick_up.
        AppNavigator.showRechargeDialog(requireContext(),  0,"from=freeVideoCall&toUserId=" + toUserBean?.id + "&position=pick_up" )
    }

    fun showNext() {
        // Shows the head of the queue, then removes it; on an empty queue the slot stays empty
        // until the next enqueueGift.
        if (pendingGifts.size != 0) {
            var callGiftBean = pendingGifts[0]
            showGift(callGiftBean)
            pendingGifts.remove(callGiftBean)
        }
    }

    fun showGift(callGiftBean: CallGiftBean) {
        addGiftView(callGiftBean)
    }

    fun startPreview(engine: ZegoExpressEngine, videoView: TextureView?) {
        if (videoView != null) {
            videoView.visibility = View.VISIBLE
        }
        // ASPECT_FILL fills the view and crops the overflow; the background color shows where no
        // frame is drawn.
        val canvas = ZegoCanvas(videoView)
        canvas.viewMode = ZegoViewMode.ASPECT_FILL
        canvas.backgroundColor = Color.parseColor("#80FF9BAC")
        engine.startPreview(canvas)
        engine.enableCamera(true)
        engine.useFrontCamera(true)
    }

    override fun onClick(view: View) {
        val viewId = view.id
        when (viewId) {
            // These ids, including the gift button, all lead to the recharge dialog; ids not
            // listed fall through with no action.
            R.id.f5, R.id.f2, R.id.f1, R.id.btn_gift -> {
                pickUpCall()
            }

            R.id.fb -> {
                pickUpCall()
                ToastManager.showToast(getString(R.string.a5z))
            }

            R.id.btn_stop -> {
                // The dialog is created once and reused, while its listener is set again on each
                // tap.
                if (exitDialog == null) {
                    exitDialog = PromptDialog(requireContext(), 1)
                }
                exitDialog?.setHelpListener {
                    postCallEndEvent()
                }
                exitDialog?.show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        exitDialog?.dismiss()
        cancelGiftTimer()
        // The player is detached from the view before release, and the field is nulled so the
        // listener's play call becomes a no-op.
        viewBinding.playerView.setPlayer(null)
        player?.release()
        player = null
        // Stops the camera preview started in setupListeners.
        ZegoEffectsUtils.getEngine().stopPreview()
    }

    fun startCallTimer(startAtSecond: Long) {
        // The first argument is an initial delay in seconds, not a starting count: the emitted
        // values are 0, 1, 2 and so on, so startCallTimer(0) shows 0 at once and 1 a second later.
        durationDisposable = io.reactivex.Observable.interval(startAtSecond, 1, TimeUnit.SECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                viewBinding.tvDuration.text = TimeUtils.formatDuration(it)
            }
        presenter.addDisposable(durationDisposable)
    }

    fun cancelGiftTimer() {
        // Setting the field to null lets enqueueGift treat the banner slot as free.
        giftDisposable?.dispose()
        giftDisposable = null
    }
}
