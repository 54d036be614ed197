/*
 * Wraps UserApi calls in the inherited request helper, so callers receive its result rather than
 * the raw API response. The service is created lazily, the first time userApi is read. Only
 * getUser and getNotificationSetting write to SpUtils directly, and updateNotificationSetting
 * calls getNotificationSetting after a successful update.
 */
package app.lorletor.alsavik.mvvm.repository

import app.lorletor.alsavik.entity.base.BaseResponse

import api.UserApi

import app.util.SpUtils

import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.utils.AppConstants
import com.google.gson.Gson

class UserRepository : RetrofitRepository() {

    /**
     * Built on the first access of userApi, so constructing the repository creates no service.
     */
    private val userService = lazy {
        createService(UserApi::class.java)
    }

    private val userApi: UserApi
        get() = userService.value

    // Caches the fetched user and makes it the application's current user
    suspend fun getUser() = request {
        // The whole response is serialized, not only the user, and only when isSuccess holds; on
        // failure nothing is stored and the current user stays as it was.
        userApi.getUser().apply {
            if (isSuccess) {
                SpUtils.putString("user_info", Gson().toJson(this))
                MyApplication.getInstance().setCurrentUser(data!!.user)
            }
        }
    }

    /**
     * isFollow picks the endpoint: true calls followUser, false calls unfollowUser, both with the
     * same targetId.
     */
    suspend fun follow(isFollow: Boolean, targetId: String): BaseResponse {
        return request {
            if (isFollow) userApi.followUser(targetId)
            else userApi.unfollowUser(targetId)
        }
    }

    suspend fun rechargeFeedback(fileIds: String, content: String) = request {
        userApi.submitRechargeFeedback(fileIds, content)
    }


    /**
     * The caller gets the update's result; the refresh call runs only when the update succeeded,
     * and its own result is dropped.
     */
    suspend fun updateNotificationSetting(body: String) = request {
        userApi.updateNotificationSetting(body.formRequestBody())
    }.also { if (it.isSuccess) getNotificationSetting() } // stores the changed setting for the next start

    suspend fun getNotificationSetting() = request {
        userApi.getNotificationSetting().apply {
            if (isSuccess) {
                SpUtils.putString(AppConstants.getInstance().getImMessageKey(), Gson().toJson(this))
            }
        }
    }



    suspend fun deleteAccount() = request {
        userApi.unregister()
    }


    suspend fun updateUser(body: String) = request {
        userApi.updateUser(body.formRequestBody())
    }

    
    suspend fun getUserDetail(userId: String) = request {
        userApi.getUserDetail(userId)
    }

    suspend fun getPostImageList(userId: String) = request {
        userApi.getUserAlbum(userId)
    }

    /**
     * offset goes to the API unchanged; the fans, block and viewed lists below pass it the same
     * way.
     */
    suspend fun getFollowList(offset: Int) = request {
        userApi.getFollowingList(offset)
    }

    suspend fun getFansList(offset: Int) = request {
        userApi.getFansList(offset)
    }

    suspend fun getBlackList(offset: Int) = request {
        userApi.getBlockList(offset)
    }

    suspend fun getVisitList(offset: Int) = request {
        userApi.getViewedLog(offset)
    }

    suspend fun addBlacklist(targetId: String) = request {
        userApi.blockUser(targetId)
    }

    suspend fun removeBlacklist(targetId: String) = request {
        userApi.unblockUser(targetId)
    }

    suspend fun getGiftList(userId: String) = request {
        userApi.getGiftReceiveStats(userId)
    }
    
    suspend fun getActiveList() = request {
        userApi.getActiveList()
    }
}
