/*
 * Has the same two-level shape as SelectCityBean but its own nested classes: named groups, each
 * holding named children, and any list may be null.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** Data of the job picker tree (groups and their jobs). */
class SelectJobsBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var list: List<ListBean>? = null

        class ListBean : Serializable {
            var name: String? = null
            var children: List<ChildrenBean>? = null

            class ChildrenBean : Serializable {
                var name: String? = null
            }
        }
    }
}
