/*
 * Receives the one-minute timer from ActiveStatusReporter.startTimer and hands its Disposable back
 * so the reporter can cancel it. When the timer completes, it posts the off state only if the app
 * is in the background. Errors are ignored.
 */
package app.active

import com.alsavik.app.utils.AppLifecycleCallbacks
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class TimerObserver : SingleObserver<Long> {

    override fun onSubscribe(d: Disposable) {
        ActiveStatusReporter.timerDisposable = d
    }

    fun onTick(num: Long) {
        if (AppLifecycleCallbacks.inBackground) {
            ActiveStatusReporter.reportOff(ActiveStatusReporter)
        }
    }

    /**
     * 定时任务错误回调
     */
    override fun onError(e: Throwable) {
        // 不做处理
    }

    override fun onSuccess(t: Long) {
        onTick(t)
    }
}
