/*
 * Holds two permission blocks under data, each with allowed (false when absent) and a reason. Only
 * the video call block adds its own code, which is separate from the envelope's code.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** What the user may do with another user: video call and private messages. */
class PriceBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var videoCall: VideoCallBean? = null
        var pm: PmBean? = null
    }

    class VideoCallBean : Serializable {
        var allowed = false
        var code = 0
        var reason: String? = null
    }

    class PmBean : Serializable {
        var allowed = false
        var reason: String? = null
    }
}
