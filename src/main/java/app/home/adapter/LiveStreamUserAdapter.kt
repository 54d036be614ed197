/*
 * Binds live-stream user cards with avatar, nickname, flag, region and age, and plays a looping
 * call-button animation on each card. The loop is three Animation objects chained by the three
 * listener classes: the icon rotates, then the first line fades in, then the second. The end of
 * the second fade restarts the rotation, so the loop runs until something clears it.
 * onViewRecycled clears all three views, so a recycled card stops its loop before it is bound
 * again.
 */
package app.home.adapter

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.masti.R
import app.adapter.BaseRecyclerAdapter
import app.lorletor.alsavik.entity.LiveStreamUserEntity
import imageloader.ImageLoader
import app.ui.binding.HomeVideoRecommendItemBinding

class LiveStreamUserAdapter :
    BaseRecyclerAdapter<HomeVideoRecommendItemBinding, LiveStreamUserEntity>() {

    override fun bindClickListeners(
        data: LiveStreamUserEntity,
        position: Int,
        binding: HomeVideoRecommendItemBinding
    ) {
        super.bindClickListeners(data, position, binding)
        // On top of the base class's click wiring, the call button is registered through
        // bindClickView with this item's data and position.
        bindClickView(binding.btnCall, data, position, binding)
    }

    override fun bindItem(
        binding: HomeVideoRecommendItemBinding,
        data: LiveStreamUserEntity,
        position: Int
    ) {
        binding.rivHomeVideoRecommendAvatar.loadImage(data.portrait, R.mipmap.ec, 14)
        binding.tvNickname.text = data.nickname
        //获取国旗图标
        val rectRegionIv = data.getRectRegionIv(context2)
        ImageLoader.loadCircleRes(context2, rectRegionIv, binding.ivRegion, 0, false)
        // Region and age are joined by a middle dot, e.g. region "IN" and age 24 give "IN·24".
        binding.tvRegion.text = "${data.region}·${data.age}"
        val iconCall = binding.iconCall
        val green1 = binding.iconCallLine1
        val green2 = binding.iconCallLine2
        // This runs on every bind, so a recycled card drops whatever loop it had and starts a new
        // one.
        startCallAnimation(iconCall, green1, green2)
    }

    /**
     * Each call builds fresh animation objects. The listeners hold these same instances, so the
     * loop reuses the three objects on every cycle instead of creating new ones.
     */
    private fun startCallAnimation(iconCall: View, green1: View, green2: View) {
        // 从-10°旋转到20°，结束后绿色元素依次淡入
        val animation1 = RotateAnimation(
            -10f, 20f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            // The rotation pivots on the view's centre. One cycle is 600 ms of rotation plus two
            // 300 ms fades, 1200 ms in all, before the rotation starts again.
            duration = 600L
        }

        val fadeIn1 = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 300L
        }
        // 绿色元素淡入动画
        animation1.setAnimationListener(
            CallFadeListener(
                green1,
                green2,
                fadeIn1
            )
        )

        val fadeIn2 = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 300L
        }
        fadeIn1.setAnimationListener(
            CallFadeInListener(
                green1,
                green2,
                fadeIn2
            )
        )

        // 第二个绿色元素淡入结束后重新开始旋转
        fadeIn2.setAnimationListener(
            CallRotateListener(
                green2,
                iconCall,
                animation1
            )
        )
        // Clearing first drops any animation still attached to the icon from an earlier bind
        // before the new rotation starts.
        iconCall.clearAnimation()
        iconCall.startAnimation(animation1)
    }

    /**
     * A binding is built over the holder's existing itemView to reach the three views. Stopping
     * their animations here ends the loop, which would otherwise keep restarting from its end
     * callbacks.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BindingViewHolder<*>) {
            val binding = HomeVideoRecommendItemBinding.bind(holder.itemView)
            clearAllAnimations(binding.iconCall, binding.iconCallLine1, binding.iconCallLine2)
        }
    }

    private fun clearAllAnimations(iconCall: View?, green1: View?, green2: View?) {
        iconCall?.clearAnimation()
        green1?.clearAnimation()
        green2?.clearAnimation()
    }

    /**
     * Listens on the rotation. Hiding both lines at its start means each cycle begins with neither
     * line showing, and its end hands off to the first fade on green1.
     */
    class CallFadeListener(
        private val green1: View, // 先显示的绿色元素
        private val green2: View, // 后显示的绿色元素
        private val fadeInAnim: AlphaAnimation // 传入的渐显动画（绿色元素渐显专用）
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            // 动画开始：隐藏两个绿色元素
            green1.visibility = View.GONE
            green2.visibility = View.GONE
            // Removes green1's previous fade before a new one is attached, so a leftover animation
            // cannot overlap the next one.
            green1.clearAnimation()
        }

        override fun onAnimationEnd(animation: Animation?) {
            // 动画结束：启动传入的渐显动画（绿色元素渐显）
            green1.startAnimation(fadeInAnim)
        }

        override fun onAnimationRepeat(animation: Animation?) {
            // 无重复逻辑，置空
        }
    }


    /**
     * 绿色元素渐显监听器：渐显开始时显示 green1 → 完成后启动 green2 渐显
     * @param green1 先渐显的绿色元素
     * @param green2 后渐显的绿色元素
     * @param fadeOutAnim 传入的第二个绿色元素渐显动画（AlphaAnimation(0.0f, 1.0f)）
     */
    class CallFadeInListener(
        private val green1: View, // 先渐显的绿色元素
        private val green2: View, // 后渐显的绿色元素
        private val fadeOutAnim: AlphaAnimation // 传入的第二个绿色渐显动画
    ) : Animation.AnimationListener {
        /**
         * CallFadeListener set green1 to GONE when the rotation started, so it has to be made
         * visible here or the fade would run on a hidden view.
         */
        override fun onAnimationStart(animation: Animation?) {
            // 动画开始：显示 green1，清空 green2 的动画
            green1.visibility = View.VISIBLE
            green2.clearAnimation()
        }

        override fun onAnimationEnd(animation: Animation?) {
            // green1 渐显完成，启动 green2 的渐显动画
            green2.startAnimation(fadeOutAnim)
        }

        override fun onAnimationRepeat(animation: Animation?) {
            // 无重复逻辑，置空
        }
    }

    /**
     * 绿色元素旋转切换监听器：green2 渐显开始时显示 green2 → 渐显完成后启动 iconCall 旋转动画
     * @param green2 渐显开始时显示的绿色元素
     * @param iconCall 渐显完成后启动旋转动画的主图标
     * @param rotateAnim 传入的旋转动画（RotateAnimation）
     */
    class CallRotateListener(
        private val green2: View, // 渐显开始时显示的绿色元素
        private val iconCall: View, // 渐显完成后启动旋转动画的主图标
        private val rotateAnim: RotateAnimation // 传入的旋转动画
    ) : Animation.AnimationListener {
        /**
         * green2 was also hidden when the rotation started. Clearing iconCall removes the finished
         * rotation, so the same object can be started again cleanly at the end.
         */
        override fun onAnimationStart(animation: Animation?) {
            // 动画开始：显示 green2
            green2.visibility = View.VISIBLE
            iconCall.clearAnimation()
        }

        /**
         * Restarting the shared RotateAnimation closes the loop, and its start callback then hides
         * both lines again.
         */
        override fun onAnimationEnd(animation: Animation?) {
            // 渐显结束：启动 iconCall 的旋转动画
            iconCall.startAnimation(rotateAnim)
        }

        override fun onAnimationRepeat(animation: Animation?) {
            // 无重复逻辑，置空
        }
    }
}
