/*
 * Shows one user's video in a looping ExoPlayer with their avatar, nickname, age, region and a
 * follow button, and runs a 15-second countdown on two progress bars. When the countdown ends it
 * opens a stream call with the same bean, and the call button instead fetches the user's details
 * through VideoDetailVM and opens a user call when that succeeds. Progress is counted in 100 ms
 * ticks held in startProgress. onStop folds elapsed ticks into startProgress and onStart restarts
 * the countdown from there. onDestroy disposes the countdown and releases the player.
 */
package com.alsavik.app.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.activity.viewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.alsavik.masti.R
import app.lorletor.alsavik.base.TransparentStatusBar2UI
import app.lorletor.alsavik.mvvm.repository.UserRepository
import app.lorletor.alsavik.mvvm.vm.VideoDetailVM
import app.ui.binding.CallViewBinding
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.VideoStreamBean
import app.decoration.setSingleClick
import imageloader.ImageLoader
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoDetailActivity : TransparentStatusBar2UI<CallViewBinding>(), View.OnClickListener {

    /**
     * Read from the "bean" extra in initData. Every later use goes through safe calls, so the code
     * tolerates it staying null.
     */
    private var videoStream: VideoStreamBean? = null
    /**
     * Countdown position in 100 ms ticks, where 150 is the end. It comes from the "progress" extra
     * and grows each time onStop interrupts a running countdown.
     */
    var startProgress = 0
    private var tickDisposable: Disposable? = null
    /**
     * Ticks finished in the current interval run. startTick resets it, and onStop adds it to
     * startProgress.
     */
    private var tickCount = 0L
    /**
     * Set only when onStop cut short a countdown that was still running. A countdown that already
     * completed is never restarted.
     */
    private var tickPaused = false

    var player: ExoPlayer? = null

    private val viewModel: VideoDetailVM by viewModels()

    companion object {
        // Passes the bean and the starting tick count as extras. initData reads the bean and
        // initViews reads the progress.
        fun start(context: Context, bean: VideoStreamBean, progress: Int) {
            val intent = Intent(context, VideoDetailActivity::class.java)
            intent.putExtra("bean", bean)
            intent.putExtra("progress", progress)
            context.startActivity(intent)
        }
    }

    override fun finish() {
        super.finish()
        // The flag is set false in onResume, so it stays false while this screen is in front and
        // goes back to true once finish is called.
        MyApplication.getInstance().enabledFlag = true
    }

    override fun getContentView(): View {
        mViewBinding = CallViewBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initData() {
        super.initData()
        videoStream = intent.getSerializableExtra("bean") as VideoStreamBean

        player?.setMediaItem(MediaItem.fromUri(videoStream?.url ?: ""))
        player?.prepare()
        // Converts ticks to milliseconds so the video lines up with the bars. For example,
        // startProgress 40 seeks to 4000 ms.
        player?.seekTo(startProgress * 100L)
        player?.playWhenReady = true

        ImageLoader.loadCircleUrl(
            this, videoStream?.avatar,
            mViewBinding.ivAvatar, R.mipmap.ao
        )
        mViewBinding.tvNick.text = videoStream?.nickname
        mViewBinding.tvAge.text = videoStream?.age.toString()
        mViewBinding.ivRegion.setImageResource(
            videoStream?.getRegionIv(this) ?: 0
        )
        // The follow button is shown only when isFollow is exactly 0.
        mViewBinding.tvFollow.visibility =
            if (videoStream?.isFollow == 0) View.VISIBLE else View.GONE
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        // The result arrives after the call button triggers fetchUserDetail. On success, the
        // fetched user and this bean's userId go to a user call with type 1. On failure, the
        // server message is shown as a toast.
        viewModel.userDetailLiveData.observe(this) { response ->
            if (response.isSuccess) {
                VideoCallActivity.startUserCall(
                    this, videoStream?.userId ?: 0L, response.data?.user!!, type = 1
                )
            } else {
                ToastUtils.showShort(response.msg)
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The ids handled here belong to the three views that initViews registers with
            // setSingleClick.
            R.id.oy -> finish()
            R.id.aad -> {
                // The scope is not tied to the activity, so the follow request keeps running after
                // the screen closes. The button is hidden only after follow returns.
                CoroutineScope(Dispatchers.Main).launch {
                    val repository = UserRepository()
                    repository.follow(true, videoStream?.userId.toString())
                    mViewBinding.tvFollow.visibility = View.GONE
                }
            }

            R.id.btnCall ->{
                viewModel.fetchUserDetail(videoStream?.userId.toString())
            }
        }
    }

    override fun onDestroy() {
        // The player is detached from the view before it is released, so the view no longer holds
        // a released instance.
        clearIconAnimations(mViewBinding.iconCall, mViewBinding.iconCallLine1, mViewBinding.iconCallLine2)
        mViewBinding.playerView.player = null
        tickDisposable?.dispose()
        player?.release()
        player = null
        super.onDestroy()
    }

    /**
     * 清理图标动画
     */
    private fun clearIconAnimations(vararg views: View?) {
        // Null entries are skipped.
        views.forEach { it?.clearAnimation() }
    }

    override fun onResume() {
        super.onResume()
        MyApplication.getInstance().enabledFlag = false
    }

    override fun onStart() {
        super.onStart()
        player?.play()
        if (tickPaused) {
            tickPaused = false
            startTick()
        }
    }

    override fun onStop() {
        super.onStop()
        player?.pause()
        // Elapsed ticks are saved only when the countdown is still live. Example: with
        // startProgress 20, stopping after 30 ticks makes it 50, so the restart takes 100 more
        // ticks.
        if (tickDisposable?.isDisposed == false) {
            tickDisposable?.dispose()
            startProgress += tickCount.toInt()
            tickPaused = true
        }
    }

    override fun initViews() {
        super.initViews()
        val iconCall = mViewBinding.iconCall
        val line1 = mViewBinding.iconCallLine1
        val line2 = mViewBinding.iconCallLine2
        playIconAnimation(iconCall, line1, line2)

        // This has to be read before startTick() builds the interval below, because take() uses its
        // value once, when the chain is created.
        startProgress = intent.getIntExtra("progress", 0)
        // The player is created here and used by initData through safe calls, so those calls do
        // nothing if the player is still null.
        player = ExoPlayer.Builder(this).build()

        val json = MyApplication.getInstance().jsonConfig
        // Volume is zeroed only when the remote config exists and its flag is true.
        if (json?.videoDetailNeedMute == true) {
            player?.volume = 0f
        }

        // 设置循环播放
        player?.repeatMode = Player.REPEAT_MODE_ALL
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                if (playbackState == Player.STATE_READY) {
                    // The loading view is hidden on the first READY state and is never shown again
                    // by this code.
                    mViewBinding.loadview.visibility = View.GONE
                }
            }
        })
        // 隐藏控制 UI
        mViewBinding.playerView.useController = false
        // 将 ExoPlayer 实例绑定到 PlayerView
        mViewBinding.playerView.player = player

        startTick()

        mViewBinding.tvFollow.setSingleClick(this)
        mViewBinding.ivBack.setSingleClick(this)
        mViewBinding.btnCall.setSingleClick(this)
    }

    private fun startTick() {
        tickCount = 0L
        // Each run emits ticks 0, 1, 2 and so on every 100 ms, and the bars show tick +
        // startProgress. With startProgress 50, the bars go from 50 to 149 before completion.
        tickDisposable = Observable.interval(100, TimeUnit.MILLISECONDS)
            .take(150L - startProgress) // 总时长 15 秒，扣除已有进度
            .doOnComplete {
                // When the countdown finishes, this starts the stream call. dispose() in onStop or
                // onDestroy stops it first, so leaving the screen early never opens the call.
                VideoCallActivity.startVideoStreamCall(this, videoStream?.userId ?: 0L,
                    bean = videoStream, 1)
            }
            .subscribe { tick ->
                tickCount = tick + 1
                // tickCount is the number of ticks emitted so far, which is one more than the last
                // tick index, so onStop can add it directly.
                mViewBinding.progress.progress = (tick + startProgress).toInt()
                mViewBinding.progress1.progress = (tick + startProgress).toInt()
            }
    }

    /**
     * 播放图标依次出现的动画
     */
    private fun playIconAnimation(iconCall: View, iconCallLine1: View, iconCallLine2: View) {
        // A running animation means the chain below is already looping, so a second set of
        // listeners is not attached.
        if (iconCall.animation != null) return

        // 第一个图标的旋转动画
        val iconCallAnimation = RotateAnimation(
            -10f, 20f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            // The listeners below form an endless cycle: a 600 ms rotation, then line1 fading in
            // over 300 ms, then line2 fading in over 300 ms. That gives one 1200 ms round before
            // the rotation starts again.
            duration = 600
        }

        // 第二个图标的透明度动画
        val line1Animation = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 300
        }

        // 第一个图标动画开始时隐藏另外两个图标，结束时启动第二个图标的动画
        iconCallAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // Both lines are hidden at the start of every round, so they can fade in one after
                // the other.
                iconCallLine1.visibility = View.GONE
                iconCallLine2.visibility = View.GONE
                iconCallLine1.clearAnimation()
            }

            override fun onAnimationEnd(animation: Animation?) {
                iconCallLine1.startAnimation(line1Animation)
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })

        // 第三个图标的透明度动画
        val line2Animation = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 300
        }

        // 第二个图标显示后启动第三个图标的动画
        line1Animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // Visibility is set when the fade starts, not when it ends, so the alpha ramp from
                // 0 is what appears on screen.
                iconCallLine1.visibility = View.VISIBLE
                iconCallLine2.clearAnimation()
            }

            override fun onAnimationEnd(animation: Animation?) {
                iconCallLine2.startAnimation(line2Animation)
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })

        // 第三个图标显示后重新开始第一个图标的动画
        line2Animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                iconCallLine2.visibility = View.VISIBLE
                iconCall.clearAnimation()
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Restarting the rotation here closes the loop. It stops only when onDestroy
                // clears the animations.
                iconCall.startAnimation(iconCallAnimation)
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })

        // 开始第一个图标的动画
        iconCall.clearAnimation()
        iconCall.startAnimation(iconCallAnimation)
    }

}
