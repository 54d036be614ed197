/*
 * Two-level tree: each ListBean group has a name and a list of ChildrenBean entries that carry
 * only a name. Any level may be null, and the tree goes no deeper.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** Data of the city picker tree (area groups and their cities). */
class SelectCityBean : BaseBean() {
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
