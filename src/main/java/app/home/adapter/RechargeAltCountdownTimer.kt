/*
 * Drives the countdown text of one RechargeItemAltAdapter row, ticking every 100 ms and writing
 * minutes, seconds and tenths. When it finishes it hands the same TextView back to the adapter,
 * which starts a fresh timer toward the next full hour.
 */
package app.home.adapter

import android.os.CountDownTimer
import android.widget.TextView
import kotlin.jvm.internal.Ref

class RechargeAltCountdownTimer(
    millisInFuture: Ref.LongRef,
    private val view: TextView,
    private val adapter: RechargeItemAltAdapter
) : CountDownTimer(millisInFuture.element, 100) {
    override fun onFinish() {
        adapter.startCountdown(view)
    }

    override fun onTick(millisUntilFinished: Long) {
        val seconds: Long = millisUntilFinished / 1000
        val minutes: Long = seconds / 60
        val second: Long = seconds % 60
        // Example: 125340 ms gives 2 min and 5 s, with tenths (125340-120000-5000)/100 = 3, shown
        // as 02:05.3.
        val tenthsOfSecond: Long =
            (millisUntilFinished - (minutes * 60 * 1000) - (second * 1000)) / 100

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
