/*
 * Reports the user's active state by sending the active/on or active/off path through
 * WebSockHttpModel. startTimer schedules a one-shot one-minute timer. TimerObserver stores that
 * timer's Disposable here, and when the timer fires while the app is in the background it posts
 * the off state. resetAndPostOn cancels any pending timer and posts the on state.
 */
package app.active

import com.alsavik.app.utils.AppLifecycleCallbacks
import com.torderia.amor.mvp.model.WebSockHttpModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers

object ActiveStatusReporter {
    private const val PATH_ACTIVE_ON = "active/on"
    private const val PATH_ACTIVE_OFF = "active/off"

    /**
     * Set by TimerObserver.onSubscribe and null until the first timer starts.
     */
    var timerDisposable: Disposable? = null

    /**
     * 发送离开状态
     */
    fun reportOff(self: ActiveStatusReporter) {
        self.postActiveOff()
    }

    /**
     * 启动一分钟定时器（已在运行时不重复启动）
     */
    fun startTimer() {
        // A pending timer blocks a new one. After cancelTimer disposes it, the isDisposed check
        // lets the next call start a new timer.
        if (timerDisposable == null || timerDisposable!!.isDisposed) {
            Single.timer(1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TimerObserver())
        }
    }

    /**
     * 重新启动定时器（等同于 startTimer）
     */
    fun restartTimer() {
        startTimer()
    }

    /**
     * 停止定时器
     */
    fun stopTimer() {
        cancelTimer()
    }

    /**
     * 取消定时器
     */
    fun cancelTimer() {
        if (timerDisposable != null) {
            timerDisposable!!.dispose()
        }
    }

    /**
     * 取消定时器并发送在线状态
     */
    fun resetAndPostOn(event: Long) {
        cancelTimer()
        postActiveOn()
    }

    /**
     * 发送"用户在线"状态请求
     */
    fun postActiveOn() {
        WebSockHttpModel.instance.sendPath(PATH_ACTIVE_ON, null)
    }

    /**
     * 发送"用户离开"状态请求
     */
    fun postActiveOff() {
        WebSockHttpModel.instance.sendPath(PATH_ACTIVE_OFF, null)
    }

    /**
     * 如果当前在前台，发送在线状态
     */
    fun postActiveOnIfHidden() {
        if (!AppLifecycleCallbacks.inBackground) {
            postActiveOn()
        }
    }
}
