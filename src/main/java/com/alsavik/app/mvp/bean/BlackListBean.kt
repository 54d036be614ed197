/*
 * One page of a user list in the BaseBean envelope; hasMore defaults to false when the server
 * omits it.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** A page of users. */
class BlackListBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var hasMore = false
        var list: List<UserBean>? = null
    }
}
