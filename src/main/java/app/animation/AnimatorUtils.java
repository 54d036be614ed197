package app.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

import app.animatable.AnimatedProperty;

public class AnimatorUtils {

    /**
     * Stops each property in argument order; no arguments is a no-op, and a null element throws.
     */
    public static void stopAll(AnimatedProperty... properties) {
        for (AnimatedProperty property : properties) {
            property.stop();
        }
    }

    public static void startAll(AnimatedProperty... properties) {
        for (AnimatedProperty property : properties) {
            property.start();
        }
    }

    /**
     * False when called with no properties.
     */
    public static boolean anyRunning(AnimatedProperty... properties) {
        for (AnimatedProperty property : properties) {
            if (property.isRunning()) {
                return true;
            }
        }
        return false;
    }

    /**
     *start if not started.
     *If animator is started, calling start will have no effect
     * @param animator property animator
     */
    public static void startIfNotStarted(Animator animator) {
        // isStarted stays true through a start delay, so a delayed animator is not restarted.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    /**
     *determine the animator is running.
     */
    public static boolean isAnimatorRunning(ValueAnimator animator) {
        // Unlike isAnimatorStarted, this is false while a start delay is still pending.
        return animator != null && animator.isRunning();
    }

    /**
     *determine the animator is started.
     */
    public static boolean isAnimatorStarted(ValueAnimator animator) {
        return animator != null && animator.isStarted();
    }
}
