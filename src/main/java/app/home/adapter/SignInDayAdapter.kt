/*
 * Shows one cell per check-in day, with a reward icon, an amount and a day label, and marks every
 * day up to `selectedDay` as done. Each cell's content height is set to `itemWidth` when its
 * binding is prepared, and `itemWidth` stays 0 until `getItemWidth` has run.
 */
package app.home.adapter

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter.BaseRecyclerAdapter
import app.alsavik.masti.R
import app.ui.binding.CheckInDayBinding
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.mvp.bean.SignInConfigBean

/**
 * 签到天数Adapter
 */

class SignInDayAdapter : BaseRecyclerAdapter<CheckInDayBinding, SignInConfigBean.ConfigBean>() {
    /**
     * Days less than or equal to this value are drawn as done; with 0, no positive day is.
     */
    var selectedDay = 0
    private var itemWidth = 0

    override fun onBindBinding(binding: CheckInDayBinding) {
        super.onBindBinding(binding)
        binding.viewContent.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWidth)
    }

    override fun bindItem(binding: CheckInDayBinding, item: SignInConfigBean.ConfigBean, position: Int) {
        // Days 3, 7 and 14 each get their own image; day 21 and every other day share one.
        when (item.day) {
            3 -> binding.imageView.setImageResource(R.mipmap.h7)
            7 -> binding.imageView.setImageResource(R.mipmap.h8)
            14 -> binding.imageView.setImageResource(R.mipmap.h9)
            21 -> binding.imageView.setImageResource(R.mipmap.h_)
            else -> binding.imageView.setImageResource(R.mipmap.h_)
        }
        binding.tvPrice.text = "x" + item.amount
        binding.tvDay.text = item.day.toString() + " Days"
        // With `selectedDay` 7, the day-3 and day-7 cells are dimmed to 40% and show the check,
        // and day 14 keeps full opacity.
        if (item.day <= this.selectedDay) {
            binding.imageView.alpha = 0.40f
            binding.ivCheck.setImageResource(R.mipmap.hc)
            binding.ivCheck.visibility = View.VISIBLE
            binding.viewContent.isSelected = true
        } else {
            binding.viewContent.isSelected = false
            binding.imageView.alpha = 1f
            binding.ivCheck.visibility = View.GONE
        }
    }

    override fun getItemWidth(): Int {
        // 屏幕宽度减去边距后四等分
        val margin = SizeUtils.dp2px(101f)
        // Integer division: on a 1080 px screen with 101 dp = 303 px, this gives (1080 − 303) / 4
        // = 194 px.
        itemWidth = (ScreenUtils.getScreenWidth() - margin) / 4
        return itemWidth
    }
}
