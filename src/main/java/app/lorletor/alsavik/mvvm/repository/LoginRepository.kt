package app.lorletor.alsavik.mvvm.repository

import android.os.Build
import api.LoginService
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.util.RequestHeaders
import env.AppEnv
import app.util.JsonUtils
import com.blankj.utilcode.util.EncryptUtils
import com.alsavik.app.mvp.bean.DeviceLoginBody
import com.alsavik.app.utils.RsaUtils

class LoginRepository : RetrofitRepository() {

    /**
     * The service is created on first use and then reused by every call here.
     */
    private val mLoginService by lazy { createService(LoginService::class.java) }

    suspend fun deviceLogin(): DataResponse<Any> {
        return request {
            val evePayload = RequestHeaders.getEvePayload()
            // The same timestamp goes into the hash input and the body's timestamp field, so the
            // two stay consistent.
            val currentTime = System.currentTimeMillis()
            // The `!!` throws if the push registration id has not been assigned yet, so device
            // login needs push registration to finish first.
            val token = AppEnv.getInstance().pushInfo().registrationId!!
            val brand = Build.BRAND
            val systemModel = Build.MODEL
            // MD5 over payload and timestamp is sent as the device token
            val bytes = (evePayload + currentTime).toByteArray()
            val md5Token = EncryptUtils.encryptMD5ToString(bytes)
            val data = JsonUtils.toJson(DeviceLoginBody(
                    deviceId = token,
                    brand = brand,
                    model = systemModel,
                    sign = md5Token,
                    timestamp = currentTime))

            // The whole JSON body is RSA-encrypted and sent as a text body, not as plain JSON.
            val encryptBody = RsaUtils.encrypt(data)
            mLoginService.deviceLogin(encryptBody.textRequestBody())
        }
    }

    suspend fun phoneLogin(): DataResponse<Any> {
        return request {
            // Sends an empty text body; the request carries no fields of its own.
            mLoginService.phoneLogin("".textRequestBody())
        }
    }
}
