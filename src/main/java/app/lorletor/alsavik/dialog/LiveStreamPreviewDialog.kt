/*
 * Shows a centred preview of a live stream: an ExoPlayer plays the stream URL, while the host's
 * avatar, nickname and cover image are shown on a card with rounded corners. onCreate fills the
 * fields from the saved state or the arguments, and initView then builds the player and views from
 * them. onDestroyView tears the player down and leaves the stream. A bus message on
 * "ws/live/endLive" whose streamId matches this dialog's closes the dialog. The call icon loops a
 * chained rotate and fade animation until the view is destroyed.
 */
package app.lorletor.alsavik.dialog

import android.graphics.Outline
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.alsavik.masti.R
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.entity.WsVideoStreamBean
import app.lorletor.alsavik.mvvm.vm.LiveStreamVM
import app.ui.base.BaseDialogFragment
import app.ui.binding.CallScreenBinding
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import app.decoration.setSingleClick as setOnDebounceClick
import dialog.ConfirmDialog
import imageloader.ImageLoader
import app.util.JsonUtils

class LiveStreamPreviewDialog : BaseDialogFragment<CallScreenBinding>() {
    private var avatarUrl: String? = null
    private var nickname: String? = null
    private var coverUrl: String? = null
    private var user: UserBean? = null
    private var streamUrl: String? = null
    private var streamId: String? = null
    /**
     * activityViewModels returns the hosting activity's instance, so setViewerCount and
     * quitLiveStream reach the same LiveStreamVM the activity uses.
     */
    private val viewModel by activityViewModels<LiveStreamVM>()
    /**
     * Dialog 窗口尺寸
     */
    override fun getWidth(): Int = WindowManager.LayoutParams.WRAP_CONTENT
    override fun getGravity(): Int = Gravity.CENTER
    /**
     * Created in initView and released in onDestroyView, so onDestroyView relies on initView
     * having run first.
     */
    private lateinit var exoPlayer: ExoPlayer

    override fun initView() {
        super.initView()
        exoPlayer = ExoPlayer.Builder(requireContext()).build()
        exoPlayer.addListener(object : Player.Listener {
            // STATE_READY can come back after rebuffering, and each time it calls play() again and
            // hides the cover and loader, which stay visible until the first ready state.
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_READY -> {
                        exoPlayer.play()
                        mViewBinding.ivCover.visibility = View.GONE
                        mViewBinding.loadview.visibility = View.GONE
                    }
                }
            }
        })
        // The streamUrl!! below throws if neither the arguments nor the saved state held a
        // "streamUrl" entry.
        mViewBinding.playerView.player = exoPlayer
        //创建播放源
        val mediaItem = MediaItem.fromUri(streamUrl!!)
        // 将媒体项设置到player
        exoPlayer.setMediaItem(mediaItem)
        //让player开始准备播放
        exoPlayer.prepare()
        mViewBinding.ivClose.setOnDebounceClick({
            onCloseClick(it)
        })
        ImageLoader.loadCircleUrl(requireContext(), avatarUrl, mViewBinding.ivAvatar, R.mipmap.ao)
        mViewBinding.tvNickName.text = nickname
        ImageLoader.loadUrl(requireContext(), coverUrl, mViewBinding.ivCover)
        mViewBinding.content.clipToOutline = true
        // Clips the content to a rounded rectangle of the view's full size. The radius is 10dp,
        // which is 30px on a screen with density 3.
        mViewBinding.content.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                // A null outline draws nothing, but view!! still assumes the view itself is
                // non-null.
                if (outline == null) return
                outline.setRoundRect(
                    0,
                    0,
                    view!!.width,
                    view.height,
                    SizeUtils.dp2px(10f).toFloat()
                )
            }
        }
        mViewBinding.btnCall.setOnDebounceClick({
            onCallClick(it)
        })
        val iconCall = mViewBinding.iconCall
        val iconCallLine1 = mViewBinding.iconCallLine1
        val iconCallLine2 = mViewBinding.iconCallLine2
        // 开始播放图标动画
        startCallIconAnimation(iconCall, iconCallLine1, iconCallLine2)

        // The observer is bound to this fragment's lifecycle. Only a String payload that parses
        // into a WsVideoStreamBean whose data.streamId equals this dialog's streamId is handled.
        // Messages for other streams are ignored.
        LiveDataBus.with("ws/live/endLive").observe(this) { data ->
            if (data is String) {
                val wsVideo = JsonUtils.fromJson(data, WsVideoStreamBean::class.java)
                wsVideo?.let {
                    if (it.data != null && it.data?.streamId == streamId) {
                        // The notice uses the activity's fragment manager, so it stays on screen
                        // after this dialog is dismissed.
                        ConfirmDialog.showWithText(
                            (activity as FragmentActivity).supportFragmentManager,
                            getString(R.string.ac7),
                            getString(R.string.y),
                            false
                        ) {}
                        // user!! throws here if no user was supplied.
                        viewModel.setViewerCount(user!!.id)
                        // dismissAllowingStateLoss still dismisses if the message arrives after
                        // the activity has saved its state.
                        dismissAllowingStateLoss()
                    }
                }

            }
        }
    }

    /**
     * 清理所有动画
     */
    private fun clearIconAnimations(iconCall: View?, iconCallLine1: View?, iconCallLine2: View?) {
        iconCall?.clearAnimation()
        iconCallLine1?.clearAnimation()
        iconCallLine2?.clearAnimation()
    }

    /**
     * 关闭方法
     */
    private fun onCloseClick(view: View) {
        // Dismissing leads to onDestroyView, which releases the player and leaves the stream.
        dismiss()
    }

    /**
     * 通话方法
     */
    private fun onCallClick(view: View) {
        // With no user, no call starts, but the dialog is still dismissed.
        user?.let {
            VideoCallActivity.startUserCall(requireActivity(), it.id, it, 1)
        }
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the icon loop first. The player is then detached from the view before it is
        // released.
        clearIconAnimations(mViewBinding.iconCall, mViewBinding.iconCallLine1, mViewBinding.iconCallLine2)
        mViewBinding.playerView.player = null
        exoPlayer.release()
        // The viewer leaves the live stream only if a user, a non-empty stream URL and a streamId
        // were set.
        if (user != null && !TextUtils.isEmpty(streamUrl) && streamId != null) {
            viewModel.quitLiveStream(user!!.id.toInt(), streamId!!)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null fields are skipped here, so they read back as null in onCreate.
        avatarUrl?.let { outState.putString("avatar", it) }
        nickname?.let { outState.putString("nickname", it) }
        coverUrl?.let { outState.putString("cover", it) }
        user?.let { outState.putSerializable("user", it) }
        streamUrl?.let { outState.putString("streamUrl", it) }
        streamId?.let { outState.putString("streamId", it) }
    }

    /**
     * The keys used here must match those written in onSaveInstanceState. Fields that were null
     * are not written there, so they come back as null. Read before initView uses them; a first
     * show takes the same keys from the arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.let {
            avatarUrl = it.getString("avatar")
            nickname = it.getString("nickname")
            coverUrl = it.getString("cover")
            streamUrl = it.getString("streamUrl")
            streamId = it.getString("streamId")
            // A missing "user" key reads back as null through the nullable cast.
            user = it.getSerializable("user") as UserBean?
        }
    }

    /**
     * 通话图标动画
     */
    private fun startCallIconAnimation(iconCall: View, iconCallLine1: View, iconCallLine2: View) {
        // 动画1：整体旋转摇摆
        val rotateAnim = RotateAnimation(
            -10f,
            20f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            // Swings the icon from -10 to 20 degrees around its centre over 600ms.
            duration = 600L
        }
        // 动画2：第一线条显示
        var line1Anim = AlphaAnimation(0f, 1f).apply { duration = 300L }

        // 动画3：第二线条显示
        var line2Anim = AlphaAnimation(0f, 1f).apply { duration = 300L }

        // 链式动画控制
        rotateAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // Both lines are hidden at the start of each rotation, so they appear again one
                // after the other in every cycle.
                iconCallLine1.visibility = View.GONE
                iconCallLine2.visibility = View.GONE
                // Each start handler clears the animation left from the previous cycle on the view
                // that is animated next, before that view is started again.
                iconCallLine1.clearAnimation()
            }

            override fun onAnimationEnd(animation: Animation?) {
                iconCallLine1.startAnimation(line1Anim)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        line1Anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                iconCallLine1.visibility = View.VISIBLE
                iconCallLine2.clearAnimation()
            }

            override fun onAnimationEnd(animation: Animation?) {
                iconCallLine2.startAnimation(line2Anim)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        line2Anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                iconCallLine2.visibility = View.VISIBLE
                iconCall.clearAnimation()
            }

            override fun onAnimationEnd(animation: Animation?) {
                iconCall.startAnimation(rotateAnim)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        // 启动第一个动画
        iconCall.clearAnimation()
        // Any earlier animation on the icon is cleared first, and then the loop begins with the
        // rotation.
        iconCall.startAnimation(rotateAnim)
    }
}
