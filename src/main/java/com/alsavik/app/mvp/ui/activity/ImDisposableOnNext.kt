/*
 * RxJava consumer for Long emissions: every value, null included, only dismisses the tip view
 * through MainActivity.onTipDismissClick.
 */
package com.alsavik.app.mvp.ui.activity

import android.view.View

/** imDisposable 的 onNext 回调：关闭消息提示条 */
internal class ImDisposableOnNext(private val activity: MainActivity, private val view: View) : io.reactivex.functions.Consumer<Long> {
    override fun accept(value: Long?) {
        MainActivity.onTipDismissClick(activity, view)
    }
}
