package com.alsavik.app.mvp.ui.fragment

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.blankj.utilcode.util.SizeUtils

/**
 * 自定义圆角轮廓
 */
class RoundOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline?) {
        // Corner radius is 8 converted by SizeUtils.dp2px, times 1f to make it a Float; a null
        // outline is skipped.
        outline?.setRoundRect(0, 0, view.width, view.height, SizeUtils.dp2px(8f) * 1f)
    }

}
