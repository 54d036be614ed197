/*
 * Binds the right-hand city children into layout a3d. The text of the row whose name equals
 * selectedName is colored cu and all other rows bp; the background is left untouched.
 */
package com.alsavik.app.mvp.ui.adapter

import android.widget.TextView
import app.alsavik.masti.R
import app.util.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alsavik.app.mvp.bean.SelectCityBean

/**
 *  选择城市/右侧Adapter
 *
 */
class HomePagerRightHeaderAdapter : BaseQuickAdapter<SelectCityBean.DataBean.ListBean.ChildrenBean, BaseViewHolder>
    (R.layout.a3d) {

    /**
     * Each assignment redraws every row, so the previous and new matches swap colors.
     */
    var selectedName: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, item: SelectCityBean.DataBean.ListBean.ChildrenBean) {
        val tv: TextView = helper.getView(R.id.a70)
        if (selectedName == item.name) {
            tv.setTextColor(ResourceUtils.getColor(mContext, R.color.cu))
        } else {
            tv.setTextColor(ResourceUtils.getColor(mContext, R.color.bp))
        }
        tv.text = item.name
    }
}
