/*
 * A page of call records, each pairing a UserBean with a Call. call starts as an empty Call rather
 * than null, so its fields read 0 or null until they are parsed.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** A page of call records. */
class VideoCallRecordBean : BaseBean() {
    var data: Data? = null

    class Data : Serializable {
        var hasMore = false
        var list: List<VideoCallRecordList>? = null

        class VideoCallRecordList : Serializable {
            var user: UserBean? = null
            var call = Call()
        }

        class Call : Serializable {
            var id: Long = 0
            var status = 0
            var duration: Long = 0
            var hangUpType = 0
            /**
             * Escaped with backticks because in is a Kotlin keyword.
             */
            var `in` = 0
            var createdTime: String? = null
            var type = 0
        }
    }
}
