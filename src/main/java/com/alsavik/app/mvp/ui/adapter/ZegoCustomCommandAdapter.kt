/*
 * Binds each call message to the platform's two-line row and aligns both lines by the message
 * direction. The adapter-wide autoTranslate flag decides whether the second line carries the
 * translation.
 */
package com.alsavik.app.mvp.ui.adapter

import android.view.Gravity
import android.widget.TextView
import com.alsavik.app.mvp.bean.ZegoCustomCommandBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum

/**
 * Text messages of a call: the text, under it its translation while auto translation is on;
 * received ones on the left, sent ones on the right.
 */
class ZegoCustomCommandAdapter : BaseQuickAdapter<ZegoCustomCommandBean, BaseViewHolder>(android.R.layout.simple_list_item_2) {

    private var autoTranslate = false

    /**
     * Redraws every row, because convert reads the flag for all of them.
     */
    fun setAutoTranslate(autoTranslate: Boolean) {
        this.autoTranslate = autoTranslate
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ZegoCustomCommandBean) {
        val gravity = if (item.direct == MsgDirectionEnum.Out) Gravity.END else Gravity.START
        helper.getView<TextView>(android.R.id.text1).gravity = gravity
        helper.getView<TextView>(android.R.id.text2).gravity = gravity
        helper.setText(android.R.id.text1, item.command)
        // The line is emptied rather than hidden, so a reused row never keeps an old translation;
        // a null translation also gives empty text.
        helper.setText(android.R.id.text2, if (autoTranslate) item.tranCommand ?: "" else "")
    }
}
