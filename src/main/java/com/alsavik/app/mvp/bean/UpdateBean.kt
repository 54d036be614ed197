/*
 * Flags default to false and texts to null; fileSize is a String, not a number, so it is kept as
 * sent.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** App version check. */
class UpdateBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var latest = false
        var forceUpdate = false
        var remark: String? = null
        var latestVersion: String? = null
        var fileSize: String? = null
    }
}
