/*
 * Each list entry wraps a single UserBean in a ListBean; both the list and each user may be null.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** Users active now, shown above the conversations. */
class MessageActiveBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var list: List<ListBean>? = null

        class ListBean : Serializable {
            var user: UserBean? = null
        }
    }
}
