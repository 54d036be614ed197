/*
 * Backs a screen listing a user's dynamic posts. Each public method runs a repository call through
 * withDispatcher inside launch, then posts the outcome to a LiveData the view observes. Only
 * getDynamicList switches the page from loading to content or error. Like, unlike and delete wrap
 * their call in a progress indicator and report the list position on success or toast the message
 * on failure.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.mvvm.repository.CommonRepository
import app.lorletor.alsavik.mvvm.repository.DynamicRepository
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.bean.MyDynamicBean
import com.example.common.base.mvvm.PageStateVM

class MyDynamicVM : PageStateVM() {

    private val mDynamicRepository: DynamicRepository by lazy {
        DynamicRepository()
    }

    private val mCommonRepository: CommonRepository by lazy {
        CommonRepository.getInstance()
    }
    /**
     * Holds the whole response, failed ones included, so observers must check success themselves.
     */
    val dynamicList: MutableLiveData<DataResponse<MyDynamicBean.DataBean>> = MutableLiveData()
    val translateResult: MutableLiveData<HashMap<String, Any>> = MutableLiveData()
    val likePosition: MutableLiveData<Int> = MutableLiveData()
    val unlikePosition: MutableLiveData<Int> = MutableLiveData()
    val deletePosition: MutableLiveData<Int> = MutableLiveData()

    /**
     * The page stays in the loading state until the first getDynamicList result arrives.
     */
    init {
        showLoading()
    }

    fun getDynamicList(userId: String, offset: Int) {
        launch {
            val result = withDispatcher {
                mDynamicRepository.getDynamicList(userId, offset)
            }
            // Set before the page state changes, so observers get the response whether it
            // succeeded or failed.
            dynamicList.value = result
            if (result.isSuccess) {
                showContent()
            } else {
                showError()
            }
        }
    }

    fun like(id: String, position: Int) {
        showProgress()
        launch {
            val result = withDispatcher {
                mDynamicRepository.like(id)
            }
            if (result.isSuccess)
                likePosition.value = position
            else
                ToastUtils.showShort(result.msg)
            // Reached after either outcome, so a failed request also dismisses the progress
            // indicator.
            hideProgress()
        }
    }

    fun unlike(id: String, position: Int) {
        showProgress()
        launch {
            val result = withDispatcher {
                mDynamicRepository.unLike(id)
            }
            if (result.isSuccess)
                unlikePosition.value = position
            else
                ToastUtils.showShort(result.msg)
            hideProgress()
        }
    }

    fun deleteDynamic(id: String, position: Int) {
        showProgress()
        launch {
            val result = withDispatcher {
                mDynamicRepository.delete(id)
            }
            if (result.isSuccess) {
                deletePosition.value = position
            } else
                ToastUtils.showShort(result.msg)
            hideProgress()
        }
    }

    fun translate(content: String, position: Int) {
        launch {
            val result = withDispatcher {
                mCommonRepository.translate(content)
            }
            // Pairs the result with its position so the observer knows which item to update;
            // translate shows no progress and no toast.
            val hashMap = HashMap<String, Any>()
            hashMap["key_position"] = position
            hashMap["key_data"] = result
            translateResult.value = hashMap
        }
    }
}
