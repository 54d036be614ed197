/*
 * Wraps the app's common backend calls as coroutine suspend functions, sharing one lazily created
 * service across one process-wide instance. Most methods just pass their service call to the
 * inherited request helper. uploadFile instead resolves a path or content URI, reads it fully into
 * memory, picks a MIME type and posts the bytes, building its own result. uploadDevice gathers
 * device fields into a map, sends them, and records completion in the app environment only when
 * the server reports success.
 */
package app.lorletor.alsavik.mvvm.repository

import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap
import api.CommonService
import app.lorletor.alsavik.entity.GameEntity
import app.lorletor.alsavik.entity.VideoCallFeedbackAwardEntity
import app.lorletor.alsavik.entity.VideoCallFeedbackEntity
import app.lorletor.alsavik.entity.VideoGiftEntity
import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.entity.base.DataResponse
import com.base.common.base.BaseApplication
import com.alsavik.app.mvp.bean.GiftSendBackBean
import com.alsavik.app.mvp.bean.TranslateBean
import com.alsavik.app.mvp.bean.UploadImageBean
import com.alsavik.app.mvp.bean.WelcomeSplashBean
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import env.AppEnv

class CommonRepository : RetrofitRepository() {

    /**
     * Created by createService on first access, so building the repository does not build the
     * service.
     */
    private val commonService: CommonService by lazy {
        createService(CommonService::class.java)
    }

    companion object {
        private var instance: CommonRepository? = null
        fun getInstance(): CommonRepository {
            if (instance == null) {
                // The second null check inside the lock stops a thread that waited on the lock
                // from replacing an instance another thread just built.
                synchronized(CommonRepository::class.java) {
                    if (instance == null) {
                        instance = CommonRepository()
                    }
                }
            }
            // Safe to unwrap here because instance was assigned above and the shown code never
            // resets it.
            return instance!!
        }
    }
    /**
     * 拉取视频通话后是否弹评分
     */
    suspend fun isShowVideoCallFeedback(callId: String): DataResponse<VideoCallFeedbackEntity> {
        return request { commonService.isShowVideoCallFeedback(callId) }
    }
    /**
     * 获取系统配置数据
     */
    suspend fun getSystemConfig(): DataResponse<WelcomeSplashBean.DataBean> {
        return request { commonService.getSystemConfig() }
    }

    /**
     * 获取文件上传token
     */
    suspend fun getFileToken(content: String): DataResponse<UploadImageBean.DataBean> {
        return request {
            val body: RequestBody = content.formRequestBody()
            commonService.getFileToken(body)
        }
    }

    /**
     * 上传文件
     */
    suspend fun uploadFile(key: String?, filePath: String): BaseResponse {
        return try {
            val uri: Uri =
                if (filePath.contains(File.separator) && !filePath.startsWith(ContentResolver.SCHEME_CONTENT + ":")) Uri.fromFile(File(filePath)) else Uri.parse(
                    filePath
                )
            val contentResolver = BaseApplication.getAppContext().contentResolver
            // Content URIs ask the resolver for their type. Other URIs map their lowercased
            // extension, so "photo.JPG" gives "jpg" and then "image/jpeg".
            val mimeType: String? = if (ContentResolver.SCHEME_CONTENT == uri.scheme) contentResolver.getType(uri) else MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase(Locale.getDefault()))
            // A null stream throws here and is turned into a failed BaseResponse by the catch
            // below.
            val inputStream = contentResolver.openInputStream(uri)!!
            val buffer = inputStream.use {
                val byteArrayOutputStream = ByteArrayOutputStream()
                var len = 0
                val bufferChunk = ByteArray(1024)
                // Copies 1024-byte chunks until read returns -1, so the whole file is held in
                // memory before sending.
                while (it.read(bufferChunk).also { len = it } != -1) {
                    byteArrayOutputStream.write(bufferChunk, 0,len)
                }
                byteArrayOutputStream.toByteArray()
            }
            // An unknown extension leaves mimeType null, and this throws into the generic catch.
            val body: RequestBody = buffer.toRequestBody(mimeType!!.toMediaType())
            val response = commonService.uploadFile(key, body)
            // Only the HTTP code and message are kept. The response body is ignored.
            BaseResponse(response.code(),response.message())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse(e)
        }
    }
    /**
     * 上报设备信息
     */
    suspend fun uploadDevice(): BaseResponse {
        val env = AppEnv.getInstance()
        val info = env.appEntity()
        val deviceMap = HashMap<String, Any?>()
        deviceMap["brand"] = info.brand
        deviceMap["model"] = info.model
        deviceMap["userAgent"] = info.userAgent
        deviceMap["oaid"] = info.oaid
        deviceMap["imei"] = info.imei
        deviceMap["androidId"] = info.androidId
        deviceMap["adChannel"] = ""
        deviceMap["mac"] = info.macAddress
        val referer = env.getString("install_referrer")
        // A missing or empty stored referrer is sent as the literal "hasReferrer=false".
        deviceMap["referrer"] = if (referer.isNullOrEmpty()) "hasReferrer=false" else referer
        return request {
            val result =  commonService.uploadDevice(deviceMap)
            // The upload is marked done only on success, so a failed report leaves it unmarked.
            if (result.isSuccess) {
                AppEnv.getInstance().markDone("uploadDevice")
            }
            result
        }
    }
    /**
     * 游戏配置
     */
    suspend fun getGame(): DataResponse<GameEntity> {
        return request { commonService.getGame() }
    }
    /*
     *发送礼物:
     */
    suspend fun sendGift(streamId : String,giftId : String,total : Int): DataResponse<GiftSendBackBean>{
        return request { commonService.sendGift(streamId, giftId, total) }
    }
    /**
     * 提交通话反馈
     */
    suspend fun submitVideoCallFeedback(callId: String, reason: Int): DataResponse<VideoCallFeedbackAwardEntity> {
        return request { commonService.submitVideoCallFeedback(callId, reason) }
    }
    /**
     * 获取礼物配置
     */
    suspend fun getGiftList(): DataResponse<VideoGiftEntity> {
        return request {
            commonService.getGiftList()
        }
    }

    /**
     * 翻译
     */
    suspend fun translate(content: String): DataResponse<TranslateBean.DataBean>{
        return request { commonService.translate(content) }
    }


}
