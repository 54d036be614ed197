/*
 * Exposes four repository results to observers. Each public fetch method starts a coroutine with
 * the inherited launch, runs one HomeRepository call inside withDispatcher, then stores the
 * returned DataResponse in its own MutableLiveData. The fetches share only the lazily created
 * repository, so they can be called in any order.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData
import app.lorletor.alsavik.entity.AreaListEntity
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.entity.base.ListResponse
import app.lorletor.alsavik.mvvm.repository.HomeRepository
import com.alsavik.app.mvp.bean.RecommendBean
import com.alsavik.app.mvp.bean.VideoStreamList
import com.example.common.base.mvvm.PageStateVM

class HomeVM: PageStateVM() {

    /**
     * Created on the first fetch and reused by every later one.
     */
    private val mHomeRepository: HomeRepository by lazy { HomeRepository() }
    /**
     * Each LiveData keeps only the latest response, and a repeated call overwrites it.
     */
    val nearbyListLiveData = MutableLiveData<DataResponse<RecommendBean.DataBean>>()
    val recommendListLiveData = MutableLiveData<DataResponse<RecommendBean.DataBean>>()
    val videoStreamLiveData = MutableLiveData<DataResponse<VideoStreamList>>()
    val areaListLiveData = MutableLiveData<DataResponse<ListResponse<AreaListEntity>>>()


    fun getAreaList(){
        launch {
            val rep = withDispatcher {
                mHomeRepository.getAreaList()
            }
            // Uses value rather than postValue, so this assignment must run on the main thread.
            areaListLiveData.value=rep
        }
    }

    /**
     * The offset goes to the repository unchanged, so the caller tracks paging.
     */
    fun getNearbyList(offset: Int) {
        launch {
            val rep = withDispatcher {
                mHomeRepository.getNearbyList(offset)
            }
            nearbyListLiveData.value = rep
        }

    }

    fun getVideoStream(){
        launch {
            val rep = withDispatcher {
                mHomeRepository.getVideoStream()
            }
            videoStreamLiveData.value = rep

        }
    }

    /**
     * All three arguments go straight to the repository call, and the response lands in
     * recommendListLiveData.
     */
    fun getRecommendList(offset:Int,aiChat:Boolean,areaId:Int) {
        launch {
            val rep = withDispatcher {
                mHomeRepository.getRecommendList(offset,aiChat,areaId)
            }
            recommendListLiveData.value = rep
        }
    }



}
