/*
 * Requests account deletion through the repository and reports success as true in
 * deleteAccountData, showing progress while the request runs.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData

import app.lorletor.alsavik.mvvm.repository.UserRepository

import com.blankj.utilcode.util.ToastUtils
import com.example.common.base.mvvm.PageStateVM

class DeleteAccountVM : PageStateVM() {

    private val mUserRepository by lazy { UserRepository() }

    // 删除账户结果数据
    val deleteAccountData = MutableLiveData<Boolean>(false)

    /**
     * 删除账户
     */
    fun deleteAccount() {
        showProgress()
        launch {
            val response = withDispatcher {
                mUserRepository.deleteAccount()
            }
            if (response.isSuccess) {
                deleteAccountData.value = true
            } else {
                ToastUtils.showShort(response.msg)
            }
            hideProgress()
        }
    }
}
