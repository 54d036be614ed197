/*
 * Ticks every 100 ms to render the time left as mm:ss.t in a RechargeItemAdapter row; on finish it
 * calls back into the adapter, whose startCountdown replaces this timer with one aimed at the
 * following full hour.
 */
package app.home.adapter

import android.os.CountDownTimer
import android.widget.TextView
import kotlin.jvm.internal.Ref

class RechargeCountdownTimer(
    millisInFuture: Ref.LongRef,
    private val view: TextView,
    private val adapter: RechargeItemAdapter
) : CountDownTimer(millisInFuture.element, 100) {
    override fun onFinish() {
        adapter.startCountdown(view)
    }

    override fun onTick(millisUntilFinished: Long) {
        val seconds: Long = millisUntilFinished / 1000
        val minutes: Long = seconds / 60
        val second: Long = seconds % 60
        // Only the part below one second counts here, so 59999 ms shows 00:59.9.
        val tenthsOfSecond: Long = (millisUntilFinished - (minutes * 60 * 1000) - (second * 1000)) / 100

        // 格式化为两位数
        val formattedMinutes = if (minutes < 10) "0$minutes" else minutes.toString()
        val formattedSeconds = if (second < 10) "0$second" else second.toString()

        // 十分之一秒
        val formattedMilliseconds = "$tenthsOfSecond"
        // 更新 TextView 显示
        val timeFormatted = "$formattedMinutes:$formattedSeconds.$formattedMilliseconds"
        view.setText(timeFormatted)
    }
}
