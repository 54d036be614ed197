/*
 * Shows a dialog centered on screen whose confirm button does nothing but dismiss it.
 */
package app.lorletor.alsavik.dialog

import android.content.Context
import android.view.Gravity
import app.ui.binding.ConfirmDialogBinding
import basedialog.BaseBindingDialog
import app.decoration.setSingleClick as click

class ConfirmDialog(context: Context) : BaseBindingDialog<ConfirmDialogBinding>(context) {

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun initView() {
        super.initView()
        // No result or callback is reported to the caller; only the dismissal happens.
        mViewBinding.btnConfirm.click({
            dismiss()
        })
    }
}
