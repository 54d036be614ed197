package app.home.recommend

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

import com.blankj.utilcode.util.SizeUtils

class VideoOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        // Rounded corners use a 14-unit radius converted through SizeUtils.dp2px. The view is
        // assumed non-null.
        outline?.setRoundRect(0, 0, view!!.width, view.height, SizeUtils.dp2px(14f) * 1.0f)
    }
}
