package com.alsavik.app.mvp.ui.adapter

import android.widget.TextView
import app.alsavik.masti.R
import app.util.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alsavik.app.mvp.bean.SelectJobsBean

/**
 *  选择职业/右侧Adapter
 *
 */
class JobsRightAdapter : BaseQuickAdapter<SelectJobsBean.DataBean.ListBean.ChildrenBean, BaseViewHolder>
    (R.layout.a3d) {

    /**
     * Empty means no selection; rows are matched by name and any set redraws the list.
     */
    var selectedName: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, item: SelectJobsBean.DataBean.ListBean.ChildrenBean) {
        val tv: TextView = helper.getView(R.id.a70)
        // Both branches set a text color, so recycled rows reset.
        if (selectedName == item.name) {
            tv.setTextColor(ResourceUtils.getColor(mContext, R.color.cu))
        } else {
            tv.setTextColor(ResourceUtils.getColor(mContext, R.color.bp))
        }
        tv.text = item.name
    }
}
