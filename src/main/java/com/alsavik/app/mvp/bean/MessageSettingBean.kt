/*
 * Four independent notification switches; each defaults to false, meaning off, when the server
 * omits it.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** Which notifications the user gets. */
class MessageSettingBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var notifPostLike = false
        var notifUserFollow = false
        var notifSystemMessage = false
        var notifImMessage = false
    }
}
