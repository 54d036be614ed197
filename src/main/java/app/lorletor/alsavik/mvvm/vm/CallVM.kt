/*
 * Drives a call screen: each action runs a repository request through launch and withDispatcher,
 * then posts the result to a LiveData or a toast. Follow and report are wrapped in showProgress
 * and hideProgress. The page starts in the loading state and leaves it only when getCallDetail
 * returns.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData

import app.alsavik.masti.R
import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.mvvm.repository.CallRepository
import app.lorletor.alsavik.mvvm.repository.UserRepository

import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.CallHangUpBean
import com.alsavik.app.mvp.bean.UserBean
import com.example.common.base.mvvm.PageStateVM

class CallVM : PageStateVM() {

    private val callRepository by lazy {
        CallRepository()
    }

    private val userRepository by lazy {
        UserRepository()
    }

    val followLiveData by lazy { MutableLiveData<BaseResponse>() }
    val userLiveData = MutableLiveData<UserBean>()
    val callDialLiveData = MutableLiveData<CallDialBean.DataBean>()
    val hangUpLiveData = MutableLiveData<DataResponse<CallHangUpBean.DataBean>>()

    /**
     * Within this class, only getCallDetail moves the page out of loading, so it must be called
     * for content or error to appear.
     */
    init {
        showLoading()
    }

    fun follow(targetId: String) {
        showProgress()
        launch {
            val res = withDispatcher {
                userRepository.follow(true, targetId)
            }
            followLiveData.value = res
            hideProgress()
        }
    }

    fun report(callId: String) {
        showProgress()
        launch {
            val res = withDispatcher {
                callRepository.report(callId)
            }
            // On success a fixed string resource is shown; otherwise the response message is
            // toasted.
            if (res.isSuccess)
                ToastUtils.showShort(R.string.a3e)
            else
                ToastUtils.showShort(res.msg)
            hideProgress()
        }
    }

    fun hangUp(callId: String) {
        launch {
            val res = withDispatcher {
                callRepository.hangUp(callId)
            }
            // Posts the whole response, success or failure, so observers must check its result
            // themselves.
            hangUpLiveData.value = res
        }
    }

    fun getCallDetail(targetId: String) {
        launch {
            val res = withDispatcher {
                callRepository.getCallDetail(targetId)
            }
            // Only a successful response fills callDialLiveData; a failure shows the error state
            // and posts nothing.
            if (res.isSuccess) {
                callDialLiveData.value = res.data
                showContent()
            } else {
                showError()
            }
        }
    }
}
