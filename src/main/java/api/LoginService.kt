/*
 * Retrofit interface for the two sign-in calls. Both take a ready RequestBody and return untyped
 * data (Any), which the caller interprets.
 */
package api

import app.lorletor.alsavik.entity.base.DataResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/** Sign-in; the device login body is the RSA-encrypted JSON of a DeviceLoginBody, as text. */
interface LoginService {
    @POST("login/device")
    suspend fun deviceLogin(@Body body: RequestBody): DataResponse<Any>

    @POST("login/phone")
    suspend fun phoneLogin(@Body body: RequestBody): DataResponse<Any>
}
