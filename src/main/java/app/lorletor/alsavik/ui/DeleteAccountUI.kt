/*
 * Shows an account-deletion screen where deletion needs a consent checkbox to be selected and then
 * a confirmation dialog. The checkbox keeps its consent state in its own selected flag, which
 * toggleSelected flips and onDeleteClick reads. Confirming calls viewModel.deleteAccount, and the
 * outcome comes back through deleteAccountData, observed in onViewReady. A true result logs the
 * session out, opens the phone login screen and closes every other activity. initViews places the
 * title bar below the status bar, colours the first character of five description texts and wires
 * the click handlers.
 */
package app.lorletor.alsavik.ui

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import app.duo.masti.R
import app.lorletor.alsavik.base.TransparentStatusBar2UI
import app.lorletor.alsavik.dialog.ConfirmDialog2
import app.lorletor.alsavik.mvvm.vm.DeleteAccountVM
import app.lorletor.alsavik.util.AppNavigator
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.ui.activity.LoginForPhoneActivity
import com.alsavik.app.utils.LogoutHelper
import app.ui.binding.AgreementPageBinding as DeleteAccountBinding
import app.decoration.setSingleClick as handleSingleClick
class DeleteAccountUI : TransparentStatusBar2UI<DeleteAccountBinding>() {

    val viewModel by viewModels<DeleteAccountVM>()

    /**
     * Set as the checkbox's click listener; the selected flag it flips is the only consent record
     * that onDeleteClick checks.
     */
    fun toggleSelected(view: View) {
        view.isSelected = !view.isSelected
    }

    fun onBackClicked(view: View) {
        finish()
    }

    // Copies the contact address and confirms it with a toast
    fun onContactEmailClick(view: View) {
        ClipboardUtils.copyText("support@mail.example")
        ToastUtils.showShort(getString(R.string.i))
    }

    fun onDeleteClick(view: View) {
        // Without consent the user gets a toast and the method returns before any dialog is built.
        if (!viewBinding.tvCheckBox.isSelected) {
            ToastUtils.showShort(R.string.abs)
            return
        }
        val dialog = ConfirmDialog2()
        // Deletion is requested only from this OK callback, after the dialog is dismissed; closing
        // the dialog any other way leaves the account untouched.
        dialog.setOkClickListener {
            dialog.dismiss()
            viewModel.deleteAccount()
        }
        dialog.showDialog(supportFragmentManager)
    }

    override fun onViewReady() {
        super.onViewReady()
        observeViewModels(viewModel)
        val deleteAccountData = viewModel.deleteAccountData
        deleteAccountData.observe(this) {
            // A false value is ignored, so the user stays on this screen.
            if (it) {
                LogoutHelper().logout()
                // The login screen is opened first, then finishOtherActivities closes everything
                // except LoginForPhoneActivity, which also removes this screen.
                AppNavigator.openLoginForPhone(this)
                ActivityUtils.finishOtherActivities(LoginForPhoneActivity::class.java)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        val layoutParams3 = viewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams
        // Adds the status bar height as the title bar's top margin so the bar sits below the
        // status bar.
        layoutParams3.topMargin = BarUtils.getStatusBarHeight()
        viewBinding.tvCheckBox.setOnClickListener(::toggleSelected)
        viewBinding.viewTitleBar.btnTitleBack.handleSingleClick(onClickListener = ::onBackClicked)
        val highlightColor = Color.parseColor("#FF0303")

        val desc1 = SpannableString(getString(R.string.abm))
        // Colours only the character at index 0 (span 0 to 1); an empty string here would make
        // setSpan throw.
        desc1.setSpan(ForegroundColorSpan(highlightColor), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.tvDesc1.text = desc1

        val desc2 = SpannableString(getString(R.string.abn))
        desc2.setSpan(ForegroundColorSpan(highlightColor), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.tvDesc2.text = desc2

        val desc3 = SpannableString(getString(R.string.abo))
        desc3.setSpan(ForegroundColorSpan(highlightColor), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.tvDesc3.text = desc3

        val desc4 = SpannableString(getString(R.string.abp))
        desc4.setSpan(ForegroundColorSpan(highlightColor), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.tvDesc4.text = desc4

        val desc5 = SpannableString(getString(R.string.abq))
        desc5.setSpan(ForegroundColorSpan(highlightColor), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.tvDesc5.text = desc5

        // The fifth description also acts as the contact link, copying the address on a single
        // click.
        viewBinding.tvDesc5.handleSingleClick(onClickListener = ::onContactEmailClick)
        viewBinding.btnSubmit.handleSingleClick(onClickListener = ::onDeleteClick)
    }
}
