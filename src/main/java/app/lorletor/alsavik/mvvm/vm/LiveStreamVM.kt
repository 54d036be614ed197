/*
 * View model for a live stream screen that runs each repository call through withDispatcher inside
 * launch and posts the result to a LiveData field for observers. The companion fields are shared
 * by every instance and are read and set by watchLiveStream.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData

import app.lorletor.alsavik.entity.LiveStreamUserEntity
import app.lorletor.alsavik.entity.WatchLiveEntity
import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.mvvm.repository.VideoStreamRepository

import com.example.common.base.mvvm.PageStateVM

class LiveStreamVM : PageStateVM() {
    var loading = false
    val onlineUsers = MutableLiveData<List<LiveStreamUserEntity>?>()
    val enterLiveResult = MutableLiveData<DataResponse<WatchLiveEntity>>()
    val viewerCount = MutableLiveData<Long?>()
    private val mVideoStreamRepository by lazy { VideoStreamRepository() }
    fun quitLiveStream(userId: Int, streamId: String) =
        launch { withDispatcher { mVideoStreamRepository.quitLiveStream(userId, streamId) } }

    fun getOnlineList(offset: Int) = launch {
        val response = withDispatcher { mVideoStreamRepository.getOnlineList(offset) }
        if (response.isSuccess) {
            val list = response.data?.list
            // Observers get null when the response has no data or no list.
            onlineUsers.setValue(list)
        }
    }

    fun setViewerCount(count: Long) {
        viewerCount.value = count
    }

    val messageResult = MutableLiveData<BaseResponse>()

    companion object {
        // These fields belong to the class, not an instance, so they outlive any single screen's
        // view model.
        var currentLive: WatchLiveEntity? = null
        var enteredLive: WatchLiveEntity? = null //上次进过的直播间
    }

    fun enterLiveStream(userId: Int) = launch {
        val response = withDispatcher { mVideoStreamRepository.enterLiveStream(userId) }
        enterLiveResult.value = response
    }

    fun checkPreVideoStreamIm(streamId: String, message: String) = launch {
        val response = withDispatcher { mVideoStreamRepository.checkPreVideoStreamIm(streamId, message) }
        // The flag is cleared and progress hidden whatever the response says, including failure.
        loading = false
        messageResult.value = response
        hideProgress()
    }

    /**
     * The enter response is posted to enterLiveResult.
     */
    fun watchLiveStream(userId: Int) = launch {
        val response = withDispatcher {
            // When currentLive is null, the quit step is skipped and only the enter call runs.
            currentLive?.let {
                // Recorded only once, so later calls keep the first room's stream id.
                if (enteredLive == null) {
                    enteredLive = WatchLiveEntity(
                        userId.toString(), "",
                        currentLive!!.streamId, "", "", "", ""
                    )
                }
                val streamId = currentLive!!.streamId
                val response = mVideoStreamRepository.quitLiveStream(userId, streamId)
                // The quit result is discarded, so enter runs even if quitting failed.
                response.isSuccess
            }
            mVideoStreamRepository.enterLiveStream(userId)
        }
        enterLiveResult.value = response
    }
}
