/*
 * Chains gift display on a VideoCallingFragment: each finished animation asks the fragment to show
 * the next gift.
 */
package com.alsavik.app.mvp.ui.fragment

import android.view.animation.Animation

class AnimationEndListener(private val fragment: VideoCallingFragment) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
       // Start and repeat events are ignored; only the end triggers this.
       fragment.showNextGift()
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
