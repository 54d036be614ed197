/*
 * System-message summary response. data says whether customer service is shown and holds the
 * latest system message with its content, update time and unread count.
 */
package com.alsavik.app.mvp.bean

import com.alsavik.app.utils.DateFormatHelper

class MessageSystemBean : BaseBean() {
    var data: DataBean? = null
        private set

    class DataBean {
        var showCustomerService = false
            private set
        var systemMessage: SystemMessageBean? = null
            private set

        class SystemMessageBean {
            var content: String? = null
                private set
            var updatedAt: String? = null
                private set

            /**
             * 未读消息数
             */
            var unreadCount = 0
                private set

            /**
             * Passes the raw server updatedAt string to the shared DateFormatHelper instance; what
             * happens when updatedAt is null depends on formatServerTime.
             */
            fun getUpdateTime(): String {
                return DateFormatHelper.getInstance().formatServerTime(updatedAt)
            }
        }
    }
}
