/*
 * When the watched animation starts, this shows one view and clears another view's animation. When
 * it ends, it starts the given rotation on that other view, so a fade-in can loop back to the
 * rotation.
 */
package app.home.recommend

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation

class RotateAnimationListener(
    private val view: View, private val nextView: View, private val nextAnimation: RotateAnimation
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        view.visibility = View.VISIBLE
        nextView.clearAnimation()
    }

    override fun onAnimationEnd(animation: Animation) {
        //启动下一个动画
        nextView.startAnimation(nextAnimation)
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
