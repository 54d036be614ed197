/*
 * When the watched animation starts, this hides both views and clears the first one's animation.
 * When it ends, it starts the given alpha animation on the first view, handing a rotation off to a
 * fade-in.
 */
package app.home.recommend

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

class FadeOutAnimationListener(
    private val view: View, private val nextView: View, private val nextAnimation: AlphaAnimation
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        view.visibility = View.GONE
        nextView.visibility = View.GONE
        view.clearAnimation()
    }

    override fun onAnimationEnd(animation: Animation) {
        view.startAnimation(nextAnimation)
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
