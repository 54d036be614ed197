/*
 * Decides whether to show a special offer dialog after a recharge attempt. onRechargeResult reacts
 * once to a result that is neither consumed nor paid. showFirstOfferIfEligible reads the cached
 * user config from LiveDataBus and prefers the VIP offer over the first-recharge offer.
 */
package app.lorletor.alsavik.util

import androidx.fragment.app.FragmentManager

import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.dialog.FirstSpecialOfferDialog
import app.lorletor.alsavik.dialog.VipSpecialOfferDialog
import app.lorletor.alsavik.entity.RechargeDialogResultEntity

import com.alsavik.app.mvp.bean.UserConfigBean

object SpecialOfferDialogs {

    fun onRechargeResult(it: RechargeDialogResultEntity, manager: FragmentManager) {
        // Setting isConsume marks the entity as handled, so passing the same object again does
        // nothing.
        if (!it.isConsume && !it.isPaySuccess) {
            it.isConsume = true
            showFirstOfferIfEligible(manager)
        }
    }

    fun showFirstOfferIfEligible(
        manager: FragmentManager,
        dismissListener: ((Boolean) -> Unit)? = null
    ): Boolean {
        val userConfig = LiveDataBus.with("user_config", UserConfigBean::class.java).getValue()
        // Returns true only when a dialog was shown. A missing config, or both flags off, gives
        // false, and the listener is attached only to the dialog that is shown.
        return when {
            userConfig?.data?.showFirstVipPrompt == true -> {
                VipSpecialOfferDialog().apply {
                    dismissListener?.let { setOnDismissListener(it) }
                }.showDialog(manager)
                true
            }
            userConfig?.data?.showFirstRechargePrompt == true -> {
                FirstSpecialOfferDialog().apply {
                    dismissListener?.let { setOnDismissListener(it) }
                }.showDialog(manager)
                true
            }
            else -> false
        }
    }
}
