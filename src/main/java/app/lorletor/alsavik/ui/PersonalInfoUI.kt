package app.lorletor.alsavik.ui

import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.media3.common.Player
import app.adapter.BaseRecyclerAdapter
import app.alsavik.masti.R
import function.ValueCallback2
import databinding.AdapterItemPersonalInfoBannerBinding
import app.ui.binding.LockOverlayBinding
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.ImagesBean
import com.alsavik.app.mvp.bean.PrivatePictureBean
import com.alsavik.app.mvp.bean.PrivatePictureConfigBean
import com.youth.banner.adapter.BannerAdapter

class PersonalInfoUI {

    /**
     * Chains two fades: when this animation starts, view1 becomes visible, and when it ends, view2
     * runs fadeAnimation. Clearing view2 first stops a still-running earlier fade from
     * overlapping.
     */
    class FadeInAnimationListener(
        private val view1: View,
        private val view2: View,
        private val fadeAnimation: AlphaAnimation
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            view1.visibility = View.VISIBLE // 显示第一个View
            view2.clearAnimation()
        }
        override fun onAnimationEnd(animation: Animation?) {
            view2.startAnimation(fadeAnimation) // 启动第二个View的动画
        }
        override fun onAnimationRepeat(animation: Animation?) {}
    }

    class FadeOutListener(
        private val view1: View,
        private val view2: View,
        private val fadeAnimation: AlphaAnimation
    ) : Animation.AnimationListener {
        /**
         * Both views are hidden as soon as the fade-out starts, and view1 only restarts its fade
         * once this one ends.
         */
        override fun onAnimationStart(animation: Animation?) {
            view1.visibility = View.GONE
            view2.visibility = View.GONE
            view1.clearAnimation()
        }

        override fun onAnimationEnd(animation: Animation?) {
            view1.startAnimation(fadeAnimation) // 启动第一个View的动画
        }
        override fun onAnimationRepeat(animation: Animation?) {}
    }

    /**
     * Same chaining as FadeInAnimationListener, but the second view rotates instead of fading.
     */
    class RotateAnimationListener(
        private val view1: View,
        private val view2: View,
        private val rotateAnimation: RotateAnimation
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            view1.visibility = View.VISIBLE // Show the first View
            view2.clearAnimation()
        }
        override fun onAnimationEnd(animation: Animation?) {
            view2.startAnimation(rotateAnimation) // Rotate the second View
        }
        override fun onAnimationRepeat(animation: Animation?) {}
    }

    class ImageBannerAdapter(data: MutableList<ImagesBean>, val uiClass: PersonalInfoUI): BannerAdapter<ImagesBean, BaseRecyclerAdapter.BindingViewHolder<*>>(data)  {

        override fun onCreateHolder(parent: ViewGroup?, viewType: Int) : BaseRecyclerAdapter.BindingViewHolder<*> {
            val binding = AdapterItemPersonalInfoBannerBinding.inflate(uiClass.layoutInflater)
            binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return BaseRecyclerAdapter.BindingViewHolder(binding)
        }

        override fun onBindView(holder: BaseRecyclerAdapter.BindingViewHolder<*>, data: ImagesBean, position: Int, count: Int) {
            val binding = holder.binding as  AdapterItemPersonalInfoBannerBinding
            var finalPath = data.image
            if (data.isVideo) {
                // 预加载视频，封面使用视频对应的截图
                MyApplication.getVideoCache(uiClass)!!.preload(data.resourcePath, 10)
                // For a video item the cover image is a snapshot derived from the resource path:
                // "a/b.mp4" becomes "a/b_snapshot.webp". Every ".mp4" occurrence is replaced, and
                // a null resourcePath throws here.
                finalPath = data.resourcePath!!.replace(".mp4", "_snapshot.webp")
            }
            binding.defaultImageView.loadImage(finalPath, R.mipmap.ed)
            binding.ivVideoPlay.visibility = if (data.isVideo) View.VISIBLE else View.GONE
        }
    }

    class PersonalPictureItemListener : BaseRecyclerAdapter.ItemClickListener<LockOverlayBinding, PrivatePictureBean.PrivatePicture> {
        override fun onItemClick(view: View, data: PrivatePictureBean.PrivatePicture, position: Int, binding: LockOverlayBinding) {

        }
    }

    /**
     * 倒计时结束后显示视频封面和通话按钮
     */
    class VideoCoverTimer(val uiClass: PersonalInfoUI): CountDownTimer(15 * 1000,
        1 * 1000
    ) {
        override fun onTick(millisUntilFinished: Long) {
        }
        override fun onFinish() {
            uiClass.mViewBinding.videoCover.visibility = View.VISIBLE
            uiClass.mViewBinding.btnCallsmall.visibility = View.VISIBLE
        }
    }

    class PlaybackStateListener(val uiClass: PersonalInfoUI) : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            // The countdown starts only once the player is ready, so buffering time is not counted
            // toward the 15 s before the cover and call button appear.
            if (playbackState == Player.STATE_READY) {
                // countDownTimer may be null, in which case the loading view is still hidden but
                // no cover is shown.
                uiClass.countDownTimer?.start()
                uiClass.mViewBinding.loadview.visibility = View.GONE
            }
        }
    }

    /**
     * Stores the configured unlock gold price globally so later code reads it from
     * MyApplication.defaultPriority.
     */
    object  UnlockPriceUpdater : ValueCallback2<PrivatePictureConfigBean> {
        override fun invoke(data: PrivatePictureConfigBean) {
            MyApplication.defaultPriority = data.unlockGoldPrice
        }
    }
}
