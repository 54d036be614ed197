package app.home.recommend

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

import com.blankj.utilcode.util.hrtuu_2

class VideoOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        // Rounded corners use a 14-unit radius converted through hrtuu_2.dadwdwq. The view is
        // assumed non-null.
        outline?.setRoundRect(0, 0, view!!.width, view.height, hrtuu_2.dadwdwq(14f) * 1.0f)
    }
}
