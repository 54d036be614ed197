/*
 * Centered dialog that shows a reward amount twice, as a "+N" label and inside a formatted
 * description, and closes on confirm.
 */
package app.lorletor.alsavik.dialog

import android.view.Gravity
import android.view.ViewGroup
import app.decoration.setSingleClick as handleSingleClick
import app.alsavik.masti.R
import app.ui.base.BaseDialogFragment
import app.ui.binding.AwardDialogBinding

/**
 * 奖励弹窗
 */
class RewardDialog : BaseDialogFragment<AwardDialogBinding>() {
    var awardAmount = 0
        private set

    /**
     * Returns this so the call can be chained before showing. It must run before initView, which
     * reads the amount once; without it both texts show 0.
     */
    fun setAwardAmount(awardAmount: Int): RewardDialog {
        this.awardAmount = awardAmount
        return this
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun initView() {
        super.initView()
        mViewBinding.tvAward.text = "+$awardAmount"
        mViewBinding.tvDesc.text = getString(R.string.reward_dialog_desc, awardAmount)
        mViewBinding.btnConfirm.handleSingleClick {
            dismiss()
        }
    }
}
