/*
 * Fetches the sign-in and recharge sign-in configs and claims either reward; each call goes
 * through the inherited request wrapper, so failures come back as a DataResponse rather than being
 * thrown.
 */
package app.lorletor.alsavik.mvvm.repository

import api.DeviceInfo
import app.lorletor.alsavik.entity.RechargeSignInConfigEntity
import app.lorletor.alsavik.entity.RechargeSignInEntity
import app.lorletor.alsavik.entity.base.DataResponse
import com.alsavik.app.mvp.bean.SignInAwardBean
import com.alsavik.app.mvp.bean.SignInConfigBean

class SignInRepository : RetrofitRepository() {
    /**
     * Proxy over the DeviceInfo interface, built on first use inside a request block, so a
     * creation error becomes a failed response.
     */
    private val signInService by lazy { createService(DeviceInfo::class.java) }

    /**
     * 获取签到配置
     */
    suspend fun getConfig(): DataResponse<SignInConfigBean.DataBean> {
        return request { signInService.getConfig() }
    }

    /**
     * 充值签到
     */
    suspend fun rechargeSignIn(): DataResponse<RechargeSignInEntity> {
        return request { signInService.rechargeSignIn() }
    }

    /**
     * 签到
     */
    suspend fun signIn(): DataResponse<SignInAwardBean.DataBean> {
        return request { signInService.signIn() }
    }

    /**
     * 获取充值签到配置
     */
    suspend fun getRechargeConfig(): DataResponse<RechargeSignInConfigEntity> {
        return request { signInService.getRechargeConfig() }
    }
}
