/*
 * Plays a looping ringtone and shows an incoming-call screen built from a CallDialBean passed in
 * the fragment arguments, then reports the user's choice over the event bus. initView reads the
 * bean and starts the ringtone, and setupListeners fills the views from that bean, so initView
 * must run first. If the caller has an intro video, a muted ExoPlayer plays it; otherwise the
 * avatar fills the cover. One click branch opens a prompt whose help action posts "end", and the
 * other requests audio and camera permissions, with the nested callback posting "start". The
 * ringtone pauses and resumes with the fragment, and onDestroyView releases both players.
 */
package com.alsavik.app.mvp.ui.fragment

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.base.BaseFragment
import app.alsavik.masti.R
import imageloader.ImageLoader
import app.ui.binding.VideoCallBinding
import com.base.common.util.event.Event
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.presenter.EmptyPresenter
import com.alsavik.app.mvp.view.dialog.PromptDialog
import eventbus.EventBus
import permission.PermissionCallback
import permission.PermissionRequester
import java.util.ArrayList

class FreeVideoCallFragment : BaseFragment<EmptyPresenter>(), View.OnClickListener {

    /**
     * Set only when the arguments hold a CallDialBean under "callDialBean"; otherwise it stays
     * null.
     */
    private var callDialBean: CallDialBean? = null

    private lateinit var binding: VideoCallBinding

    private var ringtonePlayer: MediaPlayer? = null
    private var player: ExoPlayer? = null

    private var callTipDialog: PromptDialog? = null

    override fun createContentView(): View {
        binding = VideoCallBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun initView(view: View) {
        val bean = arguments?.getSerializable("callDialBean")
        if (bean != null && bean is CallDialBean) {
            callDialBean = bean
        }
        // Looping is set before the data source, so the ringtone repeats until the view is
        // destroyed; prepare() is synchronous here, so start() can follow at once.
        ringtonePlayer = MediaPlayer().apply {
            isLooping = true
        }
        val afd = requireContext().assets.openFd("call.mp3")
        ringtonePlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
        ringtonePlayer?.prepare()
        ringtonePlayer?.start()
    }

    override fun initData() {

    }

    override fun setupListeners(view: View) {
        // The !! makes this throw when the arguments carried no CallDialBean.
        bindCallInfo(callDialBean!!)
        binding.btnRefuse.setOnClickListener(this)
        binding.btnAccept.setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    private fun bindCallInfo(bean: CallDialBean) {
        val context = requireContext()
        ImageLoader.loadCircleUrl(context, bean.data?.fromUser?.avatar, binding.ivAvatar)
        bean.data?.fromUser?.let {
            binding.ivRegion.setImageResource(it.getRegionIv(this.context as FragmentActivity))
        }
        binding.tvNickname.text = bean.data?.fromUser?.nickname
        // Only call type 1 replaces the status text; other types keep the text from the layout.
        if (bean.data?.call?.type == 1) {
            binding.tvCallStatus.setText(R.string.a4o)
        }
        val videoIntro = bean.data?.fromUser?.videoIntro
        if (!videoIntro.isNullOrEmpty()) {
            // Muted looping intro video in place of the static cover
            binding.ivCover.visibility = View.GONE
            binding.playerView.visibility = View.VISIBLE

            // Volume 0, playWhenReady and REPEAT_MODE_ALL together make the intro loop silently,
            // and useController false hides the playback controls.
            player = ExoPlayer.Builder(requireContext()).build()
            player!!.volume = 0f
            player!!.playWhenReady = true
            player!!.repeatMode = Player.REPEAT_MODE_ALL
            binding.playerView.useController = false
            binding.playerView.player = player
            player!!.setMediaItem(MediaItem.fromUri(videoIntro))
            player!!.prepare()
        } else {
            binding.ivCover.visibility = View.VISIBLE
            binding.playerView.visibility = View.GONE
            ImageLoader.loadUrl(context, bean.data?.fromUser?.avatar, binding.ivCover)
        }
        binding.tvPrice.text = "${bean.data!!.call!!.goldPrice}${getString(R.string.a4p)}"
        // A price of zero or less counts as free. For goldPrice 0 and freeCount 3, the free tip
        // shows, tvFreeNum reads "3" and the tip starts bouncing. With freeCount 0, the count view
        // is hidden but its text is still set to "0".
        if (bean.data!!.call!!.goldPrice <= 0) {
            binding.priceFreeTipView.visibility = if (bean.data!!.call!!.goldPrice <= 0) View.VISIBLE else View.GONE
            var freeNum = bean.data!!.call!!.freeCount
            binding.tvFreeNum.visibility = if (bean.data!!.call!!.freeCount > 0) View.VISIBLE else View.GONE
            binding.tvFreeNum.text = "$freeNum"
        } else {
            binding.priceFreeTipView.visibility = View.GONE
        }

        // Each animation starts only if its view is visible at this point, which is why the price
        // tip's visibility is decided above.
        if (binding.btnAccept.visibility == View.VISIBLE) {
            startAcceptAnimation()
        }

        if (binding.priceFreeTipView.visibility == View.VISIBLE) {
            startPriceTipAnimation()
        }
    }

    private fun startAcceptAnimation() {
        binding.btnAccept.clearAnimation()
        // Swings the button between -30 and 30 degrees about its centre, taking 500 ms per sweep
        // and reversing forever.
        val anim = RotateAnimation(
            -30f, 30f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 500
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        binding.btnAccept.startAnimation(anim)
    }

    private fun startPriceTipAnimation() {
        binding.priceFreeTipView.clearAnimation()
        // Moves the tip from 20 pixels above its place down to rest and back, taking 500 ms each
        // way, forever.
        val anim = TranslateAnimation(0f, 0f, -20f, 0f).apply {
            duration = 500
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        binding.priceFreeTipView.startAnimation(anim)
    }

    /**
     * Posts "start" when permissions are granted. On denial it posts "start" only when isForever
     * is true, so a plain denial posts nothing.
     */
    class FreeVideoCallPermissionListener : PermissionCallback {

        override fun onGranted(permissions: List<String>, isForever: Boolean) {
            EventBus.post(Event("free_video_call", "start"))
        }

        override fun onDenied(permissions: List<String>?, isForever: Boolean) {
            if (isForever) {
                EventBus.post(Event("free_video_call", "start"))
            }
        }
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.ff -> {
                // The dialog is created once and reused, but its help listener is set again on
                // every click.
                if (callTipDialog == null) {
                    callTipDialog = PromptDialog(requireContext(), 1)
                }
                callTipDialog?.setHelpListener {
                    postCallEnd()
                }
                callTipDialog?.show()
            }
            R.id.f0 -> {
                val permissions: MutableList<String> = ArrayList()
                permissions.add("android.permission.RECORD_AUDIO")
                permissions.add("android.permission.CAMERA")
                PermissionRequester.with(activity)
                    .permission(permissions)
                    .request(FreeVideoCallPermissionListener())
            }
        }
    }

    private fun postCallEnd() {
        EventBus.post(Event("free_video_call", "end"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is detached from the view before release, so the view never holds a released
        // player.
        binding.playerView.player = null
        player?.release()
        callTipDialog?.dismiss()
        binding.btnAccept.clearAnimation()
        binding.priceFreeTipView.clearAnimation()
        ringtonePlayer?.stop()
        ringtonePlayer?.release()
        // Nulling the field turns any later start() in onResume into a no-op.
        ringtonePlayer = null
    }

    /**
     * Pausing here and starting again in onResume means the ringtone only sounds while the
     * fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        ringtonePlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        ringtonePlayer?.start()
    }
}
