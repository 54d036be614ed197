/*
 * Connects the UI to repository calls for video-call feedback, gift listing, gift sending and
 * device upload. Each method starts a coroutine with launch, awaits one repository call and
 * assigns the result to one LiveData field that observers watch. The two feedback methods wrap
 * this in showProgress and hideProgress.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData
import app.lorletor.alsavik.entity.VideoCallFeedbackAwardEntity
import app.lorletor.alsavik.entity.VideoCallFeedbackEntity
import app.lorletor.alsavik.entity.VideoGiftEntity
import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.mvvm.repository.CommonRepository
import com.alsavik.app.mvp.bean.GiftSendBackBean
import com.example.common.base.mvvm.BaseVM

class CommonVM : BaseVM() {
    /**
     * The lazy delegate calls getInstance only on first access, not when the view model is built.
     */
    val mCommonRepository: CommonRepository by lazy {
        CommonRepository.getInstance()
    }

    val baseResponseLiveData: MutableLiveData<BaseResponse> = MutableLiveData()

    val feedbackLiveData: MutableLiveData<DataResponse<VideoCallFeedbackEntity>> = MutableLiveData()

    val feedbackAwardLiveData: MutableLiveData<DataResponse<VideoCallFeedbackAwardEntity>> = MutableLiveData()

    val giftLiveData: MutableLiveData<VideoGiftEntity> = MutableLiveData()

    val sendGiftLiveData: MutableLiveData<DataResponse<GiftSendBackBean>> = MutableLiveData()

    fun submitVideoCallFeedback(callId: String, reason: Int) {
        showProgress()
        launch {
            val dataResponse = withDispatcher {
                mCommonRepository.submitVideoCallFeedback(callId, reason)
            }
            // The submission result is posted to the award field rather than to feedbackLiveData.
            feedbackAwardLiveData.value = dataResponse
            hideProgress()
        }
    }

    fun checkShowVideoCallFeedback(callId: String) {
        showProgress()
        launch {
            val dataResponse = withDispatcher {
                mCommonRepository.isShowVideoCallFeedback(callId)
            }
            feedbackLiveData.value = dataResponse
            hideProgress()
        }
    }

    fun loadGiftList() {
        launch {
            val dataResponse = withDispatcher { mCommonRepository.getGiftList() }
            // On a failed response nothing is posted, so observers keep the last list they
            // received.
            if(dataResponse.isSuccess){
                giftLiveData.value = dataResponse.data
            }
        }
    }

    fun sendGift(streamId:String,giftId:String,total:Int){
        launch {
            val dataResponse = withDispatcher { mCommonRepository.sendGift(streamId, giftId, total) }
            // The whole response is posted, failures included, so observers must check it
            // themselves.
            sendGiftLiveData.value = dataResponse
        }
    }

    fun uploadDevice() {
        launch {
            // Unlike the other calls, this one is not wrapped in withDispatcher.
            val response = mCommonRepository.uploadDevice()
            baseResponseLiveData.value = response
        }
    }

}
