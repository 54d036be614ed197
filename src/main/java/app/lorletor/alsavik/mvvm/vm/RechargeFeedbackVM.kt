/*
 * Backs a recharge feedback screen: it requests file token data, compresses and uploads an image
 * to a given URL, and submits feedback text with file ids, publishing each result through
 * LiveData. Images go from compressAndUpload to compressFile, then through Luban, then to
 * uploadFile, which posts to uploadLiveData. Each entry point shows the progress indicator before
 * it starts and hides it when the response or a compression callback arrives.
 */
package app.lorletor.alsavik.mvvm.vm

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.alsavik.masti.R
import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.mvvm.repository.CommonRepository
import app.lorletor.alsavik.mvvm.repository.UserRepository
import com.base.common.base.BaseApplication
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.bean.UploadImageBean
import com.example.common.base.mvvm.BaseVM
import top.zibin.luban.OnCompressListener
import top.zibin.luban.Luban
import java.io.File

class RechargeFeedbackVM :BaseVM(){

    /**
     * Both repositories are built only on first access through the delegates below, so a VM that
     * never calls submit never creates a UserRepository.
     */
    private val commonRepositoryLazy = lazy { CommonRepository.getInstance() }
    private val userRepositoryLazy = lazy { UserRepository() }
    private val commonRepository by commonRepositoryLazy
    private val userRepository by userRepositoryLazy

    val fileTokenLiveData = MutableLiveData<UploadImageBean.DataBean>()
    val uploadLiveData = MutableLiveData<BaseResponse>()
    val submitLiveData = MutableLiveData<BaseResponse>()

    fun getFileToken(content: String) {
        showProgress()
        launch {
            val response = withDispatcher { commonRepository.getFileToken(content) }
            hideProgress()
            if (response.isSuccess) {
                val dataBean = response.data
                // A null data or an empty list counts as failure: the server message is toasted
                // and fileTokenLiveData is left unchanged.
                if (!dataBean?.list.isNullOrEmpty()) {
                    fileTokenLiveData.value = response.data
                } else {
                    ToastUtils.showShort(response.msg)
                }
            } else {
                ToastUtils.showShort(response.msg)
            }
        }
    }


    fun submit(fileIds: String, content: String) {
        showProgress()
        launch {
            val response = withDispatcher { userRepository.rechargeFeedback(fileIds, content) }
            // Posted whether or not the call succeeded, so observers must check isSuccess
            // themselves.
            submitLiveData.value = response
            hideProgress()
        }
    }

    /**
     * Only delegates to compressFile.
     */
    fun compressAndUpload(url: String, filePath: String) {
        compressFile(url, filePath)
    }

    fun uploadFile(url: String, file: File) {
        showProgress()
        launch {
            val response =
                withDispatcher { commonRepository.uploadFile(url, file.absolutePath) }
            hideProgress()
            uploadLiveData.value = response
            // Observers still receive the failed response; the toast is shown in addition.
            if(!response.isSuccess){
                ToastUtils.showShort(R.string.a9z)
            }
        }
    }

    /**
     * 压缩并上传
     */
    fun compressFile( url: String, filePath: String) {
        showProgress()
        launch {
            withDispatcher {
                //当filePath以"/"开头，说明是完整路径，否则是uri
                val uri = if (filePath.startsWith(File.separator)) {
                    Uri.fromFile(File(filePath))
                } else Uri.parse(filePath)

                // The progress shown at the start of compressFile is hidden by whichever of
                // onSuccess or onError fires.
                val requestListener = object : OnCompressListener{
                    override fun onStart() {

                    }

                    override fun onSuccess(code: Int, compressFile: File) {
                        // The upload sends the file that the compression callback returned.
                        uploadFile(url, compressFile)
                        hideProgress()
                    }

                    override fun onError(code: Int, e: Throwable) {
                        hideProgress()
                    }

                }
                Luban.with(BaseApplication.getAppContext())
                    .load(uri)
                    .filter {
                        val imageFile = File(it)
                        // A missing file returns false, so Luban does not compress it.
                        if (imageFile.exists()) {
                            // Example: a 3000x2500 photo of 1.5 MB passes because both sides
                            // exceed 2000. A 3000x1500 photo of 1.5 MB fails, because its height
                            // is 1500 and its 1572864 bytes are under 2097152 (2 × 1024 × 1024).
                            val bitmap = ImageUtils.getBitmap(imageFile)
                            // 大于2000x2000或超过2MB时才压缩
                            (bitmap.width > 2000 && bitmap.height > 2000) || imageFile.length() > 2097152L
                        } else false
                    }
                    .setCompressListener(requestListener).launch()
            }
        }
    }
}
