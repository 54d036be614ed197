/*
 * Pushed intimacy change between two users; the ids are Ints and value is a Double, all of which
 * default to zero.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** "ws/im/intimacy" payload. */
class IntimacyUpdateBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var fromUserId = 0
        var toUserId = 0
        var value = 0.0
    }
}
