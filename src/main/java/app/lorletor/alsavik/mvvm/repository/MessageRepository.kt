package app.lorletor.alsavik.mvvm.repository

import api.MessageService
import app.lorletor.alsavik.entity.base.DataResponse
import com.alsavik.app.mvp.bean.MessageSystemBean

class MessageRepository : RetrofitRepository() {

    /**
     * The service is built on first access and then reused.
     */
    private val mMessageService by lazy { createService(MessageService::class.java) }

    /**
     * The call is wrapped in request like every other repository call.
     */
    suspend fun getSystemUnreadMessage(): DataResponse<MessageSystemBean.DataBean> {
        return request {
            mMessageService.getSystemUnreadMessage()
        }
    }
}
