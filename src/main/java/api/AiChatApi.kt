/*
 * Retrofit interface for AI chat characters: the whole list, one character by id, and sending a
 * conversation, whose answer carries only a BaseResponse status.
 */
package api

import app.lorletor.alsavik.entity.ai.AiDetailEntity
import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.entity.base.ListResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** AI chat characters; a reply to [send] comes over the websocket as `ws/ai/msg/insert`. */
interface AiChatApi {
    /**
     * Returns the whole list at once; there is no paging parameter.
     */
    @GET("ai/char/list")
    suspend fun getAIList(): DataResponse<ListResponse<AiDetailEntity>>

    @GET("ai/char/detail")
    suspend fun getDetail(@Query("id") id: Long): DataResponse<AiDetailEntity>

    /** JSON body `{charId, userId, messages:[{role, content}]}`. */
    @POST("ai/chat/send")
    suspend fun send(@Body body: RequestBody): BaseResponse
}
