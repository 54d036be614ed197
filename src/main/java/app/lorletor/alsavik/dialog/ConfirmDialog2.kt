/*
 * Centered confirmation dialog whose OK button runs a listener supplied by the caller.
 */
package app.lorletor.alsavik.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.decoration.setSingleClick as handleSingleClick
import app.ui.base.BaseDialogFragment
import app.ui.binding.ConfirmDialogBinding3

/**
 * 确认弹窗
 */
class ConfirmDialog2 : BaseDialogFragment<ConfirmDialogBinding3>() {
    override fun getGravity() = Gravity.CENTER

    override fun getHeight() = ViewGroup.LayoutParams.WRAP_CONTENT

    var okClickListener: View.OnClickListener? = null
        private set

    fun setOkClickListener(okClickListener: View.OnClickListener?) {
        this.okClickListener = okClickListener
    }

    override fun initView() {
        super.initView()
        // The listener is read only once, here, so setOkClickListener has to be called before the
        // view is initialized; setting it later does not reach the button.
        mViewBinding.btnOk.handleSingleClick(okClickListener)
    }
}
