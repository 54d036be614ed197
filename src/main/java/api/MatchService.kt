/*
 * Retrofit interface for random matching: getConfig returns the settings, start sends the match
 * type and the device's video encoder and decoder names as form fields, and stop ends the match.
 */
package api

import app.lorletor.alsavik.entity.MatchConfigEntity
import app.lorletor.alsavik.entity.MatchEntity
import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.entity.base.DataResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/** Random match calls. */
interface MatchService {
    @GET("match/config")
    suspend fun getConfig(): DataResponse<MatchConfigEntity>

    @FormUrlEncoded
    @POST("match/start")
    suspend fun start(
        @Field("matchType") matchType: Int,
        @Field("videoEncoder") videoEncoder: String,
        @Field("videoDecoder") videoDecoder: String
    ): DataResponse<MatchEntity>

    /**
     * stop sends no fields, unlike start.
     */
    @POST("match/stop")
    suspend fun stop(): BaseResponse
}
