/*
 * Plays the single video whose URL arrives under "key_url" on a full-screen ExoPlayer view with a
 * close button. initViews hides the extra controls, builds the player, passes the URL through the
 * data component's getProxyUrl and prepares it, and a listener starts playback once the player is
 * ready. Playback is paused in onPause and the player is released in onDestroy, and closing the
 * screen plays a custom exit animation.
 */
package app.lorletor.alsavik.ui

import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.alsavik.masti.R
import app.lorletor.alsavik.base.TransparentStatusBar2UI
import com.alsavik.app.mvp.application.MyApplication
import app.ui.binding.PlayerCloseBinding
import app.decoration.setSingleClick
/**
 * 视频预览
 */
class VideoPreviewUI : TransparentStatusBar2UI<PlayerCloseBinding>() {
    /**
     * Assigned in initViews; onPause and onDestroy rely on it having been set by then.
     */
    private lateinit var exoPlayer: ExoPlayer
    private fun onCloseClick(view: View){
        finish()
    }

    override fun finish() {
        super.finish()
        // Passing 0 gives the screen returned to no enter animation, while R.anim.at animates this
        // screen out.
        overridePendingTransition(0, R.anim.at)
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        if (exoPlayer.isPlaying()){
            exoPlayer.pause()
        }
    }

    override fun initViews() {
        super.initViews()
        val url = intent.getStringExtra("key_url")
        viewBinding.playerView.setShowNextButton(false)
        viewBinding.playerView.setShowPreviousButton(false)
        viewBinding.playerView.setShowRewindButton(false)
        viewBinding.playerView.setShowFastForwardButton(false)
        // The settings button belongs to the player's controller layout, so it is found by id and
        // hidden.
        val iv = viewBinding.playerView.findViewById<View>(R.id.exo_settings)
        iv.visibility = View.GONE
        viewBinding.playerView.setControllerAutoShow(false)
        exoPlayer = ExoPlayer.Builder(this@VideoPreviewUI).build()
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                //准备就绪(3)后开始播放
                if (playbackState == 3) {
                    exoPlayer.play()
                }
            }
            override fun onEvents(player: Player, events: Player.Events) {
                super.onEvents(player, events)
            }
        })
        viewBinding.playerView.setPlayer(exoPlayer)
        val mediaItem: MediaItem = MediaItem.fromUri(MyApplication.getDataComponent(this).getProxyUrl(url))
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
        viewBinding.ivClose.setSingleClick(this::onCloseClick)
    }
}
