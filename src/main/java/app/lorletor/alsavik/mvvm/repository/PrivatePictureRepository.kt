/*
 * Loads private-picture settings, unlocks a picture by id and loads a user's private pictures;
 * each call resolves its URL from ApiUrls and runs through the inherited request wrapper, so
 * failures come back as a DataResponse and only cancellation is thrown.
 */
package app.lorletor.alsavik.mvvm.repository

import api.PrivatePictureApi
import app.lorletor.alsavik.entity.base.DataResponse
import com.alsavik.app.mvp.bean.PrivatePictureBean
import com.alsavik.app.mvp.bean.PrivatePictureConfigBean
import com.alsavik.app.mvp.bean.PrivatePictureUnlockBean
import app.network2.ApiUrls

class PrivatePictureRepository : RetrofitRepository() {
    /**
     * First accessed inside a request block, so an error while creating the service is returned as
     * a failed response instead of thrown.
     */
    private val privatePictureService by lazy { createService(PrivatePictureApi::class.java) }

    /**
     * 获取私照配置
     */
    suspend fun getConfig(): DataResponse<PrivatePictureConfigBean> {
        return request { privatePictureService.getPrivatePictureConfig(ApiUrls.getConfigUrl()) }
    }

    /**
     * 解锁私照
     * @param id 私照ID
     */
    suspend fun unlock(id: Long): DataResponse<PrivatePictureUnlockBean> {
        return request { privatePictureService.unlockPrivatePicture(ApiUrls.getUnlockUrl(), id) }
    }

    /**
     * 获取私照
     * @param userId 用户ID
     */
    suspend fun getPrivatePicture(userId: Long): DataResponse<PrivatePictureBean> {
        return request { privatePictureService.getPrivatePicture(ApiUrls.getListAlbumUrl(), userId) }
    }
}
