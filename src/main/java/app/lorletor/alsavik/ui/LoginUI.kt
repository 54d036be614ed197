/*
 * Shows the device-login screen. A click-guarded button asks LoginVM to log in, and the observed
 * loginResult either opens the main screen or shows its message as a toast.
 */
package app.lorletor.alsavik.ui

import android.view.View
import androidx.activity.viewModels
import app.decoration.setSingleClick as handleSingleClick
import app.decoration.showToast
import app.lorletor.alsavik.base.TransparentStatusBar2UI
import app.lorletor.alsavik.mvvm.vm.LoginVM
import app.lorletor.alsavik.util.AppNavigator
import app.ui.binding.LoginBinding

class LoginUI : TransparentStatusBar2UI<LoginBinding>() {
    private val viewModel by viewModels<LoginVM>()

    fun onLoginClick(v: View) {
        viewModel.deviceLogin()
    }

    override fun initViews() {
        super.initViews()
        // handleSingleClick is setSingleClick imported under another name; the lambda hands the
        // clicked view on to onLoginClick.
        mViewBinding.btnDeviceLogin.handleSingleClick({ onLoginClick(it) })
    }

    override fun onViewReady() {
        super.onViewReady()
        // The observer is tied to this activity's lifecycle.
        viewModel.loginResult.observe(this) {
            if (it.isSuccess) {
                AppNavigator.openMain(this)
            } else {
                this.showToast(it.msg)
            }
        }
        observeViewModels(viewModel)
    }
}
