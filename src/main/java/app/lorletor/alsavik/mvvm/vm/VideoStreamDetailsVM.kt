/*
 * Runs live-stream requests for a detail page through VideoStreamRepository inside withDispatcher
 * and posts each answer to a LiveData field once it returns. The companion fields are shared by
 * every instance: streamEntity is the room being watched, and watchEntity records the room left
 * when switching.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData

import app.lorletor.alsavik.entity.LiveStreamUserEntity
import app.lorletor.alsavik.entity.WatchLiveEntity
import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.mvvm.repository.VideoStreamRepository

import com.example.common.base.mvvm.PageStateVM

import app.util.AppLog

class VideoStreamDetailsVM: PageStateVM() {
    companion object {
        // 正在观看的直播间
        var streamEntity:WatchLiveEntity? = null

        // 退出直播间，返回直播间ID
        var watchEntity:WatchLiveEntity? = null
    }
    private val videoStreamRepository:VideoStreamRepository by lazy { VideoStreamRepository() }

    val onlineList = MutableLiveData<List<LiveStreamUserEntity>?>()

    val enterLiveResult = MutableLiveData<DataResponse<WatchLiveEntity>>()

    val commandResult = MutableLiveData<BaseResponse?>()

    // 进入直播流
    fun enterLiveStream(userId:Int) {
        AppLog.logDebug(VideoStreamDetailsVM::class.simpleName, "enterLiveStream $userId")
        launch {
            val result = withDispatcher {
                videoStreamRepository.enterLiveStream(userId)
            }
            enterLiveResult.value = result
        }
    }

    fun quitLiveStream(userId:Int, streamId:String) {
        launch {
            withDispatcher {
                // The quit response is discarded, so a failed quit is not reported to observers.
                videoStreamRepository.quitLiveStream(userId, streamId)
            }
        }
    }

    fun getOnlineList(offset:Int) {
        launch {
            val response = withDispatcher {
                videoStreamRepository.getOnlineList(offset)
            }

            // On a failed response onlineList keeps its previous value.
            if (response.isSuccess) {
                onlineList.value = response.data?.list
            }
        }
    }

    fun watchLiveStream(userId: Int) {
        launch {
            val result = withDispatcher {
                // 先退出当前直播间，再进入新的直播间
                streamEntity?.let {
                    // watchEntity is filled only when it is still null, so an earlier departure
                    // record is kept; its streamId is taken from streamEntity.
                    if (watchEntity == null)  watchEntity = WatchLiveEntity(userId.toString(), "", streamEntity!!.streamId, "", "", "", "")
                    // The quit result is not checked: enterLiveStream below runs whether or not
                    // the quit succeeded.
                    videoStreamRepository.quitLiveStream(userId, streamEntity!!.streamId).isSuccess
                }

                videoStreamRepository.enterLiveStream(userId)
            }
            enterLiveResult.value = result
        }
    }

    /**
     * Guards checkPreVideoStreamIm so only one pre-check runs at a time.
     */
    var checking = false
    private val checkingLiveData = MutableLiveData<Int?>()
    /** 1 while a pre-check is in flight, 0 once its answer is in. */
    fun getCheckingResult(): MutableLiveData<Int?> = checkingLiveData
    fun checkPreVideoStreamIm(streamId: String, message: String) {
        if (!checking) {
            checking = true
            checkingLiveData.value = 1
            showProgress()
            launch {
                val response = withDispatcher {
                    videoStreamRepository.checkPreVideoStreamIm(streamId, message)
                }
                // The flag is cleared before the results are posted, so a call made by an observer
                // of these values starts a new check.
                checking = false
                checkingLiveData.value = 0
                commandResult.value = response
                hideProgress()
            }
        } else commandResult.value = null
    }

}
