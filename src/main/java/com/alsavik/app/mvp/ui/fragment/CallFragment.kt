/*
 * Shows a call screen, either outgoing or incoming, or a video-stream card, filled from one of
 * three serialized argument entries while a looping ringtone plays from the app's assets. initData
 * picks the source in a fixed order (videoStreamBean, then CallDialBean, then UserBean), fills the
 * views, starts the ringtone and asks for the microphone, plus the camera for call type 1. Intro
 * or stream video plays muted through an ExoPlayer that playVideo rebuilds on each call. Clicks
 * become EventBus events or a call request on the hosting VideoCallActivity. onDestroyView cancels
 * the delayed cover task, releases both players, stops the Zego preview and clears the looping
 * animations.
 */
package com.alsavik.app.mvp.ui.fragment

import android.Manifest
import android.media.MediaPlayer
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.base.BaseFragment
import app.decoration.setSingleClick
import app.alsavik.masti.R
import imageloader.ImageLoader
import app.ui.binding.LiveCallBinding
import com.base.common.util.event.Event
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.bean.VideoStreamBean
import com.alsavik.app.mvp.presenter.EmptyPresenter
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import com.alsavik.app.mvp.view.dialog.PromptDialog
import com.alsavik.app.zego.ZegoEffectsUtils
import eventbus.EventBus
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import permission.PermissionCallback
import permission.PermissionRequester

/**
 * Acts as the click listener for the accept, refuse and stream-call buttons, and dispatches on
 * view id in onClick.
 */
class VideoCallFragment : BaseFragment<EmptyPresenter>(), View.OnClickListener,
    MediaPlayer.OnCompletionListener {

    /**
     * Set in initData and released in onDestroyView; onPause and onResume pause and restart it, so
     * as a lateinit it must be assigned before those calls or they throw.
     */
    lateinit var mediaPlayer: MediaPlayer
    /**
     * Holds at most one ExoPlayer, because playVideo releases the previous one before building the
     * next.
     */
    private var player: ExoPlayer? = null
    /**
     * Assigned in createContentView; every other method reads it, so it must run first.
     */
    lateinit var mViewBinding: LiveCallBinding

    /**
     * Kept so requestCallPermissions can decide whether the camera is needed; it stays null when a
     * videoStreamBean or a UserBean was passed.
     */
    private var callDialBean: CallDialBean? = null
    private var userBean: UserBean? = null
    /**
     * Created on the first matching click and reused afterwards; dismissed in onDestroyView.
     */
    var hangUpDialog: PromptDialog? = null


    /**
     * Stored as one instance so that removeCallbacks in onDestroyView can cancel exactly the task
     * posted by showVideoStream.
     */
    private val hideCoverRunnable = Runnable { showVideoCover() }

    override fun initView(view: View) {
    }


    override fun createContentView(): View {
        mViewBinding = LiveCallBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    /**
     * The stream bean wins over the call bean. If both are present, callDialBean stays null and
     * only RECORD_AUDIO is requested.
     */
    override fun initData() {
        val serializableExtra = arguments?.getSerializable("CallDialBean")
        if (arguments?.getSerializable("videoStreamBean") != null) {
            showVideoStream(arguments?.getSerializable("videoStreamBean") as VideoStreamBean)
        } else {
            if (serializableExtra != null && serializableExtra is CallDialBean) {
                callDialBean = serializableExtra
                updateCallDialBean(serializableExtra)
            } else {
                val serializable = arguments?.getSerializable("UserBean")
                if (serializable != null && serializable is UserBean) {
                    userBean = serializable
                    showUserInfo(serializable)
                }
            }
        }
        /**
         * 启动铃声
         */
        mediaPlayer = MediaPlayer().apply {
            // Looping keeps the ringtone repeating until onPause or onDestroyView. prepare() is
            // synchronous, so the ringtone is already playing before the permission request
            // starts.
            isLooping = true
            val afd = requireContext().assets.openFd("call.mp3")
            // Offset and length are passed because the asset descriptor points into the packaged
            // APK file rather than at a standalone file.
            setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            prepare()
            start()
        }
        // Runs after callDialBean is assigned, so the camera decision can see the call type.
        requestCallPermissions()
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun setupListeners(view: View) {
        mViewBinding.btnAccept.setOnClickListener(this)
        mViewBinding.btnRefuse.setOnClickListener(this)
    }


    /**
     * Picks the side to display. If the current user placed the call (fromUserId matches), the
     * callee's (toUser) details are shown. Otherwise the caller's details are shown and the accept
     * button is revealed. It returns early while detached, because the loaders and the
     * FragmentActivity casts need a context.
     */
    fun updateCallDialBean(callDialBean: CallDialBean) {
        if (context == null) return
        if (callDialBean.data?.call?.fromUserId == MyApplication.getCurrentUser().id) {
            ImageLoader.loadCircleUrl(
                context, callDialBean.data.toUser?.avatar, mViewBinding.ivAvatar
            )
            callDialBean.data?.toUser?.let {
                mViewBinding.ivRegion.setImageResource(
                    it.getRegionIv(context as FragmentActivity)
                )
            }
            mViewBinding.tvNickname.text = callDialBean.data?.toUser?.nickname
            // Only call type 1 gets a status text here; other types keep whatever the layout
            // already shows.
            if (callDialBean.data?.call?.type == 1) {
                mViewBinding.tvCallStatus.setText(R.string.a4l)
            }
            // A non-empty intro URL swaps the still cover for the muted video player. A null or ""
            // value falls back to the avatar loaded into ivCover.
            val videoIntro = callDialBean.data?.toUser?.videoIntro
            if (!videoIntro.isNullOrEmpty()) {
                mViewBinding.ivCover.visibility = View.GONE
                mViewBinding.playerView.visibility = View.VISIBLE
                // The age text is set only on the caller's side and only when an intro video
                // exists.
                mViewBinding.tvAge.text = "${callDialBean.data?.toUser?.age}"
                playVideo(callDialBean.data.toUser?.videoIntro ?: "")
            } else {
                mViewBinding.ivCover.visibility = View.VISIBLE
                mViewBinding.playerView.visibility = View.GONE
                ImageLoader.loadUrl(
                    context, callDialBean.data.toUser?.avatar, mViewBinding.ivCover
                )
            }
        } else {
            // This is the branch that makes the accept button visible, which later triggers the
            // swing animation.
            mViewBinding.btnAccept.visibility = View.VISIBLE
            ImageLoader.loadCircleUrl(
                context, callDialBean.data?.fromUser?.avatar, mViewBinding.ivAvatar
            )
            callDialBean.data?.fromUser?.let {
                mViewBinding.ivRegion.setImageResource(
                    it.getRegionIv(context as FragmentActivity)
                )
            }
            mViewBinding.tvNickname.text = callDialBean.data?.fromUser?.nickname
            if (callDialBean.data?.call?.type == 1) {
                mViewBinding.tvCallStatus.setText(R.string.a4o)
            }
            val videoIntro = callDialBean.data?.fromUser?.videoIntro
            if (!videoIntro.isNullOrEmpty()) {
                mViewBinding.ivCover.visibility = View.GONE
                mViewBinding.playerView.visibility = View.VISIBLE
                playVideo(callDialBean.data?.fromUser?.videoIntro ?: "")
            } else {
                mViewBinding.ivCover.visibility = View.VISIBLE
                mViewBinding.playerView.visibility = View.GONE
                ImageLoader.loadUrl(
                    context, callDialBean.data?.fromUser?.avatar, mViewBinding.ivCover
                )
            }
        }
        // The price is only shown to the user who pays for the call
        if (callDialBean.data?.call?.payUserId == MyApplication.getCurrentUser().id) {
            // A zero free duration shows the price. For example, goldPrice 60 shows "60" followed
            // by the a4p text. Any non-zero free duration shows the a66 text instead. For a
            // non-paying user, tvPrice is left untouched.
            if (callDialBean.data.call.freeDuration == 0L) {
                mViewBinding.tvPrice.setText("${callDialBean.data.call.goldPrice}" + getString(R.string.a4p))
            } else {
                mViewBinding.tvPrice.setText(R.string.a66)
            }
        }
        // Tests visibility rather than the call side, so a layout that already shows the button
        // also animates it.
        if (mViewBinding.btnAccept.visibility == View.VISIBLE)
            startAcceptAnimation()


    }

    /**
     * Releases any earlier player before replacing it. Playback is started from the STATE_READY
     * callback instead of through playWhenReady, and the same callback hides the loading view.
     */
    private fun playVideo(videoUrl: String) {
        player?.release()
        player = ExoPlayer.Builder(requireContext()).build().apply {
            mViewBinding.playerView.player = this
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    // This can fire again after rebuffering, so the loading view is hidden and
                    // play() is called on each return to ready.
                    if (playbackState == Player.STATE_READY) {
                        mViewBinding.loadview.visibility = View.GONE
                        player?.play()
                    }
                }
            })
            setMediaItem(MediaItem.fromUri(videoUrl))
            // Volume 0 keeps the video silent, so only the ringtone is audible.
            volume = 0f
            prepare()
        }
    }

    /**
     * The microphone is always requested; the camera is added only for call type 1. onGranted does
     * nothing.
     */
    fun requestCallPermissions() {
        val permissions = arrayListOf(Manifest.permission.RECORD_AUDIO)
        callDialBean?.let {
            if (it.data?.call?.type == 1) permissions.add(Manifest.permission.CAMERA)
        }
        PermissionRequester.with(activity).permission(permissions)
            .request(object : PermissionCallback {
                override fun onGranted(permissions: MutableList<String>?, allGranted: Boolean) {
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    // Camera is checked before audio, so denying both shows only dialog 6.
                    // Confirming either dialog opens the permission settings screen when
                    // doNotAskAgain is set, and otherwise repeats this whole request.
                    if (permissions.contains(Manifest.permission.CAMERA)) {
                        PromptDialog(context, 6).apply {
                            this.setConfirmListener {
                                if (doNotAskAgain) PermissionRequester.startPermissionActivity(this@VideoCallFragment.context, permissions)
                                else requestCallPermissions()
                            }
                        }.show()
                    } else if (permissions.contains(Manifest.permission.RECORD_AUDIO)) {
                        PromptDialog(context, 7).apply {
                            this.setConfirmListener {
                                if (doNotAskAgain) PermissionRequester.startPermissionActivity(this@VideoCallFragment.context, permissions)
                                else requestCallPermissions()
                            }
                        }.show()
                    }
                }
            })
    }

    /**
     * Run by hideCoverRunnable; it makes the cover visible, and nothing in this class hides it
     * again.
     */
    private fun showVideoCover() = with(mViewBinding) {
        videoCover.visibility = View.VISIBLE
    }
    /**
     * Fallback used when only a UserBean was passed. It uses R.mipmap.ao as the avatar placeholder
     * and does not touch the video or price views.
     */
    fun showUserInfo(bean: UserBean) {
        ImageLoader.loadCircleUrl(context, bean.avatar, mViewBinding.ivAvatar, R.mipmap.ao)
        mViewBinding.ivRegion.setImageResource(bean.getRegionIv(context as FragmentActivity))
        mViewBinding.tvNickname.text = bean.nickname
        mViewBinding.tvCallStatus.setText(R.string.a4l)
    }

    /**
     * Lays out the stream card: it shows age and live status, hides the price icon and swaps the
     * call status for tvText. The loading view stays up until playVideo's listener reports ready.
     */
    fun showVideoStream(bean: VideoStreamBean) {
        ImageLoader.loadCircleUrl(context, bean.avatar, mViewBinding.ivAvatar, R.mipmap.ao)
        mViewBinding.tvAge.visibility = View.VISIBLE
        mViewBinding.ivPrice.visibility = View.GONE
        mViewBinding.tvLiveStatus.visibility = View.VISIBLE
        mViewBinding.tvAge.text = "${bean.age}"
        mViewBinding.ivRegion.setImageResource(bean.getRegionIv(requireContext()))
        mViewBinding.tvNickname.text = bean.nickname
        mViewBinding.ivAccept.visibility = View.VISIBLE
        mViewBinding.tvText.visibility = View.VISIBLE
        mViewBinding.tvCallStatus.visibility = View.GONE
        val videoUrl = bean.url
        if (!videoUrl.isNullOrEmpty()) {
            mViewBinding.ivCover.visibility = View.GONE
            mViewBinding.playerView.visibility = View.VISIBLE
            mViewBinding.loadview.visibility = View.VISIBLE
            playVideo(videoUrl)
        }

        // For stream type 1 the cover appears 15000 ms later, unless onDestroyView removes the
        // task first.
        if (bean.videoStreamType == 1) {
            mViewBinding.videoCover.postDelayed(hideCoverRunnable, 15000)
        }
        mViewBinding.cardSmall.visibility = View.VISIBLE

        // For a stream the user can call, the call button replaces the accept icon. INVISIBLE
        // keeps the icon's layout space, and the icon-and-lines loop starts.
        if (bean.isBeCall) {
            mViewBinding.btnCall.visibility = View.VISIBLE
            mViewBinding.tvText.setText(R.string.a3f)
            mViewBinding.ivAccept.visibility = View.INVISIBLE
            mViewBinding.btnCall.setSingleClick(this)

            val iconCall = mViewBinding.iconCall
            val iconCallLine1 = mViewBinding.iconCallLine1
            val iconCallLine2 = mViewBinding.iconCallLine2
            startIconAnimation(iconCall, iconCallLine1, iconCallLine2)

        }
        // Renders the local camera preview into ttSmall, cropped to fill. If getEngine returns
        // null, no preview starts; onDestroyView stops it.
        mViewBinding.ttSmall.run {
            val zegoCanvas = ZegoCanvas(this)
            zegoCanvas.viewMode = ZegoViewMode.ASPECT_FILL
            ZegoEffectsUtils.getEngine()?.startPreview(zegoCanvas)
        }
    }

    /**
     * Swings the accept button between -30 and 30 degrees around its centre. Each 500 ms pass
     * reverses direction and repeats without end until cleared.
     */
    fun startAcceptAnimation() {
        // 清除之前的动画
        mViewBinding.btnAccept.clearAnimation()

        // 创建交替旋转动画
        val rotateAnim = RotateAnimation(
            -30f, 30f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 500
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }

        // 应用动画
        mViewBinding.btnAccept.startAnimation(rotateAnim)
    }

    fun startIconAnimation(iconView: View, lineView1: View, lineView2: View) {
        if (iconView.animation != null) return
        val rotateAnim = RotateAnimation(
            -10f, 20f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 600
        }
        val hideAlphaAnim = AlphaAnimation(0f, 1f).apply {
            duration = 300
        }
        rotateAnim.setAnimationListener(AlphaHideListener(lineView1, lineView2, hideAlphaAnim))
        val fillAlphaAnim = AlphaAnimation(0f, 1f).apply {
            duration = 300
        }
        hideAlphaAnim.setAnimationListener(AlphaShowListener(lineView1, lineView2, fillAlphaAnim))
        fillAlphaAnim.setAnimationListener(RotateListener(lineView2, iconView, rotateAnim))
        iconView.clearAnimation()
        iconView.startAnimation(rotateAnim)
    }

    // Hides both lines while the icon rotates, then fades the first line in
    private class AlphaHideListener(
        private val lineView1: View, private val lineView2: View, private val hideAlphaAnim: AlphaAnimation
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            lineView1.visibility = View.GONE
            lineView2.visibility = View.GONE
            lineView1.clearAnimation()
        }

        override fun onAnimationEnd(animation: Animation?) {
            lineView1.startAnimation(hideAlphaAnim)
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    }

    // Shows the first line while it fades in, then fades the second line in
    private class AlphaShowListener(
        private val lineView1: View, private val lineView2: View, private val fillAlphaAnim: AlphaAnimation
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            lineView1.visibility = View.VISIBLE
            lineView2.clearAnimation()
        }

        override fun onAnimationEnd(animation: Animation?) {
            lineView2.startAnimation(fillAlphaAnim)
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    }

    // Shows the second line while it fades in, then rotates the icon again
    private class RotateListener(
        private val lineView2: View, private val iconView: View, private val rotateAnim: RotateAnimation
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            lineView2.visibility = View.VISIBLE
            iconView.clearAnimation()
        }

        override fun onAnimationEnd(animation: Animation?) {
            iconView.startAnimation(rotateAnim)
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    }

    /**
     * Hang-up: the help listener is set again on every click and replaces the previous one; it
     * posts the close event. The call button acts only when the host is VideoCallActivity, then
     * shows the waiting state. The last case posts the start event.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ff -> {
                if (hangUpDialog == null) {
                    hangUpDialog = PromptDialog(context, 1)
                }
                hangUpDialog?.setHelpListener {
                    sendRefuseEvent()
                }
                hangUpDialog?.show()
            }

            R.id.btnCall -> {
                if (requireActivity() is VideoCallActivity) {
                    (requireActivity() as VideoCallActivity).requestCall()
                    mViewBinding.btnCall.visibility = View.GONE
                    mViewBinding.tvText.setText(R.string.ad6)
                    mViewBinding.ivAccept.visibility = View.VISIBLE
                }
            }

            R.id.f0 -> {
                EventBus.post(Event("conversation_type", "start"))
            }
        }
    }

    /**
     * Posts a "close" conversation event whose extra map records the reason as "btn_refuse".
     */
    private fun sendRefuseEvent() {
        EventBus.post(
            Event(
                "conversation_type", "close", mapOf("reason" to "btn_refuse")
            )
        )
    }

    override fun onCompletion(mp: MediaPlayer) {

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The delayed task is removed first, so it cannot run against a view that is being
        // destroyed.
        mViewBinding.videoCover.removeCallbacks(hideCoverRunnable)
        with(mViewBinding) {
            // Detaches the player from the view before releasing it, so the view holds no released
            // player.
            playerView.player = null
            player?.release()
            player = null
            hangUpDialog?.dismiss()
            btnAccept.clearAnimation()
            mediaPlayer.release()
            ZegoEffectsUtils.getEngine()?.stopPreview()
            // Clears the icon-and-lines chain, which would otherwise keep restarting itself
            // through its listeners.
            clearAnimations(iconCall, iconCallLine1, iconCallLine2)
        }
    }

    private fun clearAnimations(iconView: View?, lineView1: View?, lineView2: View?) {
        iconView?.clearAnimation()
        lineView1?.clearAnimation()
        lineView2?.clearAnimation()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only pausing is done here; showing the fragment again does not resume the video in this
        // method.
        if (hidden) player?.pause()
    }

    override fun onPause() {
        super.onPause()
        // The ringtone follows the fragment's lifecycle: it is paused here and started again in
        // onResume.
        mediaPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        mediaPlayer.start()
    }

}
