package com.alsavik.app.mvp.ui.activity

import android.view.View

/** imDisposable 的 onError 回调：关闭消息提示条 */
internal class ImDisposableOnError(private val activity: MainActivity, private val view: View) : Function1<Throwable, kotlin.Unit> {
    /**
     * An error also dismisses the tip, so it does not stay on screen.
     */
    override fun invoke(t: Throwable) {
        MainActivity.onTipDismissClick(activity, view)
    }
}
