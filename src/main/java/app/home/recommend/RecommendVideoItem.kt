/*
 * Binds recommendation entries into grid cards of three kinds: a muted, autoplaying video preview,
 * a live cover image, or a profile card with status, call and chat buttons. One ExoPlayer is
 * shared by the whole adapter. Each video bind releases the old player and builds a new one on
 * that item's PlayerView, so the loading view and progress bars kept in fields belong to the most
 * recently bound video item. The adapter listens to its own player to hide that loading view once
 * the player is ready. Available users get a looping ring animation, chained through the three
 * listener classes.
 */
package app.home.recommend

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ProgressBar

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView

import app.adapter.BaseRecyclerAdapter
import app.alsavik.masti.R
import app.ui.binding.LiveVideoBinding
import imageloader.ImageLoader

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.LogUtils
import com.alsavik.app.mvp.bean.RecommendBean.DataBean.ListBean

class RecommendVideoItem : BaseRecyclerAdapter<LiveVideoBinding, ListBean>(),
    Player.Listener {
    /**
     * Shared by all items; setupPlayer replaces it and releasePlayer sets it to null, and while it
     * is null playVideo does nothing.
     */
    @JvmField
    var player: ExoPlayer? = null
    /**
     * Loading overlay of the last bound video item; it is hidden when the player reaches
     * STATE_READY or when another video item is bound.
     */
    @JvmField
    var loadingView: View? = null
    @JvmField
    var progressBar: ProgressBar? = null
    @JvmField
    var secondProgressBar: ProgressBar? = null

    /**
     * For example, with a 1080 px screen and an 80 px margin, the width is 500 and the height is
     * 734 after truncation.
     */
    override fun getItemHeight(): Int {
        // The margin is four 7-unit gaps, converted through SizeUtils.dp2px. The remaining width
        // is then split between two columns.
        val margin = SizeUtils.dp2px((7 * 2 + 7 * 2).toFloat()).toInt()
        val width: Int = (ScreenUtils.getScreenWidth() - margin) / 2
        return (width * 1.4698795180722892).toInt()
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        LogUtils.e("aaa$playWhenReady====$playbackState")
        if (playbackState == Player.STATE_READY) {
            loadingView?.visibility = View.GONE;
        }
    }

    fun clearAnimations(
        call: View?, callLine1: View?, callLine2: View?
    ) {
        call?.clearAnimation()
        callLine1?.clearAnimation()
        callLine2?.clearAnimation()
    }

    /**
     * Null until a video item is bound; after that it returns that item's bar, which each later
     * video bind replaces.
     */
    fun getProgressBar(): ProgressBar? {
        return progressBar
    }

    fun getSecondProgressBar(): ProgressBar? {
        return secondProgressBar
    }

    override fun bindClickListeners(item: ListBean, position: Int, binding: LiveVideoBinding) {
        super.bindClickListeners(item, position, binding)
        bindClickView(binding.btnCall, item, position, binding)
        bindClickView(binding.btnChat, item, position, binding)
    }

    /**
     * Releasing first keeps at most one adapter player alive, and registering the adapter as
     * listener lets onPlayerStateChanged hide the loading overlay.
     */
    fun setupPlayer(playerView: PlayerView) {
        releasePlayer(playerView)
        val player = ExoPlayer.Builder(context2).build()
        playerView.useController = false
        playerView.player = player
        playerView.resizeMode =
            androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL
        player.setPlayWhenReady(true)
        player.repeatMode = Player.REPEAT_MODE_OFF
        this.player = player
        player.addListener(this)
        //静音播放
        this.player?.setVolume(0.0f)
    }

    /**
     * Clears the ring animations of a reused card so it does not keep ringing for the item it
     * showed before.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        val data = holder
        if (data is BaseRecyclerAdapter.BindingViewHolder<*>) {
            if (data.binding is LiveVideoBinding) {
                val spaceUp = data.binding as LiveVideoBinding
                clearAnimations(spaceUp.iconCall, spaceUp.iconCallLine1, spaceUp.iconCallLine2)
            }
        }
    }

    /**
     * Picks the layout from the item: a non-empty videoStreamList gives the video card, otherwise
     * runningLiveExisted gives the live cover, otherwise a profile card built from item.user.
     */
    override fun bindItem(
        binding: LiveVideoBinding,
        item: ListBean,
        position: Int
    ) = with(binding) {
        if (!item.videoStreamList.isNullOrEmpty()) {
            normalLayout.visibility = View.GONE
            videoLayout.visibility = View.VISIBLE
            videoCover.visibility = View.GONE
            progressBar = progress
            secondProgressBar = progress1
            // Hides the previous video item's overlay before this item's loadview becomes the one
            // that onPlayerStateChanged will hide.
            loadingView?.visibility = View.GONE
            loadview.visibility = View.VISIBLE
            loadingView = loadview;
            // Must run before playVideo, which acts only through the player field set here.
            setupPlayer(playerView)
            playVideo(item.videoStreamList!!.first().url)
            videoLayout.outlineProvider = VideoOutlineProvider()
            videoLayout.clipToOutline = true
        } else if (!item.videoStreamList.isNullOrEmpty() || item.runningLiveExisted) {
            if (item.runningLiveExisted) {
                // Releases only when this view holds the shared player, so rebinding a recycled
                // view does not stop a video playing in another card.
                if (playerView.player === player) releasePlayer(playerView)
                normalLayout.visibility = View.GONE
                videoLayout.visibility = View.GONE
                videoCover.visibility = View.VISIBLE
                ImageLoader.loadRes(context2, 2131689634, ivVideoCover, 0, 5)
            }
        } else {
            if (playerView.player === player) releasePlayer(playerView)
            normalLayout.visibility = View.VISIBLE
            videoLayout.visibility = View.GONE
            videoCover.visibility = View.GONE
            // A null user throws here, so profile items must carry one.
            val userInfo = item.user!!
            // The tag holds the last loaded portrait, so rebinding the same user skips reloading
            // the avatar.
            if (rivHomeVideoRecommendAvatar.tag != userInfo.portrait) {
                rivHomeVideoRecommendAvatar.tag = userInfo.portrait
                rivHomeVideoRecommendAvatar.loadImage(
                    userInfo.portrait, R.mipmap.ed, 14
                )
            }
            tvNickname.text = userInfo.nickname
            ImageLoader.loadCircleRes(context2, userInfo.getRectRegionIv(context2), ivRegion, 0, false)
            tvRegion.text = "${userInfo.region}·${userInfo.age}"
            // When active is 1 and inCall is 1, the card shows chat and stops ringing; when active
            // is 1 otherwise, it shows call and rings; any other active value shows chat without
            // ringing.
            if (userInfo.active == 1) {
                if (userInfo.inCall == 1) {
                    btnCall.visibility = View.GONE
                    btnChat.visibility = View.VISIBLE
                    ivStatus.setBackgroundResource(R.drawable.t7)
                    tvStatus.text = context2.getString(R.string.d)
                    //清除动画
                    clearAnimations(
                        iconCall, iconCallLine1, iconCallLine2
                    )
                } else {
                    btnCall.visibility = View.VISIBLE
                    btnChat.visibility = View.GONE;
                    if (userInfo.hasVideoStream) {
                        statusView.visibility = View.GONE
                        tvLiveStatus.visibility = View.VISIBLE;
                    } else {
                        statusView.visibility = View.VISIBLE
                        tvLiveStatus.visibility = View.GONE
                        ivStatus.setBackgroundResource(R.drawable.sz)
                        tvStatus.text = context2.getString(R.string.a0)
                    }
                    // Restarted on every bind; startCallRingAnimation clears any running rotation
                    // on iconCall first.
                    startCallRingAnimation(iconCall, iconCallLine1, iconCallLine2)
                }
            } else {
                clearAnimations(
                    iconCall, iconCallLine1, iconCallLine2
                )
                btnCall.visibility = View.GONE
                btnChat.visibility = View.VISIBLE
                tvStatus.text = context2.getString(R.string.z)
                ivStatus.setBackgroundResource(R.drawable.t5)
            }
        }
    }

    fun playVideo(url: String) {
        try {
            LogUtils.d(url)
            LogUtils.e("播放视频$url")
            player?.setMediaItem(MediaItem.fromUri(url))
            player?.prepare()
        } catch (e: Exception) {
            LogUtils.e("播放异常" + e.message)
        }
    }

    /**
     * Releases the current player and detaches it from the given view; the field then becomes
     * null, so later playVideo calls are ignored until setupPlayer runs again.
     */
    fun releasePlayer(playerView: PlayerView) {
        player?.release()
        player?.removeListener(this)
        player = null;
        playerView.player = null
    }

    //电话振铃警示动画
    fun startCallRingAnimation(iconCall: View, multiColorIcon1: View, multiColorIcon2: View) {
        //第一次旋转：-10到20度
        val rotateAnimation1 = RotateAnimation(
            -10f, 20f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        // One ring cycle lasts 600 + 300 + 300 = 1200 ms before the rotation starts again.
        rotateAnimation1.duration = 600
        //第一组颜色图标的透明度动画
        val fadeInAnimation1 = AlphaAnimation(0.0f, 1.0f)
        fadeInAnimation1.duration = 300
        //第二组颜色图标的透明度动画
        val fadeInAnimation2 = AlphaAnimation(0.0f, 1.0f)
        fadeInAnimation2.duration = 300
        //组合动画：先第一次旋转，然后显示第一组颜色，再显示第二组颜色，再消失颜色，然后旋转
        rotateAnimation1.setAnimationListener(
            FadeOutAnimationListener(
                multiColorIcon1, multiColorIcon2, fadeInAnimation1
            )
        )
        // Each listener starts the next animation from onAnimationEnd, and the last one restarts
        // rotateAnimation1, so the same three objects keep cycling.
        fadeInAnimation1.setAnimationListener(
            FadeInAnimationListener(
                multiColorIcon1, multiColorIcon2, fadeInAnimation2
            )
        )
        fadeInAnimation2.setAnimationListener(
            RotateAnimationListener(
                multiColorIcon2, iconCall, rotateAnimation1
            )
        )
        //开始动画
        iconCall.clearAnimation()
        iconCall.startAnimation(rotateAnimation1)
    }
}
