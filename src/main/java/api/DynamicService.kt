/*
 * Retrofit interface for feed posts: getDynamicList pages one user's posts by offset, and the
 * other calls act on one post by its id. Liking and unliking share the path post/like and differ
 * only in the HTTP method, POST to add and DELETE to remove.
 */
package api

import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.entity.base.DataResponse
import com.alsavik.app.mvp.bean.MyDynamicBean
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** A user's feed posts, paged by offset, with delete and like. */
interface DynamicService {
    @GET("post/list")
    suspend fun getDynamicList(@Query("userId") userId: String, @Query("offset") offset: Int): DataResponse<MyDynamicBean.DataBean>

    @DELETE("post")
    suspend fun delete(@Query("id") id: String): BaseResponse

    @POST("post/like")
    suspend fun like(@Query("id") id: String): BaseResponse

    @DELETE("post/like")
    suspend fun unLike(@Query("id") id: String): BaseResponse
}
