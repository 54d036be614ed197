package app.lorletor.alsavik.mvvm.repository

import api.DynamicService
import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.entity.base.DataResponse
import com.alsavik.app.mvp.bean.MyDynamicBean

/**
 * Each call runs its request through request inside a suspend function, so callers must invoke
 * these from a coroutine; the service is created lazily on first request.
 */
class DynamicRepository : RetrofitRepository() {
    /**
     * 将API包裹进延迟初始化，当前实例初始化时并不会初始化该实例
     */
    private val dynamicService by lazy { createService(DynamicService::class.java) }

    /**
     * offset is passed unchanged to the service as the paging position.
     */
    suspend fun getDynamicList(userId: String, offset: Int): DataResponse<MyDynamicBean.DataBean> =
            request {
                dynamicService.getDynamicList(userId, offset)
            }

    suspend fun delete(id: String): BaseResponse = request { dynamicService.delete(id) }

    suspend fun like(id: String): BaseResponse = request { dynamicService.like(id) }

    suspend fun unLike(id: String): BaseResponse = request { dynamicService.unLike(id) }
}
