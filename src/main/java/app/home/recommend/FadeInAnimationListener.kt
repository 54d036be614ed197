/*
 * When an alpha animation starts, this shows one view and clears another view's animation. When it
 * ends, it starts the next alpha animation on that other view, chaining fade steps together.
 */
package app.home.recommend

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

class FadeInAnimationListener(
    private val view: View, private val nextView: View, private val nextAnimation: AlphaAnimation
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        view.visibility = View.VISIBLE
        nextView.clearAnimation()
    }

    override fun onAnimationEnd(animation: Animation) {
        nextView.startAnimation(nextAnimation)
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
