/*
 * status is an Int that defaults to 0, and filePath is null, when the server omits them.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** State of the user's video introduction. */
class VideoIntroStatusBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var status = 0
        var filePath: String? = null
    }
}
