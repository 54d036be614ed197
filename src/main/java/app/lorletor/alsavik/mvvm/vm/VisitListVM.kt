/*
 * Fetches one page of the visit list from UserRepository, publishes the response, then moves the
 * page state from loading to content or error depending on whether the response succeeded.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData

import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.mvvm.repository.UserRepository

import com.alsavik.app.mvp.bean.ViewedLogBean
import com.example.common.base.mvvm.PageStateVM

/**
 * DES:我的访问
 */
class VisitListVM : PageStateVM() {
    private val mUserRepository by lazy { UserRepository() }

    val visitListLiveData = MutableLiveData<DataResponse<ViewedLogBean.DataBean>>()

    init {
        showLoading()
    }

    // 获取我的访问列表
    fun getVisitList(offset: Int) {
        launch {
            val response = withDispatcher {
                mUserRepository.getVisitList(offset)
            }
            // Set before the state switch, and on failure as well, so observers receive every
            // response.
            visitListLiveData.value = response

            if (response.isSuccess) {
                showContent()
            } else {
                showError()
            }
        }
    }
}
