/*
 * Retrofit endpoints of one-to-one calls, all suspending, so they are called from coroutines.
 * getCallRecord pages by offset, getCallDetail looks up the call with a target user, and hangUp
 * takes a prebuilt form body.
 */
package api

import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.entity.base.DataResponse
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.CallHangUpBean
import com.alsavik.app.mvp.bean.VideoCallRecordBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** One-to-one calls: records, the call being answered, hang-up and report. */
interface CallApi {
    @GET("call/record")
    suspend fun getCallRecord(@Query("offset") offset: Int): DataResponse<VideoCallRecordBean.Data>

    @GET("call/detail")
    suspend fun getCallDetail(@Query("targetId") targetId: String): DataResponse<CallDialBean.DataBean>

    /** Form body `callId=…`. */
    @POST("call/hangUp")
    suspend fun hangUp(@Body body: RequestBody): DataResponse<CallHangUpBean.DataBean>

    /**
     * Unlike hangUp, this call sends callId in the query string, not in a body.
     */
    @POST("call/report")
    suspend fun report(@Query("callId") callId: String): BaseResponse
}
