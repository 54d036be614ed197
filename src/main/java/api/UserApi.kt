/*
 * Declares Retrofit suspend calls for user data: offset-paged lists (viewing log, fans, following,
 * block list), follow and block toggles, another user's profile, album and gift stats, the current
 * user's profile and notification settings, account removal and recharge feedback. Each call
 * suspends until the response is parsed into a DataResponse or BaseResponse wrapper.
 */
package api

import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.entity.base.DataResponse

import com.alsavik.app.mvp.bean.AlbumBean
import com.alsavik.app.mvp.bean.BlackListBean
import com.alsavik.app.mvp.bean.MessageActiveBean
import com.alsavik.app.mvp.bean.MessageSettingBean
import com.alsavik.app.mvp.bean.MyLikeBean
import com.alsavik.app.mvp.bean.MyUserBean
import com.alsavik.app.mvp.bean.OtherUserBean
import com.alsavik.app.mvp.bean.PersonalGiftBean
import com.alsavik.app.mvp.bean.ViewedLogBean

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 用户相关 API。
 */
interface UserApi {
    @GET("user/viewedLog")
    suspend fun getViewedLog(@Query("offset") offset: Int): DataResponse<ViewedLogBean.DataBean>

    @GET("user/follow/fansList")
    suspend fun getFansList(@Query("offset") offset: Int): DataResponse<MyLikeBean.DataBean>

    @GET("user/follow/followingList")
    suspend fun getFollowingList(@Query("offset") offset: Int): DataResponse<MyLikeBean.DataBean>

    /**
     * Follow and unfollow share the user/follow path and differ only by HTTP method, POST versus
     * DELETE. The block pair below works the same way.
     */
    @POST("user/follow")
    suspend fun followUser(@Query("toUserId") toUserId: String): BaseResponse

    @DELETE("user/follow")
    suspend fun unfollowUser(@Query("toUserId") toUserId: String): BaseResponse

    @GET("user/block/list")
    suspend fun getBlockList(@Query("offset") offset: Int): DataResponse<BlackListBean.DataBean>

    @POST("user/block")
    suspend fun blockUser(@Query("toUserId") toUserId: String): BaseResponse

    @DELETE("user/block")
    suspend fun unblockUser(@Query("toUserId") toUserId: String): BaseResponse

    /**
     * Retrofit merges the fixed scene query with id, so id 42 requests
     * user/detailV2?scene=userPage&id=42.
     */
    @GET("user/detailV2?scene=userPage")
    suspend fun getUserDetail(@Query("id") id: String): DataResponse<OtherUserBean.DataBean>

    @GET("user/postImageList")
    suspend fun getUserAlbum(@Query("userId") userId: String): DataResponse<AlbumBean.DataBean>

    @GET("gift/user/receiveStats")
    suspend fun getGiftReceiveStats(@Query("userId") userId: String): DataResponse<PersonalGiftBean.Data>

    @GET("user")
    suspend fun getUser(): DataResponse<MyUserBean.DataBean>

    @GET("user/activeList")
    suspend fun getActiveList(): DataResponse<MessageActiveBean.DataBean>

    @GET("setting/notif")
    suspend fun getNotificationSetting(): DataResponse<MessageSettingBean.DataBean>

    /**
     * The caller builds the RequestBody, so its content type and encoding are set there, not here.
     */
    @POST("setting/notif")
    suspend fun updateNotificationSetting(@Body body: RequestBody): BaseResponse

    @POST("user")
    suspend fun updateUser(@Body body: RequestBody): BaseResponse

    @POST("user/unregister")
    suspend fun unregister(): BaseResponse

    /**
     * Sends a form-encoded body. fileIds is a single string field, so any joining of several IDs
     * happens in the caller.
     */
    @FormUrlEncoded
    @POST("user/recharge/feedback/submit")
    suspend fun submitRechargeFeedback(
        @Field("fileIds") fileIds: String,
        @Field("content") content: String
    ): BaseResponse
}
