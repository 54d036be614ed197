/*
 * Loads the data for a message screen: recent chat contacts, online live-stream users, video call
 * records and active-user data, each published through its own LiveData. Network requests run
 * inside launch with the repository call wrapped in withDispatcher, and the result is assigned
 * when it returns. Contacts arrive through a repository callback instead. clearRecentSessions
 * wipes local messages, unpins sessions and broadcasts a refresh.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData

import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.entity.LiveStreamUserEntity
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.entity.base.ListResponse
import app.lorletor.alsavik.mvvm.repository.CallRepository
import app.lorletor.alsavik.mvvm.repository.NIMRepository
import app.lorletor.alsavik.mvvm.repository.UserRepository
import app.lorletor.alsavik.mvvm.repository.VideoStreamRepository

import com.alsavik.app.mvp.bean.MessageActiveBean
import com.alsavik.app.mvp.bean.VideoCallRecordBean
import com.example.common.base.mvvm.PageStateVM
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact

class MessageVM : PageStateVM() {

    private val mCallRepository by lazy { CallRepository() }
    private val mUserRepository by lazy { UserRepository() }
    private val mNIMRepository by lazy { NIMRepository.getInstance() }
    private val mVideoStreamRepository by lazy { VideoStreamRepository() }

    private val callRecordLiveData = MutableLiveData<DataResponse<VideoCallRecordBean.Data>>()
    private val activeLiveData = MutableLiveData<MessageActiveBean.DataBean?>()
    private val recentContactsLiveData = MutableLiveData<List<RecentContact>?>()
    private val liveStreamingLiveData = MutableLiveData<DataResponse<ListResponse<LiveStreamUserEntity>>>()

    val recentContacts: MutableLiveData<List<RecentContact>?> get() = recentContactsLiveData
    val liveStreamingData get() = liveStreamingLiveData

    /**
     * Passes contact and limit to the repository with QUERY_OLD. The callback's list is handed to
     * observers unchanged.
     */
    fun getRecentContactList(contact: RecentContact?, limit: Int) {
        mNIMRepository.queryRecentContacts2(contact, QueryDirectionEnum.QUERY_OLD, limit) { list ->
            list?.let {
                if (it.isNotEmpty()) {
                    // Collects each contact's contactId in list order so the lookup below gets one
                    // id per contact.
                    val uuids = ArrayList<String>()
                    for (recentContact in it) {
                        uuids.add(recentContact.contactId)
                    }
                    // The result of this lookup is not used here
                    mNIMRepository.queryMessagesByUuids(uuids, {})
                }
            }
            // Assigned even when the list is null or empty, so observers also see an empty result.
            recentContactsLiveData.value = list
        }
    }

    fun getLiveStreamingList() {
        launch {
            // The response is stored whether or not it succeeded, unlike in getActiveList.
            withDispatcher { mVideoStreamRepository.getMessageOnlineList(4) }.also {
                liveStreamingLiveData.value = it
            }
        }
    }

    fun getCallRecord(offset: Int) {
        launch {
            withDispatcher { mCallRepository.getCallRecord(offset) }.also {
                callRecordLiveData.value = it
            }
        }
    }

    fun getCallRecordData(): MutableLiveData<DataResponse<VideoCallRecordBean.Data>> {
        return callRecordLiveData
    }

    fun getActiveList() {
        launch {
            withDispatcher { mUserRepository.getActiveList() }.also {
                // A failed response leaves the previous active data in place.
                if (it.isSuccess) {
                    activeLiveData.value = it.data
                }
            }
        }
    }

    fun getActiveData(): MutableLiveData<MessageActiveBean.DataBean?> {
        return activeLiveData
    }

    fun clearRecentSessions() {
        mNIMRepository.clearMsgDatabase2(true)
        // Nulled after the database wipe so observers drop contacts that no longer exist.
        recentContactsLiveData.value = null
        // A null result from queryStickTopSessions skips the loop.
        mNIMRepository.queryStickTopSessions()?.forEach {
            mNIMRepository.removeStickTopSession2(it.sessionId, it.sessionType, null)
        }
        // postValue lets this refresh signal be sent from any thread.
        LiveDataBus.with("refresh_conversation").postValue(true)
    }
}
