/*
 * Base for Retrofit repositories: subclasses get service proxies from createService and route each
 * suspend call through request, which turns HTTP and other errors into DataResponse values.
 * Helpers wrap strings as JSON, form-encoded or plain-text request bodies.
 */
package app.lorletor.alsavik.mvvm.repository

import app.lorletor.alsavik.entity.base.BaseResponse
import app.lorletor.alsavik.entity.base.DataResponse
import com.example.common.base.mvvm.BaseRepository
import com.google.gson.Gson
import app.network.RetrofitHolder
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

open class RetrofitRepository : BaseRepository() {
    var retryCount = 10
    fun <T> createService(service: Class<T>): T {
        // Throws NullPointerException if the shared holder has no Retrofit instance yet.
        return RetrofitHolder.getInstance().retrofit!!.create(service)
    }

    /**
     * Throws only CancellationException. Other failures become a DataResponse built from the exception, so T
     * must accept a DataResponse.
     */
    suspend fun <T : BaseResponse> request(block: suspend () -> T): T {
        return try {
            block()
        } catch (e: HttpException) {
            // 尝试从错误响应体中解析服务端返回的数据
            val errorBody = e.response()?.errorBody()?.string()
            // A null or empty error body falls back to wrapping the exception itself.
            if (!errorBody.isNullOrEmpty()) {
                try {
                    val responseData =
                        Gson().fromJson(errorBody, DataResponse::class.java)
                    responseData as T
                } catch (serverError: Exception) {
                    // Malformed JSON in the error body falls back to wrapping the HTTP exception.
                    DataResponse<Any>(e) as T
                }
            } else {
                DataResponse<Any>(e) as T
            }
        } catch (e: CancellationException) {
            // Rethrown so the calling coroutine still cancels; the generic catch below would
            // otherwise turn it into a response.
            throw e
        } catch (e: Exception) {
            DataResponse<Any>(e) as T
        }
    }


    fun jsonRequestBody(content: String) =
        content.toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())

    /**
     * Declared as a member extension, so it can only be called inside a repository subclass.
     */
    fun String.formRequestBody() =
        toRequestBody("application/x-www-form-urlencoded;charset=UTF-8".toMediaTypeOrNull())

    fun String.textRequestBody() =
        toRequestBody("text/plain;charset=utf-8".toMediaTypeOrNull())
}
