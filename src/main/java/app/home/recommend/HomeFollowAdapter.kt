/*
 * Binds user cards for a two-column grid. Each card shows avatar, nickname, region icon and a
 * region·age line, and picks between the call and chat buttons and a status icon and text from the
 * user's active and inCall flags. Only active users not in a call get a looping animation on the
 * call icon and its two line views. The loop is three animations chained by listeners, each
 * starting the next when its own ends. Every other state, and view recycling, clears those
 * animations so a reused row does not keep the previous user's animation.
 */
package app.home.recommend

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.alsavik.masti.R
import imageloader.ImageLoader
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import app.ui.binding.CallItemBinding as AdapterItemHomeFollowBinding
import com.alsavik.app.mvp.bean.UserBean

class HomeFollowAdapter : BaseRecyclerAdapter<AdapterItemHomeFollowBinding, UserBean>() {

    // Half of the screen width minus the spacing, scaled to the card's aspect ratio
    override fun getItemHeight(): Int {
        // Integer division truncates the halved width. For example, a screen width of 1084 px with
        // 84 px of padding gives an itemWidth of 500, and 500 * 1.4698795… becomes 734 after
        // toInt().
        val padding = SizeUtils.dp2px(28f)
        val itemWidth = (ScreenUtils.getScreenWidth() - padding) / 2
        return (itemWidth * 1.4698795180722892).toInt()
    }

    /**
     * Each view is optional, so each call is null-safe and a missing view is skipped.
     */
    fun clearAnimations(iconCall: View?, iconCallLine1: View?, iconCallLine2: View?) {
        iconCall?.clearAnimation()
        iconCallLine1?.clearAnimation()
        iconCallLine2?.clearAnimation()
    }

    /**
     * Both buttons are registered on every bind, whichever one bindItem leaves visible, on top of
     * whatever the base class registers.
     */
    override fun bindClickListeners(data: UserBean, i: Int, binding: AdapterItemHomeFollowBinding) {
        super.bindClickListeners(data, i, binding)
        bindClickView(binding.btnCall, data, i, binding)
        bindClickView(binding.btnChat, data, i, binding)
    }

    override fun bindItem(binding: AdapterItemHomeFollowBinding, data: UserBean, i: Int) {
        // R.mipmap.ec is passed with the portrait URL; the trailing 10 goes to loadImage
        // unchanged.
        binding.rivHomeVideoRecommendAvatar.loadImage(
            data.portrait,
            R.mipmap.ec,
            10
        )
        binding.tvNickname.text = data.nickname
        // The region icon resource comes from the bean and is loaded circular into ivRegion.
        val regionIvRes = data.getRectRegionIv(context)
        ImageLoader.loadCircleRes(context, regionIvRes,binding.ivRegion,0,false)
        // For example, region "IN" and age 24 display as "IN·24".
        binding.tvRegion.text = "${data.region}·${data.age}"

        // Only the value 1 counts for either flag. Active and in call shows chat; active and not
        // in call shows call with the animation; anything else shows chat.
        if (data.active == 1) {
            if (data.inCall == 1) {
                binding.btnCall.visibility = View.GONE
                binding.btnChat.visibility = View.VISIBLE
                binding.ivStatus.setBackgroundResource(R.drawable.t7)
                binding.tvStatus.text = context.getString(R.string.d)
                // A row bound earlier in the animated state would otherwise keep animating here.
                clearAnimations(binding.iconCall, binding.iconCallLine1, binding.iconCallLine2)
            } else {
                binding.btnCall.visibility = View.VISIBLE
                binding.btnChat.visibility = View.GONE
                binding.ivStatus.setBackgroundResource(R.drawable.sz)
                binding.tvStatus.text = context.getString(R.string.a0)
                animateIcon(binding.iconCall, binding.iconCallLine1, binding.iconCallLine2)
            }
        } else {
            clearAnimations(binding.iconCall, binding.iconCallLine1, binding.iconCallLine2)
            binding.btnCall.visibility = View.GONE
            binding.btnChat.visibility = View.VISIBLE
            binding.tvStatus.text = context.getString(R.string.z)
            binding.ivStatus.setBackgroundResource(R.drawable.t5)

        }
    }

    // Loops: rotate the call icon, then fade in the first line, then the second, then rotate again
    fun animateIcon(iconCall: View, iconCallLine1: View, iconCallLine2: View) {
        // Swings from -10 to 20 degrees about the view's centre over 600 ms.
        val rotateAnim = RotateAnimation(
            -10f, 20f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply { duration = 600 }

        val fadeIn1 = AlphaAnimation(0f, 1f).apply { duration = 300 }
        rotateAnim.setAnimationListener(HideThenFadeListener(iconCallLine1, iconCallLine2, fadeIn1))

        val fadeIn2 = AlphaAnimation(0f, 1f).apply { duration = 300 }
        fadeIn1.setAnimationListener(FadeInListener(iconCallLine1, iconCallLine2, fadeIn2))

        fadeIn2.setAnimationListener(ShowRotateListener(iconCallLine2, iconCall, rotateAnim))

        // Replaces any chain already running on the icon from an earlier bind of this row.
        iconCall.clearAnimation()
        iconCall.startAnimation(rotateAnim)
    }

    /**
     * Hides both lines as the rotation starts so they can fade back in one after the other, then
     * starts the first line's fade when the rotation ends.
     */
    private class HideThenFadeListener(
        private val v1: View,
        private val v2: View,
        private val fadeNext: AlphaAnimation
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            v1.visibility = View.GONE
            v2.visibility = View.GONE
            v1.clearAnimation()
        }

        override fun onAnimationEnd(animation: Animation?) {
            v1.startAnimation(fadeNext)
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    }

    /**
     * Shows the first line as its fade begins and starts the second line's fade when the first
     * fade ends.
     */
    private class FadeInListener(
        private val v1: View,
        private val v2: View,
        private val nextAnim: AlphaAnimation
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            v1.visibility = View.VISIBLE
            v2.clearAnimation()
        }

        override fun onAnimationEnd(animation: Animation?) {
            v2.startAnimation(nextAnim)
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    }

    /**
     * Makes the second line visible as its fade begins, then restarts the rotation on the icon
     * when that fade ends, closing the loop.
     */
    private class ShowRotateListener(
        private val v1: View,
        private val v2: View,
        private val rotateAnim: RotateAnimation
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            v1.visibility = View.VISIBLE
            v2.clearAnimation()
        }

        override fun onAnimationEnd(animation: Animation?) {
            v2.startAnimation(rotateAnim)
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Only binding holders of this item's binding type are touched; any other holder goes
        // through the base behaviour alone.
        if (holder is BaseRecyclerAdapter.BindingViewHolder<*>) {
            val binding = holder.binding
            if (binding is AdapterItemHomeFollowBinding) {
                clearAnimations(
                    binding.iconCall,
                    binding.iconCallLine1,
                    binding.iconCallLine2
                )
            }
        }
    }
}
