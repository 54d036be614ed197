/*
 * Turns the base dialog into a centered one whose height wraps its content, while the width stays
 * full-screen.
 */
package app.ui.base

import android.view.Gravity
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

open class CenterDialogFragment<T : ViewBinding> : BaseDialogFragment<T>() {

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }
}
