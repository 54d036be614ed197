/*
 * A page of NotificationListBean items, with a hasMore flag that defaults to false.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** A page of interaction notices. */
class NotificationBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var hasMore = false
        var list: List<NotificationListBean>? = null
    }
}
