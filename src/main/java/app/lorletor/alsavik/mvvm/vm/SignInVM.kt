/*
 * Drives a sign-in page by loading its config and submitting a sign-in, each through a repository
 * call run via withDispatcher inside launch. Successful results go into LiveData for the view, and
 * failures show the response message as a toast.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData
import app.lorletor.alsavik.mvvm.repository.SignInRepository
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.bean.SignInAwardBean
import com.alsavik.app.mvp.bean.SignInConfigBean
import com.example.common.base.mvvm.PageStateVM

class SignInVM : PageStateVM() {

    private val mSingInRepository: SignInRepository by lazy { SignInRepository() }
    private val configData = MutableLiveData<SignInConfigBean.DataBean>()
    private val awardData = MutableLiveData<SignInAwardBean.DataBean>()

    init {
        // Page starts in its loading state until the config arrives
        showLoading()
    }

    /**
     * Exposed as MutableLiveData, so callers can write to it as well as observe it.
     */
    fun getConfigData(): MutableLiveData<SignInConfigBean.DataBean> = configData
    fun getAwardData(): MutableLiveData<SignInAwardBean.DataBean> = awardData

    fun getConfig() {
        launch {
            val resp = withDispatcher { mSingInRepository.getConfig() }

            if(resp.isSuccess){
                showContent()
                configData.value = resp.data
            }else{
                ToastUtils.showShort(resp.msg)
                // Only config failures put the page into its error state, while sign-in failures
                // leave the page as it is.
                showError()
            }
        }
    }

    fun signIn(){
        showProgress()
        launch {
            val resp = withDispatcher { mSingInRepository.signIn() }

            if(resp.isSuccess){
                awardData.value = resp.data
            }else{
                ToastUtils.showShort(resp.msg)
            }
            // Runs after either branch and closes the progress indicator opened before launch.
            hideProgress()
        }
    }
}
