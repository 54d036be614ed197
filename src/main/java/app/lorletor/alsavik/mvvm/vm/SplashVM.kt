/*
 * Fetches the system config and the current user through two repositories, then posts each
 * response, success or failure, to its own LiveData. Only a successful config response also
 * updates the app-wide snapshot flag. The two calls share no state and can be made in any order.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.mvvm.repository.CommonRepository
import app.lorletor.alsavik.mvvm.repository.UserRepository
import com.base.common.base.BaseApplication
import com.alsavik.app.mvp.bean.MyUserBean
import com.alsavik.app.mvp.bean.WelcomeSplashBean
import com.example.common.base.mvvm.BaseVM

class SplashVM : BaseVM() {
    /**
     * Both repositories are created lazily, on the first call that needs each one.
     */
    private val commonRepository by lazy { CommonRepository.getInstance() }
    private val mUserRepository by lazy { UserRepository() }

    val systemConfigLiveData = MutableLiveData<DataResponse<WelcomeSplashBean.DataBean>>()
    val userLiveData = MutableLiveData<DataResponse<MyUserBean.DataBean>>()

    fun getSystemConfig() {
        launch {
            val dataEntity = withDispatcher { commonRepository.getSystemConfig() }
            // On failure the snapshot flag keeps its earlier value, but the response is still
            // posted below.
            if (dataEntity.isSuccess) {
                // Snapshots stay allowed unless the config explicitly disables them
                BaseApplication.setSnapshotAllowed(dataEntity.data?.allowSnapshot != false)
            }
            systemConfigLiveData.value = dataEntity
        }
    }

    fun getUser() {
        launch {
            val dataEntity = withDispatcher { mUserRepository.getUser() }
            userLiveData.value = dataEntity
        }
    }
}
