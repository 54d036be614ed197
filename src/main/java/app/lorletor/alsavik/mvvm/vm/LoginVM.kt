/*
 * Runs a device login through LoginRepository and publishes the response in loginResult, with a
 * progress indicator around the call.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData

import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.mvvm.repository.LoginRepository

import com.example.common.base.mvvm.BaseVM

class LoginVM : BaseVM() {

    val mLoginRepository: LoginRepository by lazy { LoginRepository() }

    val loginResult = MutableLiveData<DataResponse<Any>>()

    /**
     * 设备登录
     */
    fun deviceLogin() {
        showProgress()
        launch {
            // The response is set before the indicator is hidden.
            loginResult.setValue(mLoginRepository.deviceLogin())
            hideProgress()
        }
    }
}
