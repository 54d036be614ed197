/*
 * Centered sign-in reward dialog that chooses one of three layouts from the entity's todayIndex.
 * Index 0 shows style1 with an open button, 6 shows style3, and any other index shows style2. The
 * entity must be set through setSignInEntity before the view is built, or the dialog closes itself
 * at once. The OK buttons of style2 and style3 both open SignInDialog and close this one.
 */
package app.lorletor.alsavik.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.decoration.setSingleClick as handleSingleClick
import app.alsavik.masti.R
import app.lorletor.alsavik.entity.RechargeSignInEntity
import app.ui.base.BaseDialogFragment
import app.ui.binding.DailyRewardBinding as SignInRewardBinding

/**
 * 签到奖励弹窗
 */
class SignInRewardDialog : BaseDialogFragment<SignInRewardBinding>() {
    var signInEntity: RechargeSignInEntity? = null
        private set

    fun setSignInEntity(rechargeSignInEntity: RechargeSignInEntity): SignInRewardDialog {
        this.signInEntity = rechargeSignInEntity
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
        val entity = signInEntity
        // Without an entity nothing can be bound, so the dialog dismisses before any click
        // handlers are set.
        if (entity == null) {
            dismiss()
            return
        }

        mViewBinding.btnOpen.handleSingleClick {
            // Two-step button: the first tap marks it selected and reveals the opened reward. The
            // second tap sees the selected state and swaps style1 for style2, which shows
            // tomorrow's reward.
            if (it.isSelected) {
                mViewBinding.style1.visibility = View.GONE
                mViewBinding.style2.visibility = View.VISIBLE
            } else {
                it.isSelected = true
                mViewBinding.image1.setImageResource(R.mipmap.ic_sign_in_opened)
                // The opened amount is taken from the entity.
                mViewBinding.tvCoin1.text = getString(R.string.sign_in_coin_amount, entity.todayAwardAmount)
                mViewBinding.btnOpen.text = getString(R.string.sign_in_btn_open)
            }
        }

        mViewBinding.tvTodayCoin.text = getString(R.string.sign_in_award_coin, entity.todayAwardAmount.toString())
        mViewBinding.tvTomorrowCoin.text = getString(R.string.sign_in_award_coin, entity.tomorrowAwardAmount)

        mViewBinding.tvStyle2Desc.text = getString(R.string.sign_in_tomorrow_desc, entity.tomorrowAwardAmount)

        // Award type 1 for tomorrow gets its own icon; every other value uses the default one.
        mViewBinding.ivTomorrowType.setImageResource(if (entity.tomorrowAwardType == 1) R.mipmap.ic_tomorrow_award_type_1 else R.mipmap.ic_tomorrow_award_default)

        mViewBinding.btnOk2.handleSingleClick {
            // The new dialog is shown before this one is dismissed, through the activity's
            // fragment manager.
            SignInDialog().showDialog(requireActivity().supportFragmentManager)
            dismiss()
        }
        mViewBinding.tvStyle3Desc.text = getString(R.string.sign_in_award_coin, entity.todayAwardAmount.toString())
        mViewBinding.btnOk3.handleSingleClick {
            SignInDialog().showDialog(requireActivity().supportFragmentManager)
            dismiss()
        }

        // Example: todayIndex 3 falls through to else and shows style2. Only one style is made
        // visible here; the others keep their layout visibility.
        when (entity.todayIndex) {
            0 -> {
                mViewBinding.style1.visibility = View.VISIBLE
            }

            6 -> {
                mViewBinding.style3.visibility = View.VISIBLE
            }

            else -> {
                mViewBinding.style2.visibility = View.VISIBLE
            }
        }
    }
}
