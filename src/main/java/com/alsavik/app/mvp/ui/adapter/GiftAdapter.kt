/*
 * Binds GiftBean items into layout a3c with icon, name and value. It draws background sp behind
 * the gift whose id equals selectedId and clears the background on every other row.
 */
package com.alsavik.app.mvp.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.ImageLoader
import app.alsavik.masti.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alsavik.app.mvp.bean.GiftBean

class GiftAdapter(var compact: Boolean, var highlighted: Boolean) : BaseQuickAdapter<GiftBean, BaseViewHolder>
    (R.layout.a3c) {

    /**
     * The value -1 selects nothing unless a gift uses that id. Each assignment redraws the whole
     * list, so both the old and new selected rows update.
     */
    var selectedId: Int = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, item: GiftBean) {
        val layout: ConstraintLayout = helper.getView(R.id.gv)
        val ivIcon: ImageView = helper.getView(R.id.ph)
        val tvName: TextView = helper.getView(R.id.tvGiftName)
        val tvValue: TextView = helper.getView(R.id.a6t)

        // 高亮选中的
        if (selectedId == item.id) {
            layout.setBackgroundResource(R.drawable.sp)
        } else {
            layout.setBackgroundResource(0)
        }
        ImageLoader.loadImage(mContext, ivIcon, item.icon)
        tvName.text = item.name
        tvValue.text = item.value.toString()

    }
}
