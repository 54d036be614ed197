/*
 * Retrofit interface for two sign-in flows, each made of a GET that fetches the configuration to
 * show and a POST that signs in and returns the award. None of the calls takes a body or a
 * parameter.
 */
package api

import app.lorletor.alsavik.entity.RechargeSignInConfigEntity
import app.lorletor.alsavik.entity.RechargeSignInEntity
import app.lorletor.alsavik.entity.base.DataResponse
import com.alsavik.app.mvp.bean.SignInAwardBean
import com.alsavik.app.mvp.bean.SignInConfigBean
import retrofit2.http.GET
import retrofit2.http.POST

/** Daily sign-in and recharge sign-in (the repository names this service DeviceInfo). */
interface DeviceInfo {
    @GET("signIn/config")
    suspend fun getConfig(): DataResponse<SignInConfigBean.DataBean>

    @POST("signIn")
    suspend fun signIn(): DataResponse<SignInAwardBean.DataBean>

    /**
     * This pair covers the recharge sign-in and mirrors getConfig and signIn above.
     */
    @GET("signIn/recharge/config")
    suspend fun getRechargeConfig(): DataResponse<RechargeSignInConfigEntity>

    @POST("signIn/recharge")
    suspend fun rechargeSignIn(): DataResponse<RechargeSignInEntity>
}
