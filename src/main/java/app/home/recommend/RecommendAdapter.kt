/*
 * Binds recommended users into grid cards: getItemHeight overrides the card height, bindItem fills
 * each card, and bindClickListeners wires the clicks. bindItem picks one of three presence states
 * from active and inCall, and that state decides which button shows, the status icon and text, and
 * whether the call-icon animation loop runs. playBlinkAnimation starts the loop through chained
 * animation listeners, and clearAnimations is called from bindItem and onViewRecycled so a card
 * does not keep its old loop for a new user.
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
import app.ui.binding.CallItemBinding
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.mvp.bean.RecommendBean

class RecommendAdapter : BaseRecyclerAdapter<CallItemBinding, RecommendBean.DataBean.ListBean>() {

    override fun getItemHeight(): Int {
        val hcdp = SizeUtils.dp2px(28.0f)
        val width = (ScreenUtils.getScreenWidth() - hcdp) / 2
        // Item height is half of the width left after subtracting dp2px(28f) from getScreenWidth(),
        // scaled by a fixed ratio. For example, (1080 - 80) / 2 = 500, and 500 * 1.4699 = 734.94,
        // which truncates to 734.
        return (width * 1.4698795180722892).toInt()
    }
    /**
     * Takes nullable views, so it also accepts views that a binding might lack.
     */
    fun clearAnimations(icon: View?, line1: View?, line2: View?) {
        icon?.clearAnimation()
        line1?.clearAnimation()
        line2?.clearAnimation()
    }

    override fun bindClickListeners(
        item: RecommendBean.DataBean.ListBean,
        position: Int,
        viewBinding: CallItemBinding
    ) {
        // Keeps the base class's click wiring before adding the two buttons.
        super.bindClickListeners(item, position, viewBinding)
        // Both buttons report through the same item and position. Only one of them is visible at a
        // time.
        bindClickView(viewBinding.btnCall, item, position, viewBinding)
        bindClickView(viewBinding.btnChat, item, position, viewBinding)
    }

    /**
     * Runs on every bind, including rebinds of a recycled row, so every branch sets both buttons,
     * the status icon, the text and the animation state; this leaves nothing from the previous
     * user.
     */
    override fun bindItem(
        viewBinding: CallItemBinding,
        item: RecommendBean.DataBean.ListBean,
        position: Int
    ) {
        // Throws if the item has no user, so every bound item must carry one.
        val bean = item.user!!
        viewBinding.rivHomeVideoRecommendAvatar.loadImage(bean.portrait, R.mipmap.ec,10)
        viewBinding.tvNickname.text = bean.nickname
        // getRectRegionIv turns the user's region into a drawable id, and loadCircleRes draws it
        // into ivRegion.
        val resId = bean.getRectRegionIv(context)
        ImageLoader.loadCircleRes(context, resId, viewBinding.ivRegion, 0, false)
        // Joins the region and the age with a middle dot; for example, region IN and age 23 give
        // IN·23.
        viewBinding.tvRegion.text = bean.region + "·" + bean.age

        // Three states: in a call shows chat and stops the loop; active shows call and runs the
        // loop; inactive shows chat and stops the loop.
        if (bean.active == 1) {
            if (bean.inCall == 1) { //通话中
                viewBinding.btnCall.visibility = View.GONE
                viewBinding.btnChat.visibility = View.VISIBLE
                viewBinding.ivStatus.setBackgroundResource(R.drawable.t7)
                viewBinding.tvStatus.text = context.getString(R.string.d)
                clearAnimations(viewBinding.iconCall, viewBinding.iconCallLine1, viewBinding.iconCallLine2)
            } else {
                viewBinding.btnCall.visibility = View.VISIBLE
                viewBinding.btnChat.visibility = View.GONE
                viewBinding.ivStatus.setBackgroundResource(R.drawable.sz)
                viewBinding.tvStatus.text = context.getString(R.string.a0)
                playBlinkAnimation(viewBinding.iconCall, viewBinding.iconCallLine1, viewBinding.iconCallLine2)
            }
        } else {
            clearAnimations(viewBinding.iconCall, viewBinding.iconCallLine1, viewBinding.iconCallLine2)
            viewBinding.btnCall.visibility = View.GONE
            viewBinding.btnChat.visibility = View.VISIBLE
            viewBinding.tvStatus.text = context.getString(R.string.z)
            viewBinding.ivStatus.setBackgroundResource(R.drawable.t5)

        }
    }

    // Shakes the icon, then fades in the two lines one after the other, and starts over.
    fun playBlinkAnimation(icon: View, line1: View, line2: View) {
        // Each bind creates fresh animations and listeners, so a rebound row never shares state
        // with its previous item.
        val phoneShake = RotateAnimation(-10f, 20f,RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        // One shake takes 600 ms, as long as the two fades together.
        phoneShake.duration = 600

        // The line fades go from fully transparent to opaque.
        val line1Fade = AlphaAnimation(0f, 1f)
        line1Fade.duration = 300

        val line2Fade = AlphaAnimation(0f, 1f)
        line2Fade.duration = 300

        // The listeners chain into a loop: shake (600 ms), line1 fade (300 ms), line2 fade (300
        // ms), then shake again. One cycle takes 1200 ms and repeats until cleared.
        phoneShake.setAnimationListener(object : Animation.AnimationListener {
            override
            fun onAnimationStart(animation: Animation) {
                // Both lines are hidden at the start of each shake, so every cycle reveals them
                // again from nothing.
                line1.setVisibility(View.GONE)
                line2.setVisibility(View.GONE)
                line1.clearAnimation()
            }

            override
            fun onAnimationEnd(animation: Animation) {
                line1.startAnimation(line1Fade)
            }

            override
            fun onAnimationRepeat(animation: Animation) {}
        })

        line1Fade.setAnimationListener(object : Animation.AnimationListener {
            override
            fun onAnimationStart(animation: Animation) {
                // Shows the line as its fade begins, because the shake's start set it to GONE.
                line1.setVisibility(View.VISIBLE)
                line2.clearAnimation()
            }
            override
            fun onAnimationEnd(animation: Animation) {
                line2.startAnimation(line2Fade)
            }
            override
            fun onAnimationRepeat(animation: Animation) {}
        })

        line2Fade.setAnimationListener(object : Animation.AnimationListener {
            override
            fun onAnimationStart(animation: Animation) {
                line2.setVisibility(View.VISIBLE)
                icon.clearAnimation()
            }
            override
            fun onAnimationEnd(animation: Animation) {
                // Closes the loop back to the first step.
                icon.startAnimation(phoneShake)
            }
            override
            fun onAnimationRepeat(animation: Animation) {}
        })

        // Clears any loop from an earlier bind before starting a new one on the same view.
        icon.clearAnimation()
        icon.startAnimation(phoneShake)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        // Stops the loop when a row is recycled, because its listeners keep references to these
        // views.
        if (holder is BaseRecyclerAdapter.BindingViewHolder<*>) {
            // The holder's binding has a wildcard type, so the check against CallItemBinding is
            // needed before its views can be used.
            val binding = holder.binding

            if (binding is CallItemBinding) {
                clearAnimations(binding.iconCall, binding.iconCallLine1, binding.iconCallLine2)
            }
        }
    }
}
