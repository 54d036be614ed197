/*
 * Binds RechargeBean.RechargeItemBean options into layout a3b, showing the gold amount, the price
 * of the first channel and a selected state on the row at selectedPosition.
 */
package com.alsavik.app.mvp.ui.adapter

import android.widget.TextView
import app.alsavik.masti.R
import com.base.common.util.SpanUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alsavik.app.mvp.bean.RechargeBean

class FakeVideoPayAdapter : BaseQuickAdapter<RechargeBean.RechargeItemBean, BaseViewHolder>
    (R.layout.a3b) {
    /**
     * Changing this does not redraw any rows by itself; rows read it only when they are rebound.
     */
    var selectedPosition: Int = 0

    override fun convert(helper: BaseViewHolder, item: RechargeBean.RechargeItemBean) {

        val tvGold: TextView = helper.getView(R.id.a6i)
        val tvPrice: TextView = helper.getView(R.id.a6j)
        val tvDiscount: TextView = helper.getView(R.id.a6k)


        // With a first bonus, the smaller suffix adds both bonuses: gold 100, firstGoldBonus 20
        // and bonus 5 show 100 followed by +25 at 0.8 size.
        if (item.firstGoldBonus > 0) {
            val builder = SpanUtil.Builder()
            builder.append(item.gold.toString())
            builder.appendWithSize("+${item.firstGoldBonus + item.bonus}", 0.8f)
            builder.into(tvGold)

        } else
            tvGold.text = item.gold.toString()

        if ((item.channelList?.size ?: 0) > 0) {
            val channelBean = item.channelList?.get(0)
            tvPrice.text = "${channelBean?.price?.symbol}" + "${channelBean?.price?.money?.toPlainString()}"
        }

        helper.itemView.isSelected = helper.layoutPosition == selectedPosition
    }
}
