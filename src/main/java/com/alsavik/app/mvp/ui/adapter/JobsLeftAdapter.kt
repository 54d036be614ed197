package com.alsavik.app.mvp.ui.adapter

import android.graphics.Color
import android.widget.TextView
import app.alsavik.masti.R
import app.util.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alsavik.app.mvp.bean.SelectJobsBean

/**
 *  选择职业/左侧Adapter
 *
 */
class JobsLeftAdapter : BaseQuickAdapter<SelectJobsBean.DataBean.ListBean, BaseViewHolder>
    (R.layout.a3d) {
    /**
     * Empty means no selection; rows are matched by name and any set redraws the list.
     */
    var selectedName: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, item: SelectJobsBean.DataBean.ListBean) {
        val tv: TextView = helper.getView(R.id.a70)
        // Both branches set the background, so recycled rows lose an old highlight.
        if (selectedName == item.name) {
            tv.setBackgroundColor(ResourceUtils.getColor(mContext, R.color.et))
        } else {
            tv.setBackgroundColor(Color.WHITE)
        }
        tv.text = item.name
    }
}
