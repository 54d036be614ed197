/*
 * Retrofit interface for endpoints that the app shares across screens. An upload takes two steps:
 * getFileToken returns a token per file, then uploadFile PUTs the bytes under its key, and the
 * caller reads only the status of the raw Response. The form-encoded methods send their @Field
 * values as key=value pairs; the others take a prebuilt body or a map.
 */
package api

import app.lorletor.alsavik.entity.GameEntity
import app.lorletor.alsavik.entity.VideoCallFeedbackAwardEntity
import app.lorletor.alsavik.entity.VideoCallFeedbackEntity
import app.lorletor.alsavik.entity.VideoGiftEntity
import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.entity.base.DataResponse
import com.alsavik.app.mvp.bean.GiftSendBackBean
import com.alsavik.app.mvp.bean.TranslateBean
import com.alsavik.app.mvp.bean.UploadImageBean
import com.alsavik.app.mvp.bean.WelcomeSplashBean
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/** System configuration, files, device report, gifts, call feedback and translation. */
interface CommonService {
    /**
     * Asks whether the feedback prompt should appear after call callId; submitVideoCallFeedback
     * then sends the chosen reason code and returns any award.
     */
    @GET("call/feedback/show")
    suspend fun isShowVideoCallFeedback(@Query("callId") callId: String): DataResponse<VideoCallFeedbackEntity>

    @GET("system/config")
    suspend fun getSystemConfig(): DataResponse<WelcomeSplashBean.DataBean>

    /** Form body; answers one upload token per file. */
    @POST("file/token")
    suspend fun getFileToken(@Body body: RequestBody): DataResponse<UploadImageBean.DataBean>

    /** Stores the bytes under [key]; only the HTTP status is read. */
    @PUT("file/upload")
    suspend fun uploadFile(@Query("key") key: String?, @Body body: RequestBody): Response<ResponseBody>

    /**
     * JvmSuppressWildcards keeps the Java type of the map Map<String, Object> instead of a
     * wildcard type, which Retrofit would reject as a body parameter; the configured converter
     * writes the map as the body.
     */
    @POST("device/upload")
    suspend fun uploadDevice(@Body device: HashMap<String, @JvmSuppressWildcards Any?>): BaseResponse

    @GET("game/config")
    suspend fun getGame(): DataResponse<GameEntity>

    /**
     * total is how many of gift giftId are sent in stream streamId.
     */
    @FormUrlEncoded
    @POST("gift/send")
    suspend fun sendGift(
        @Field("streamId") streamId: String,
        @Field("giftId") giftId: String,
        @Field("total") total: Int
    ): DataResponse<GiftSendBackBean>

    @FormUrlEncoded
    @POST("call/feedback/submit")
    suspend fun submitVideoCallFeedback(
        @Field("callId") callId: String,
        @Field("reason") reason: Int
    ): DataResponse<VideoCallFeedbackAwardEntity>

    @GET("gift/list")
    suspend fun getGiftList(): DataResponse<VideoGiftEntity>

    /**
     * The Kotlin parameter content goes out as the form field text.
     */
    @FormUrlEncoded
    @POST("translate")
    suspend fun translate(@Field("text") content: String): DataResponse<TranslateBean.DataBean>
}
