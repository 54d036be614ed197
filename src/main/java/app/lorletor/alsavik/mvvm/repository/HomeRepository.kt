/*
 * Supplies home-screen data for mvvm callers: each suspend method calls the matching HomeService
 * endpoint inside the inherited request wrapper and returns its DataResponse.
 */
package app.lorletor.alsavik.mvvm.repository

import api.HomeService
import app.lorletor.alsavik.entity.AreaListEntity
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.entity.base.ListResponse
import com.alsavik.app.mvp.bean.RecommendBean
import com.alsavik.app.mvp.bean.VideoStreamList

/**
 * 首页数据仓库，供 mvvm 使用。
 */
class HomeRepository : RetrofitRepository() {

    /**
     * The service is built by createService on first use and shared by every method afterward.
     */
    private val mHomeService: HomeService by lazy { createService(HomeService::class.java) }

    suspend fun getAreaList(): DataResponse<ListResponse<AreaListEntity>> =
        request { mHomeService.getAreaList() }

    /**
     * The offset, aiChat and areaId values are passed to the service unchanged.
     */
    suspend fun getRecommendList(
        offset: Int,
        aiChat: Boolean,
        areaId: Int
    ): DataResponse<RecommendBean.DataBean> =
        request { mHomeService.getRecommendList(offset, aiChat, areaId) }

    suspend fun getVideoStream(): DataResponse<VideoStreamList> =
        request { mHomeService.getVideoStream() }

    /** 附近列表 */
    suspend fun getNearbyList(offset: Int): DataResponse<RecommendBean.DataBean> =
        request { mHomeService.getNearbyList(offset) }
}
