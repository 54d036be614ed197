/*
 * Exposes call-record operations (listing records by offset, fetching detail for a target, hanging
 * up and reporting a call) by forwarding each to a lazily built CallApi service through the
 * inherited request helper.
 */
package app.lorletor.alsavik.mvvm.repository

import api.CallApi
import retrofit2.http.Query

class CallRepository : RetrofitRepository() {
    private val mCallService: CallApi by lazy { createService(CallApi::class.java) }

    suspend fun getCallRecord(
        @Query("offset") offset: Int,
    ) = request {
        mCallService.getCallRecord(offset)
    }

    suspend fun getCallDetail(targetId: String) = request {
        mCallService.getCallDetail(targetId)
    }

    /**
     * The call id is sent in a body built from the text callId=<id>.
     */
    suspend fun hangUp(callId: String) = request {
        mCallService.hangUp(
            "callId=$callId".formRequestBody()
        )
    }

    suspend fun report(callId: String) = request {
        mCallService.report(callId)
    }
}
