/*
 * Binds sign-in day cells labelled DAY1, DAY2 and so on, each with an icon chosen by reward type
 * and the amount prefixed with "x". signedDays is set from outside and decides which positions are
 * dimmed and carry a status badge. Each cell is a fifth of the screen width after a fixed margin.
 */
package app.home.adapter

import android.annotation.SuppressLint
import android.view.View
import app.alsavik.masti.R
import app.adapter.BaseRecyclerAdapter
import app.ui.binding.DayPriceItemBinding
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.mvp.bean.SignInConfigBean

class SignInDayAdapter2 : BaseRecyclerAdapter<DayPriceItemBinding, SignInConfigBean.ConfigBean>() {
    /**
     * Holds one value per position from the start. A value of 1 selects one badge image and any
     * other value the other; positions past its end show no badge.
     */
    var signedDays: MutableList<Int>? = null//已签到
    private var itemWidth = 0

    @SuppressLint("SetTextI18n")
    override fun bindItem(binding: DayPriceItemBinding, data: SignInConfigBean.ConfigBean,position: Int) {
        binding.imageView.setImageResource(if (data.type==1) R.mipmap.hd else R.mipmap.he)
        binding.tvPrice.text = "x" + data.amount
        binding.tvDay.text = "DAY" + (position + 1)
        if (!signedDays.isNullOrEmpty() && position < signedDays!!.size) {
            binding.imageView.alpha = .4f
            if (signedDays!![position] == 1) binding.ivCheck.setImageResource(R.mipmap.hi)
            else binding.ivCheck.setImageResource(R.mipmap.hf)
            binding.ivCheck.visibility = View.VISIBLE
        } else {
            binding.imageView.alpha = 1.0f
            binding.ivCheck.visibility = View.GONE
        }
    }

    /**
     * Recomputed on every call. For example, a 1080px screen at 3x density has a 294px margin,
     * giving (1080 − 294) / 5 = 157px after integer division.
     */
    override fun getItemWidth(): Int {
        val marginDp = SizeUtils.dp2px(98f)
        val screenWidth: Int = ScreenUtils.getScreenWidth()
        //list和内容之间的间隔
        itemWidth = (screenWidth - marginDp) / 5
        return itemWidth
    }

}
