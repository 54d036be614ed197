/*
 * Retrofit interface that feeds the home tabs. The recommended and nearby lists share
 * RecommendBean.DataBean and both page by offset, and getAreaList supplies the areas whose ids can
 * go into getRecommendList as areaId.
 */
package api

import app.lorletor.alsavik.entity.AreaListEntity
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.entity.base.ListResponse
import com.alsavik.app.mvp.bean.RecommendBean
import com.alsavik.app.mvp.bean.VideoStreamList
import retrofit2.http.GET
import retrofit2.http.Query

/** The home tabs: areas, recommended users, video streams and nearby users. */
interface HomeService {
    @GET("area/list")
    suspend fun getAreaList(): DataResponse<ListResponse<AreaListEntity>>

    /**
     * aiChat goes into the query as the text true or false, next to offset and areaId.
     */
    @GET("user/recommend")
    suspend fun getRecommendList(
        @Query("offset") offset: Int,
        @Query("aiChat") aiChat: Boolean,
        @Query("areaId") areaId: Int
    ): DataResponse<RecommendBean.DataBean>

    /**
     * The video streams come in one response, with no offset.
     */
    @GET("live/videoStream")
    suspend fun getVideoStream(): DataResponse<VideoStreamList>

    @GET("user/nearby")
    suspend fun getNearbyList(@Query("offset") offset: Int): DataResponse<RecommendBean.DataBean>
}
