/*
 * RxJava error consumer: whatever Throwable arrives is ignored, and the tip view is dismissed
 * through MainActivity.onTipDismissClick.
 */
package com.alsavik.app.mvp.ui.activity

import android.view.View

/** imDisposable 的 onError 回调：关闭消息提示条 */
internal class ImDisposableOnError(private val activity: MainActivity, private val view: View) : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(t: Throwable) {
        MainActivity.onTipDismissClick(activity, view)
    }
}
