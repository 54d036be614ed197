/*
 * Drives the message tip view by gesture: an upward fling of at least 60 px dismisses it and
 * disposes the Disposable held in disposableRef, a tap opens the sender's chat and dismisses, and
 * onScroll only reports upward drags of 30 px or more.
 */
package com.alsavik.app.mvp.ui.activity

import android.app.Activity
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.netease.nimlib.sdk.msg.model.IMMessage
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

/** 提示条滑动手势监听：上滑关闭、单击进入会话并 dismiss */
internal class SwipeGestureListener(
    private val currentActivity: Activity,
    private val message: IMMessage,
    private val mainActivity: MainActivity,
    private val view: View,
    private val disposableRef: Ref.ObjectRef<Disposable?>
) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Returning true claims the touch sequence, so the later fling, scroll and tap callbacks can
     * arrive.
     */
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onFling(event: MotionEvent?, e2: MotionEvent, f: Float, f1: Float): Boolean {
        if (event == null) return false
        // Screen y grows downward: a start at 500 and an end at 430 gives 70, which dismisses; an
        // end at 450 gives 50, which does not.
        if (e2.y < event.y && event.y - e2.y >= 60f) {
            MainActivity.onTipDismissClick(mainActivity, view)
            // The ref is cleared after dispose, so other holders of the same Ref see that nothing
            // is pending.
            disposableRef.element?.let { if (!it.isDisposed) { it.dispose(); disposableRef.element = null } }
            return true
        }
        return false
    }

    override fun onScroll(event: MotionEvent?, e2: MotionEvent, f: Float, f1: Float): Boolean {
        if (event == null) return false
        return e2.y < event.y && event.y - e2.y >= 30f
    }

    /**
     * A tap does not touch disposableRef, unlike the fling path.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        IMActivity.start(currentActivity, message.fromAccount)
        MainActivity.onTipDismissClick(mainActivity, view)
        return true
    }
}
