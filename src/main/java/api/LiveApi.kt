/*
 * Declares Retrofit suspend calls for live streaming: entering and leaving a watch session by user
 * ID, listing streaming users either by offset page or by limit, and pre-checking a chat message
 * for a stream.
 */
package api

import app.lorletor.alsavik.entity.LiveStreamUserEntity
import app.lorletor.alsavik.entity.WatchLiveEntity
import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.entity.base.ListResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 直播相关 API。
 */
interface LiveApi {
    /**
     * userId goes in the URL query string even though this is a POST, so the request has no body.
     */
    @POST("live/watch")
    suspend fun enterLiveWatch(@Query("userId") userId: Int): DataResponse<WatchLiveEntity>

    @POST("live/exitWatch")
    suspend fun exitLiveWatch(@Query("userId") userId: Int): BaseResponse

    @GET("live/listPage")
    suspend fun getLiveListPage(@Query("offset") offset: Int): DataResponse<ListResponse<LiveStreamUserEntity>>

    @GET("live/list")
    suspend fun getLiveList(@Query("limit") limit: Int): DataResponse<ListResponse<LiveStreamUserEntity>>

    @FormUrlEncoded
    @POST("live/checkPreIm")
    suspend fun checkPreMessage(@Field("streamId") streamId: String, @Field("message") message: String): BaseResponse
}
