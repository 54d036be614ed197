/*
 * Retrofit interface with a single suspending GET, which takes no parameters and returns the
 * unread system messages.
 */
package api

import app.lorletor.alsavik.entity.base.DataResponse
import com.alsavik.app.mvp.bean.MessageSystemBean
import retrofit2.http.GET

/** System messages. */
interface MessageService {
    @GET("message/system/unread")
    suspend fun getSystemUnreadMessage(): DataResponse<MessageSystemBean.DataBean>
}
