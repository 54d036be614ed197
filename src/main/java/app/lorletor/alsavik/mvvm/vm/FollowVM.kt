/*
 * Fetches followed users and fans by offset through withDispatcher, posts each result to its own
 * LiveData, then sets the shared page state from the result's success flag.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.mvvm.repository.UserRepository
import com.alsavik.app.mvp.bean.MyLikeBean
import com.example.common.base.mvvm.PageStateVM

class FollowVM : PageStateVM() {

    val mUserRepository by lazy { UserRepository() }

    val followList = MutableLiveData<DataResponse<MyLikeBean.DataBean>>()

    val fansList = MutableLiveData<DataResponse<MyLikeBean.DataBean>>()

    /**
     * The page starts in loading before any fetch is made.
     */
    init {
        showLoading()
    }

    fun getFollowList(offset: Int) {
        launch {
            val result = withDispatcher { mUserRepository.getFollowList(offset) }
            // The result is posted even when it failed, so observers also receive error responses.
            followList.value = result
            if (result.isSuccess) showContent() else showError()
        }
    }

    fun getFansList(offset: Int) {
        launch {
            val result = withDispatcher { mUserRepository.getFansList(offset) }
            fansList.value = result
            // Both lists drive one page state, so whichever call finishes last decides it.
            if (result.isSuccess) showContent() else showError()
        }
    }

}
