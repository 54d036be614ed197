/*
 * Loads another user's profile, photo album and gifts into LiveData that a screen can observe, and
 * sends follow, unfollow and blacklist requests. Page state is set to loading at construction. It
 * then moves to content or error based on the profile call alone. The album and gift calls run one
 * after another after that call, whether or not it succeeds. Follow results go to one of two
 * LiveData depending on the flag, while blacklist only shows the response message as a toast.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData
import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.mvvm.repository.UserRepository
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.bean.AlbumBean
import com.alsavik.app.mvp.bean.OtherUserBean
import com.alsavik.app.mvp.bean.PersonalGiftBean
import com.example.common.base.mvvm.PageStateVM

class PersonalInfoVM : PageStateVM() {

    private val mUserRepository by lazy { UserRepository() }
    val mPageLiveData by lazy { MutableLiveData<OtherUserBean.DataBean>() }
    val mPostImageListLiveData by lazy { MutableLiveData<AlbumBean.DataBean>() }
    val mGiftListLiveData by lazy { MutableLiveData<PersonalGiftBean.Data>() }
    val mFollowLiveData by lazy { MutableLiveData<BaseResponse>() }
    val mUnfollowLiveData by lazy { MutableLiveData<BaseResponse>() }

    fun getData(userId: String) {
        launch {
            // Only this result decides page state; on failure the error state is shown but album
            // and gifts are still requested below.
            val userResult = withDispatcher { mUserRepository.getUserDetail(userId) }
            if (userResult.isSuccess) {
                mPageLiveData.value = userResult.data
                showContent()
            } else {
                showError()
            }
            val postImageListResult = withDispatcher { mUserRepository.getPostImageList(userId) }
            val giftResult = withDispatcher { mUserRepository.getGiftList(userId) }
            mPostImageListLiveData.value = postImageListResult.data
            try {
                mGiftListLiveData.value = giftResult.data
            }catch (e: Exception){}
        }
    }

    init {
        showLoading()
    }

    fun follow(isFollow: Boolean, targetId: String) {
        showProgress()
        launch {
            val result = withDispatcher { mUserRepository.follow(isFollow, targetId) }
            // The flag decides which LiveData receives the response, so observers of the other one
            // are not notified for this call.
            if (isFollow) {
                mFollowLiveData.value = result
            } else {
                mUnfollowLiveData.value = result
            }
            hideProgress()
        }
    }

    fun addBlacklist(targetId: String) {
        showProgress()
        launch {
            val result = withDispatcher { mUserRepository.addBlacklist(targetId) }
            hideProgress()
            ToastUtils.showShort(result.msg)
        }
    }

}
