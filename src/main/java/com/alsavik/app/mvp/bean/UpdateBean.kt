package com.alsavik.app.mvp.bean

import java.io.Serializable

/** App version check. */
class UpdateBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var latest = false
        var forceUpdate = false
    }
}
