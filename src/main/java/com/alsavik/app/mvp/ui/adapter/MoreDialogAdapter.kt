/*
 * Shows each string as the single line of the platform's simple list row.
 */
package com.alsavik.app.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/** One text row per item of a bottom-sheet list. */
class MoreDialogAdapter : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(android.R.id.text1, item)
    }
}
