/*
 * A page of DynamicBean items; list is a MutableList, so further pages can be appended in place.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** A page of feed posts. */
class MyDynamicBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var hasMore = false
        var list: MutableList<DynamicBean>? = null
    }
}
