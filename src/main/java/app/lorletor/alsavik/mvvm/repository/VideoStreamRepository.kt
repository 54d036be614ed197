/*
 * Exposes the live-stream endpoints of LiveApi as suspend functions. Each one forwards its
 * arguments to a single service method inside the inherited request wrapper and returns that
 * call's response type.
 */
package app.lorletor.alsavik.mvvm.repository

import api.LiveApi
import app.lorletor.alsavik.entity.LiveStreamUserEntity
import app.lorletor.alsavik.entity.WatchLiveEntity
import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.entity.base.ListResponse

class VideoStreamRepository: RetrofitRepository() {

    /**
     * Built by createService on first access through lazy, then reused for every later call on the
     * same repository instance.
     */
    private val mVideoStreamService: LiveApi by lazy {
        createService(LiveApi::class.java)
    }

    suspend fun enterLiveStream(userId: Int): DataResponse<WatchLiveEntity> =
        request { mVideoStreamService.enterLiveWatch(userId) }

    suspend fun checkPreVideoStreamIm(
        streamId: String,
        message: String
    ): BaseResponse = request {
        mVideoStreamService.checkPreMessage(streamId, message)
    }

    suspend fun getMessageOnlineList(limit: Int): DataResponse<ListResponse<LiveStreamUserEntity>> = request {
        mVideoStreamService.getLiveList(limit)
    }

    /**
     * Pages by offset through getLiveListPage, unlike getMessageOnlineList, which sends a limit to
     * getLiveList.
     */
    suspend fun getOnlineList(offset: Int): DataResponse<ListResponse<LiveStreamUserEntity>> = request {
        mVideoStreamService.getLiveListPage(offset)
    }

    // Only the user id is sent; the channel is not passed on.
    suspend fun quitLiveStream(userId: Int, channel: String): BaseResponse =
        request { mVideoStreamService.exitLiveWatch(userId) }


}
