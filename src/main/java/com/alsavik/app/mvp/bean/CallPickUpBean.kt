/*
 * Response for picking up a call. data carries the token, the call record, both users and the RTC
 * configuration, all read-only from outside. streamRecordDuration is a fixed 30 that no setter
 * changes.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

class CallPickUpBean : BaseBean() {
    var data: DataBean? = null
        private set

    class DataBean : Serializable {
        var token: String? = null
            private set
        var call: CallBean? = null
            private set
        var fromUser: UserBean? = null
            private set
        var toUser: UserBean? = null
            private set
        var rtcConfig: RTCConfig? = null
            private set

        val streamRecordDuration = 30
        var needToRecordAnchorStream = false
            private set
    }
}
