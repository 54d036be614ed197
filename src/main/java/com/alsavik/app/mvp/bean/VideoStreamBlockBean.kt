/*
 * Wraps a block notice holding its message and the sending user's id, both read-only from outside.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

class VideoStreamBlockBean : BaseBean() {

    var data: DataBean? = null
        private set

    class DataBean : Serializable {
        val message = ""
        var fromUserId: Long = 0
            private set
    }
}
