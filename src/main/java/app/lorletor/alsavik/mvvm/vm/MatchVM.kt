/*
 * Drives a match session: getConfig fills config, start posts the repository's start response to
 * startResult, and stop turns the stop response into a true or false flag in stopResult. Each
 * repository call runs in withDispatcher inside launch, and its result is written back afterwards.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData

import app.lorletor.alsavik.entity.MatchConfigEntity
import app.lorletor.alsavik.entity.MatchEntity
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.mvvm.repository.MatchRepository

import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.utils.CodecUtil
import com.example.common.base.mvvm.BaseVM

class MatchVM : BaseVM() {

    val mMatchRepository : MatchRepository by lazy { MatchRepository() }

    /**
     * Renames the getter so it does not clash with the getConfig() method, which would otherwise
     * have the same JVM signature.
     */
    @get:JvmName("getConfigLiveData")
    val config = MutableLiveData<MatchConfigEntity>()

    val startResult = MutableLiveData<DataResponse<MatchEntity>>()

    val stopResult = MutableLiveData<Boolean>()

    fun getConfig() {
        launch {
            val response = withDispatcher {
                mMatchRepository.getConfig()
            }

            // On failure config keeps its previous value and nothing is reported.
            if (response.isSuccess) {
                config.value = response.data
            }
        }
    }

    fun start(type: Int, isProgress: Boolean = true) {
        if (isProgress) {
            showProgress()
        }
        launch {
            val response = withDispatcher {
                mMatchRepository.start(
                    type,
                    CodecUtil.encoderCodecName,
                    CodecUtil.decoderCodecName
                )
            }
            if (isProgress) {
                hideProgress()
            }
            // Published whether or not it succeeded, so observers must check it.
            startResult.value = response
        }
    }

    fun stop() {
        showProgress()
        launch {
            val response = withDispatcher {
                mMatchRepository.stop()
            }
            hideProgress()
            if (response.isSuccess) {
                stopResult.value = true
            } else {
                stopResult.value = false
                // On failure the message is also shown as a short toast.
                ToastUtils.showShort(response.msg)
            }
        }
    }
}
