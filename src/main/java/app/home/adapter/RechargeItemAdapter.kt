/*
 * Binds recharge offers into CoinItemBinding rows, styled by type, and for type 2 runs a live
 * countdown to the next full hour in tvTime. The running RechargeCountdownTimer lives in the
 * TextView's tag, which startCountdown, the attach listener and onViewRecycled read to cancel or
 * restart it. A finished timer calls startCountdown again, so the countdown repeats each hour.
 */
package app.home.adapter

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.alsavik.masti.R
import app.ui.binding.CoinItemBinding
import app.ui.binding.GoodsItemBinding
import com.alsavik.app.mvp.bean.RechargeBean.RechargeItemBean
import java.util.Calendar
import kotlin.jvm.internal.Ref

class RechargeItemAdapter : BaseRecyclerAdapter<CoinItemBinding, RechargeItemBean>() {

    /**
     * Shared by all rows: cancels the tagged timer when the view leaves the window and, on
     * reattach, starts a fresh one so the time is recomputed rather than resumed.
     */
    private val countdownAttachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if (v is TextView && v.tag is CountDownTimer) {
                startCountdown(v)
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            (v.tag as? CountDownTimer)?.cancel()
        }
    }

    override fun bindItem(binding: CoinItemBinding, data: RechargeItemBean, position: Int) {
        if (data.type == 3) {
            binding.content.setBackgroundResource(R.drawable.wp)
            binding.viewTag.setBackgroundResource(R.drawable.wq)
            binding.tvTag.text = context.getString(R.string.w5)
            binding.tvTag.visibility = View.VISIBLE
            binding.tvTime.visibility = View.GONE
            binding.viewTag.visibility = View.VISIBLE
            binding.tvDesc.visibility = View.GONE
        } else if (data.type == 2) {
            binding.content.setBackgroundResource(R.drawable.wr)
            binding.viewTag.setBackgroundResource(R.drawable.ws)
            startCountdown(binding.tvTime)
            binding.tvDesc.text = data.discountInfo
            binding.tvDesc.visibility = View.VISIBLE
            binding.viewTag.visibility = View.VISIBLE
            binding.tvTag.visibility = View.GONE
            binding.tvTime.visibility = View.VISIBLE
        } else {
            binding.tvDesc.visibility = View.GONE
            binding.viewTag.visibility = View.GONE
            binding.content.setBackgroundResource(R.drawable.wt)
        }

        binding.tvCoin.text = data.goldResult.toString()
        // Only the first channel's price is shown; a null or empty channelList skips the
        // assignment.
        data.channelList?.firstOrNull()?.let {
            // A missing price or symbol leaves its part of the text empty.
            binding.tvPrice.text = "${it.price?.symbol ?: ""}${it.price?.money?.toPlainString() ?: ""}"
        }
    }

    fun startCountdown(textView: TextView) {
        // Cancelling the old tagged timer first keeps one timer per TextView when a row is rebound
        // or a timer restarts itself.
        if (textView.tag is CountDownTimer) {
            (textView.tag as CountDownTimer).cancel()
        }

        // 计算下一个整点的时间
        val now = Calendar.getInstance()
        // Example: at 14:37:12.500 this yields 15:00:00.000, leaving 1367500 ms.
        now.add(Calendar.HOUR_OF_DAY, 1) // 加一小时
        now.set(Calendar.MINUTE, 0)
        now.set(Calendar.SECOND, 0)
        now.set(Calendar.MILLISECOND, 0)
        val endTime = now.timeInMillis

        // 计算剩余时间
        var millisInFuture = endTime - Calendar.getInstance().timeInMillis
        // Falls back to a 3600 ms run if the end time is not ahead of now.
        if (millisInFuture <= 0) {
            millisInFuture = 3600L
        }

        val countDownTimer = RechargeCountdownTimer(Ref.LongRef().apply {
            element = millisInFuture
        }, textView, this)
        textView.tag = countDownTimer
        // Removing before adding keeps the listener registered once, though startCountdown runs on
        // every bind and every finish.
        textView.removeOnAttachStateChangeListener(countdownAttachListener)
        textView.addOnAttachStateChangeListener(countdownAttachListener)
        countDownTimer.start()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        val binding = GoodsItemBinding.bind(holder.itemView)

        if (binding.tvTime.tag is CountDownTimer) {
            (binding.tvTime.tag as CountDownTimer).cancel()
            binding.tvTime.tag = null
        }
    }
}
