/*
 * Loads a user's details by id through the user repository and posts the response, successful or
 * not, to userDetailLiveData for observers.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.mvvm.repository.UserRepository
import com.alsavik.app.mvp.bean.OtherUserBean
import com.example.common.base.mvvm.PageStateVM

class VideoDetailVM : PageStateVM() {
    /**
     * Created on the first fetch, not when the view model is built.
     */
    private val mUserRepository by lazy { UserRepository() }

    val userDetailLiveData = MutableLiveData<DataResponse<OtherUserBean.DataBean>>()

    fun fetchUserDetail(userId: String) {
        launch {
            val result = withDispatcher { mUserRepository.getUserDetail(userId) }
            userDetailLiveData.value = result
        }
    }
}
