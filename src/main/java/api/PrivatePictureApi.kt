/*
 * Declares Retrofit calls for a user's private pictures: fetch by user, unlock by id, and read
 * config. Each takes its endpoint through @Url at call time instead of a fixed path.
 */
package api

import app.lorletor.alsavik.entity.base.DataResponse

import com.alsavik.app.mvp.bean.PrivatePictureBean
import com.alsavik.app.mvp.bean.PrivatePictureConfigBean
import com.alsavik.app.mvp.bean.PrivatePictureUnlockBean

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

interface PrivatePictureApi {
    @GET
    suspend fun getPrivatePicture(
        @Url url: String,
        @Query("userId") userId: Long,
    ): DataResponse<PrivatePictureBean>

    /**
     * Sends a multipart request whose only part is named id and carries the picture id.
     */
    @Multipart
    @POST
    suspend fun unlockPrivatePicture(
        @Url url: String,
        @Part("id") id: Long,
    ): DataResponse<PrivatePictureUnlockBean>

    @GET
    suspend fun getPrivatePictureConfig(
        @Url url: String,
    ): DataResponse<PrivatePictureConfigBean>
}
