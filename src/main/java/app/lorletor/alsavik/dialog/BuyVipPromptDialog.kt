/*
 * Shows a centered, non-cancellable VIP purchase prompt whose description has one substring
 * coloured red. The buy tap goes either to an in-app VIP dialog or to the VIP screen, depending on
 * the user config. Closing goes through a second confirmation prompt, and only that prompt's
 * confirm action dismisses this dialog.
 */
package app.lorletor.alsavik.dialog

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import app.decoration.setSingleClick as handleSingleClick
import app.alsavik.masti.R
import app.lorletor.alsavik.util.AppNavigator
import app.ui.base.BaseDialogFragment
import app.ui.binding.DialogBuyVipBinding
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.view.dialog.PromptDialog

/**
 * 购买VIP弹窗
 */
class BuyVipPromptDialog : BaseDialogFragment<DialogBuyVipBinding>() {

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun initView() {
        super.initView()
        // Back presses and outside taps do not close it, so the buy button and the confirmed close
        // prompt are the only ways out.
        setCancelable(false)
        try {
            val content: String = getString(R.string.dialog_buy_vip_text1)
            val key = "5700"
            // If the key is missing, indexOf gives -1 and setSpan throws. The catch below then
            // leaves tvDesc showing its layout text.
            val start = content.indexOf(key)
            val spannableString = SpannableString(content)
            val colorSpan = ForegroundColorSpan(Color.parseColor("#FF0000"))
            spannableString.setSpan(colorSpan, start, start + key.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mViewBinding.tvDesc.setText(spannableString)
        } catch (e: Exception) {
        }
        mViewBinding.btnBuy.handleSingleClick {
            val config = MyApplication.getInstance().userConfig
            // A null config and a null or false level1 both count as not level1, so those users
            // are sent to the VIP screen.
            val level1 = config != null && config.data?.level1 == true
            if (level1) {
                VipDialog("from=vipDiscountPrompt").show(requireActivity().supportFragmentManager, VipDialog::class.java.simpleName)
            } else {
                AppNavigator.openVip(requireContext(), "from=vipDiscountPrompt")
            }
            dismiss()
        }
        mViewBinding.ivClose.handleSingleClick {
            val promptDialog = PromptDialog(requireContext(), -1, getString(R.string.dialog_buy_vip_close_tip))
            promptDialog.setConfirmListener { dismiss() }
            promptDialog.show()
        }
    }
}
