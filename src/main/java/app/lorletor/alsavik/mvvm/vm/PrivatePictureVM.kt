/*
 * Holds the screen state for a user's private picture. Each load or unlock call runs a repository
 * request through launch and withDispatcher, then publishes the result on one of the LiveData
 * fields for observers. The progress dialog is shown before a request and hidden after it, so the
 * two calls stay paired.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.mvvm.repository.PrivatePictureRepository
import com.alsavik.app.mvp.bean.PrivatePictureBean
import com.alsavik.app.mvp.bean.PrivatePictureConfigBean
import com.alsavik.app.mvp.bean.PrivatePictureUnlockBean
import com.example.common.base.mvvm.PageStateVM

class PrivatePictureVM : PageStateVM() {

    private val repository by lazy {
        PrivatePictureRepository()
    }

    val privatePictureLiveData = MutableLiveData<PrivatePictureBean>()
    val configLiveData = MutableLiveData<PrivatePictureConfigBean>()
    val unlockLiveData = MutableLiveData<DataResponse<PrivatePictureUnlockBean>>()

    /** 1 while the picture is still loading, 0 before it and once its load has finished, either way. */
    val loadingLiveData = MutableLiveData(0)

    fun onLoadFinished() {
        // postValue lets this be called from any thread, and it sets the flag back to 0
        // asynchronously.
        loadingLiveData.postValue(0)
    }


    fun loadConfig() {
        launch {
            val result = withDispatcher {
                repository.getConfig()
            }
            // A failed or empty response leaves the previous config in place.
            if (result.isSuccess && result.data != null) {
                configLiveData.value = result.data
            }
        }
    }

    fun loadPrivatePicture(isShowProgressDialog: Boolean = false, userId: Long) {

        if (isShowProgressDialog) {
            showProgress()
        }
        launch {
            val result = withDispatcher {
                repository.getPrivatePicture(userId)
            }
            // On failure the old picture stays, but a successful response with null data is still
            // posted.
            if (result.isSuccess) {
                privatePictureLiveData.value = result.data
            }
            if (isShowProgressDialog) {
                hideProgress()
            }
        }
    }


    fun unlockPicture(id: Long) {
        showProgress()
        launch {
            val result = withDispatcher {
                repository.unlock(id)
            }
            // Posted whether or not the unlock succeeded, so observers must check the response
            // themselves.
            unlockLiveData.value = result
            hideProgress()
        }
    }

}
