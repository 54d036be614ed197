/*
 * Shows the screen for a one-to-one video call using a CallVM shared with the host activity. Call
 * data reaches bindCallData from the LiveData observer, and also from initView when a value
 * already exists. bindCallData fills in the other user's avatar, region, nickname and price, and
 * shows either a muted, looping intro video or a cover image. Refusing opens a prompt dialog whose
 * action hangs up through the view model. A hang-up result or a "ws/call/hangUp" bus event
 * finishes the activity. The ExoPlayer field follows the fragment lifecycle through pause, resume
 * and release.
 */
package app.lorletor.alsavik.fm.call

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.duo.masti.R
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.mvvm.vm.CallVM
import app.ui.base.ViewBindingFragment
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.view.dialog.PromptDialog
import app.ui.binding.CallInviteBinding
import app.decoration.setSingleClick as setDelayedClickListener
import imageloader.ImageLoader

/**
 * 来电提示
 */
class VideoCallFm : ViewBindingFragment<CallInviteBinding>() {

    /**
     * Scoped to the activity, so other fragments of the same activity that use CallVM share this
     * call data and hang-up state.
     */
    private val viewModel by activityViewModels<CallVM>()


    override fun initObservers(view: View) {
        super.initObservers(view)

        // Null values are skipped, so the screen keeps the last call it bound.
        viewModel.callDialLiveData.observe(this@VideoCallFm) {
            if (it != null) {
                bindCallData(it)
            }
        }

        // A hang-up delivered on this bus key closes the screen without going through the view
        // model.
        LiveDataBus.with("ws/call/hangUp").observe(this) {
            requireActivity().finish()
        }
        viewModel.hangUpLiveData.observe(this) {
            // 挂断后关闭页面
            if (it.isSuccess) {
            }
            // Runs for every result, so the activity finishes whether or not the hang-up
            // succeeded.
            requireActivity().finish()
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        // Binds call data the view model already holds, without waiting for the observer.
        if (viewModel.callDialLiveData.value != null) {
            bindCallData(viewModel.callDialLiveData.value!!)
        }
        mViewBinding.btnAccept.setDelayedClickListener {
            onAcceptClick(it)
        }

        mViewBinding.btnRefuse.setDelayedClickListener {
            onRefuseClick(it)
        }
    }

    private fun onAcceptClick(v: View) {
        // 点击接听不做处理
    }

    private fun onRefuseClick(view: View) {
        // The dialog is built once and reused on later refuse clicks.
        if (dialog == null) {
            dialog = PromptDialog(requireContext(), 1)
        }
        dialog?.setHelpListener {
            hangUpCall()
        }
        dialog?.show()
    }

    private fun hangUpCall() {
        //挂断通话
        val data = viewModel.callDialLiveData.value
        // A missing call or an id of 0 or less means there is nothing to hang up. For example, id
        // 42 sends "42" to hangUp, while a null call falls back to 0 and just finishes.
        if ((data?.call?.id ?: 0L) > 0L) {
            viewModel.hangUp((data?.call?.id ?: 0L).toString())
        } else {
            requireActivity().finish()
        }
    }

    fun bindCallData(data: CallDialBean.DataBean) {
        val call = data.call
        var user: UserBean
        // If the current user placed the call, the callee is shown as outgoing. Otherwise the
        // caller is shown and the accept button is revealed. The `!!` assertions throw if the
        // chosen user is null.
        if (call != null && call.fromUserId == MyApplication.getCurrentUser().id) {
            user = data.toUser!!
            mViewBinding.tvCallStatus.setText(R.string.call_status_outgoing)
        } else {
            user = data.fromUser!!
            mViewBinding.btnAccept.visibility = View.VISIBLE
            mViewBinding.tvCallStatus.setText(R.string.call_status_incoming)
        }

        ImageLoader.loadCircleUrl(
            requireContext(), user.avatar, mViewBinding.ivAvatar, R.mipmap.default_avatar
        )
        val regionIv = user.getRegionIv(context as FragmentActivity)
        mViewBinding.ivRegion.setImageResource(regionIv)

        mViewBinding.tvNickname.setText(user.nickname)

        if (!user.videoIntro.isNullOrEmpty()) {
            mViewBinding.ivCover.visibility = View.GONE
            mViewBinding.playerView.visibility = View.VISIBLE
            // 播放视频
            player?.release()
            player = ExoPlayer.Builder(requireContext()).build()
            player?.addListener(object : Player.Listener {
                override fun onEvents(player: Player, events: Player.Events) {
                    super.onEvents(player, events)
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    // Starts playback each time the player reaches READY after prepare or
                    // buffering.
                    if (playbackState == Player.STATE_READY) {
                        player?.play()
                    }
                }
            })
            // Plays without sound and loops the single intro clip.
            player?.volume = 0f
            player?.repeatMode = Player.REPEAT_MODE_ALL
            mViewBinding.playerView.player = player
            // Create a media item and set it to be played on the player.
            val videoUrl: String = user.videoIntro!!
            val mediaItem =
                MediaItem.fromUri(videoUrl)
            player?.setMediaItem(mediaItem)
            // Prepare the player.
            player?.prepare()
        } else {
            mViewBinding.ivCover.visibility = View.VISIBLE
            mViewBinding.playerView.visibility = View.GONE
            ImageLoader.loadUrl(
                requireContext(), user.avatar, mViewBinding.ivCover
            )
        }

        // Only a freeDuration of exactly 0 shows a paid price. For example, goldPrice 60 shows
        // "60" followed by the unit text. A null call or any other freeDuration shows the free
        // label.
        if (call != null && call.freeDuration == 0L) {
            mViewBinding.tvPrice.text = "${call.goldPrice}${getString(R.string.gold_price_unit)}"
        } else {
            mViewBinding.tvPrice.setText(R.string.call_price_free)
        }

        //开始动画
        if (mViewBinding.btnAccept.visibility == View.VISIBLE) {
            // Only incoming calls reach this, because only that branch makes the accept button
            // visible.
            startAcceptAnimation()
        }
    }

    private var player: ExoPlayer? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the decoder and network resources when the view goes away.
        player?.release()
    }

    override fun onPause() {
        super.onPause()
        // Pauses with the fragment, and onResume restarts playback.
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        player?.play()
    }

    private var dialog: PromptDialog? = null

    private fun startAcceptAnimation() {
        // Stops a running wobble so repeated binds don't stack animations.
        mViewBinding.btnAccept.clearAnimation()
        // Swings between -30 and 30 degrees around the button's centre. Each sweep lasts 500 ms
        // and reverses indefinitely.
        val rotateAnimation = RotateAnimation(
            -30f, 30f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.setDuration(500)
        rotateAnimation.setRepeatCount(Animation.INFINITE)
        rotateAnimation.setRepeatMode(Animation.REVERSE)
        mViewBinding.btnAccept.startAnimation(rotateAnimation)
    }
}
