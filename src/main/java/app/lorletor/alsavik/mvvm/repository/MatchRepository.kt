package app.lorletor.alsavik.mvvm.repository

import api.MatchService
import app.lorletor.alsavik.entity.MatchConfigEntity
import app.lorletor.alsavik.entity.MatchEntity
import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.entity.base.DataResponse

class MatchRepository : RetrofitRepository() {

    /**
     * The service is created lazily on first call and then shared by getConfig, start and stop.
     */
    private val mMatchService by lazy { createService(MatchService::class.java) }

    suspend fun getConfig(): DataResponse<MatchConfigEntity> {
        return request {
            mMatchService.getConfig()
        }
    }

    suspend fun stop(): BaseResponse {
        return request {
            mMatchService.stop()
        }
    }

    /**
     * The type and codec names are passed to the service unchanged, with no validation here.
     */
    suspend fun start(type: Int, videoEncoder: String, videoDecoder: String): DataResponse<MatchEntity> {
        return request {
            mMatchService.start(
                    matchType = type,
                    videoEncoder = videoEncoder,
                    videoDecoder = videoDecoder)
        }
    }
}
