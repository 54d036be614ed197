/*
 * Binds the left-hand city list into layout a3d, painting the row whose name equals selectedName
 * with color et and every other row white.
 */
package com.alsavik.app.mvp.ui.adapter

import android.graphics.Color
import android.widget.TextView
import app.alsavik.masti.R
import app.util.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alsavik.app.mvp.bean.SelectCityBean

/**
 *  选择城市/左侧Adapter
 *
 */
class HomePagerLeftHeaderAdapter : BaseQuickAdapter<SelectCityBean.DataBean.ListBean, BaseViewHolder>
    (R.layout.a3d) {
    /**
     * Each assignment refreshes all rows; names are compared exactly, so two items with the same
     * name are both highlighted.
     */
    var selectedName: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, item: SelectCityBean.DataBean.ListBean) {
        val tv: TextView = helper.getView(R.id.a70)
        if (selectedName == item.name) {
            tv.setBackgroundColor(ResourceUtils.getColor(mContext, R.color.et))
        } else {
            tv.setBackgroundColor(Color.WHITE)
        }
        tv.text = item.name
    }
}
