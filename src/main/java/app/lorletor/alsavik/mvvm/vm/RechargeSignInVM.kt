/*
 * Fetches the recharge sign-in configuration and submits a recharge sign-in claim, each in its own
 * launch block that calls the repository through withDispatcher and publishes the response data to
 * a LiveData for observers.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData

import app.lorletor.alsavik.entity.RechargeSignInConfigEntity
import app.lorletor.alsavik.entity.RechargeSignInEntity
import app.lorletor.alsavik.mvvm.repository.SignInRepository

import com.example.common.base.mvvm.PageStateVM

class RechargeSignInVM : PageStateVM() {

    /**
     * Created on the first fetch or sign-in call, then shared by both.
     */
    private val repository by lazy { SignInRepository() }

    val rechargeConfigLiveData = MutableLiveData<RechargeSignInConfigEntity?>()
    val signInResultLiveData = MutableLiveData<RechargeSignInEntity?>()

    /** 获取充值签到配置 */
    fun fetchRechargeConfig() {
        launch {
            val response = withDispatcher { repository.getRechargeConfig() }
            // Failed responses are dropped, so observers keep the previous value; a successful
            // response may still publish null.
            if (response.isSuccess) {
                rechargeConfigLiveData.value = response.data
            }
        }
    }

    /** 充值签到领取 */
    fun signIn() {
        launch {
            val response = withDispatcher { repository.rechargeSignIn() }
            // Same success-only rule as the config fetch.
            if (response.isSuccess) {
                signInResultLiveData.value = response.data
            }
        }
    }
}
