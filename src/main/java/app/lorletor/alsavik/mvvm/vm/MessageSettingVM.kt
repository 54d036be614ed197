/*
 * Loads the user's message-notification switches and changes them one at a time, handing results
 * to the page through two LiveData fields. The page starts in the loading state, and
 * getNotificationSetting moves it to content on success or to error otherwise. Each setter builds
 * a "name=value" body for updateNotificationSetting. That method shows progress and then posts a
 * map holding the caller's tag and the raw repository response, so one observer can match each
 * result to the switch that asked for it.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData
import app.lorletor.alsavik.mvvm.repository.UserRepository
import com.alsavik.app.mvp.bean.MessageSettingBean
import com.example.common.base.mvvm.PageStateVM

class MessageSettingVM : PageStateVM() {

    private val mUserRepository: UserRepository by lazy { UserRepository() }
    
    val settingData = MutableLiveData<MessageSettingBean.DataBean>()
    val updateResult = MutableLiveData<HashMap<String, Any>>()

    /**
     * Loading is shown as soon as the view model exists, so the page stays in that state until
     * getNotificationSetting settles it.
     */
    init {
        showLoading()
    }
    
    fun getNotificationSetting() {
        launch {
            val dataEntity = withDispatcher { mUserRepository.getNotificationSetting() }
            if (dataEntity.isSuccess) {
                settingData.value = dataEntity.data
                showContent()
            } else {
                showError()
            }
        }
    }

    fun setImMessageNotification(tag: Int, notifyAble: Boolean) {
        updateNotificationSetting(tag, "notifImMessage=$notifyAble")
    }

    fun setPostLikeNotification(tag: Int, notifyAble: Boolean) {
        updateNotificationSetting(tag, "notifPostLike=$notifyAble")
    }

    fun setUserFollowNotification(tag: Int, notifyAble: Boolean) {
        updateNotificationSetting(tag, "notifUserFollow=$notifyAble")
    }

    fun setSystemMessageNotification(tag: Int, notifyAble: Boolean) {
        updateNotificationSetting(tag, "notifSystemMessage=$notifyAble")
    }

    /**
     * For example, setPostLikeNotification(3, false) sends "notifPostLike=false" and then posts
     * key_id 3 with the response as key_data. The map is posted whether or not the call succeeded,
     * so the observer has to check key_data itself.
     */
    fun updateNotificationSetting(tag: Int, body: String) {
        showProgress()
        launch {
            val dataEntity = withDispatcher {
                mUserRepository.updateNotificationSetting(body)
            }
            val map = hashMapOf<String, Any>()
            map.put("key_id", tag)
            map.put("key_data", dataEntity)
            updateResult.value = map
            hideProgress()
        }
    }
}
