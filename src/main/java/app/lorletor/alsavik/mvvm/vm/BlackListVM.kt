/*
 * Fetches the blocked-user list by offset and removes single entries, passing results to observers
 * through LiveData. Each call runs the repository request in withDispatcher inside launch, then
 * sets LiveData and page state from response.isSuccess.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData

import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.mvvm.repository.UserRepository

import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.bean.BlackListBean
import com.example.common.base.mvvm.PageStateVM

class BlackListVM : PageStateVM() {

    private val mUserRepository by lazy { UserRepository() }

    // 拉黑列表数据
    val blackListData = MutableLiveData<DataResponse<BlackListBean.DataBean>>()

    // 移除成功的拉黑位置
    val removePositionData = MutableLiveData<Int>()

    /**
     * Starts in the loading state, so the page shows loading until the first getBlackList call
     * succeeds or fails.
     */
    init {
        showLoading()
    }

    /**
     * 加载拉黑列表
     * @param offset 偏移量
     */
    fun getBlackList(offset: Int) {
        launch {
            val response = withDispatcher {
                mUserRepository.getBlackList(offset)
            }
            if (response.isSuccess) {
                blackListData.value = response
                showContent()
            } else {
                // A failed load leaves blackListData unchanged.
                showError()
            }
        }
    }

    /**
     * 移除拉黑
     * @param targetId 目标用户 ID
     * @param position 列表中的位置，成功后发送到 removePositionData
     */
    fun removeBlackList(targetId: String, position: Int) {
        showProgress()
        launch {
            val response = withDispatcher {
                mUserRepository.removeBlacklist(targetId)
            }
            if (response.isSuccess) {
                // Only the list position is published, not a new list.
                removePositionData.value = position
            } else {
                ToastUtils.showShort(response.msg)
            }
            // Runs after both success and failure, so the progress shown at the start gets hidden.
            hideProgress()
        }
    }
}
