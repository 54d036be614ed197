/*
 * Lets the user pick a feedback reason after a video call, submits it and may then show a gold
 * award. Confirm maps the checked radio button to a numeric id and sends it with targetUserId
 * through CommonVM. The reply on feedbackAwardLiveData either switches from style1 to style2 with
 * the bonus shown, or closes the dialog.
 */
package app.lorletor.alsavik.dialog

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import app.alsavik.masti.R
import app.lorletor.alsavik.mvvm.vm.CommonVM
import app.ui.base.BaseDialogFragment
import com.blankj.utilcode.util.ToastUtils
import app.ui.binding.ReportReasonBinding
import app.decoration.setSingleClick as click

class VideoCallFeedbackDialog : BaseDialogFragment<ReportReasonBinding>() {
    private val commonViewModel: CommonVM by viewModels()
    /**
     * Empty by default and sent as is, so it must be assigned before confirm is pressed.
     */
    var targetUserId = ""
    var onDismissListener: () -> Unit = {}

    override fun initView() {
        super.initView()
        // Back presses and outside taps cannot close it, so only the buttons or a zero-bonus reply
        // do.
        isCancelable = false
        mViewBinding.btnCancel.click({
            dismiss()
        })
        mViewBinding.btnConfirm.click({
            if (mViewBinding.radioGroup.checkedRadioButtonId != -1) {
                val checkedRadioId = mViewBinding.radioGroup.checkedRadioButtonId
                // Any checked id other than the five reasons is sent as 199.
                val feedbackId = when (checkedRadioId) {
                    mViewBinding.tvReason1.id -> 1
                    mViewBinding.tvReason2.id -> 2
                    mViewBinding.tvReason3.id -> 3
                    mViewBinding.tvReason4.id -> 4
                    mViewBinding.tvReason5.id -> 5
                    else -> 199
                }
                commonViewModel.submitVideoCallFeedback(targetUserId, feedbackId)
            }
        })
        mViewBinding.btnOk.click({
            dismiss()
        })
        commonViewModel.feedbackAwardLiveData.observe(this@VideoCallFeedbackDialog) { result ->
            if (result.isSuccess) {
                val feedbackAwardEntity = result.data!!
                // A bonus of 0 or less leaves nothing to show, so the dialog closes instead.
                if (feedbackAwardEntity.goldBonus > 0) {
                    mViewBinding.tvTitle2.text = getString(
                        R.string.dl,
                        feedbackAwardEntity.goldBonus.toString()
                    )
                    mViewBinding.style1.visibility = View.GONE
                    mViewBinding.style2.visibility = View.VISIBLE
                } else {
                    dismiss()
                }
            } else {
                // On failure the dialog stays open, so the user can retry or cancel.
                ToastUtils.showShort(result.msg)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after every dismissal, whatever caused it.
        onDismissListener.invoke()
    }

    override fun getGravity(): Int = Gravity.CENTER

    override fun getHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

}
