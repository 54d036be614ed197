/*
 * Fetches a user record and submits updates, publishing each response through LiveData. Fetching
 * drives the page state from loading to content or error, while updating shows a progress
 * indicator around its request.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData

import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.mvvm.repository.UserRepository

import com.alsavik.app.mvp.bean.MyUserBean
import com.example.common.base.mvvm.PageStateVM

class PrivacySettingVM : PageStateVM() {
    private val userRepository by lazy { UserRepository() }
    private val userLiveData = MutableLiveData<MyUserBean.DataBean>()
    private val updateResultLiveData = MutableLiveData<BaseResponse>()

    /**
     * The page starts in the loading state, and only getUser moves it out.
     */
    init {
        showLoading()
    }

    fun getUserLiveData(): MutableLiveData<MyUserBean.DataBean> = userLiveData
    fun getUpdateResultLiveData(): MutableLiveData<BaseResponse> = updateResultLiveData

    fun getUser() {
        launch {
            val response = withDispatcher { userRepository.getUser() }
            if (response.isSuccess) {
                getUserLiveData().value = response.data
                showContent()
            } else {
                showError()
            }
        }
    }

    fun updateUser(body: String) {
        showProgress()
        launch {
            val result = withDispatcher { userRepository.updateUser(body) }
            // The response is posted whether or not it succeeded, so observers must check it
            // themselves.
            getUpdateResultLiveData().value = result
            hideProgress()
        }
    }
}
