/*
 * Each ListBean holds the key and token for one upload, plus the id that RelDynActivity sends back
 * in fileIds when it submits the post.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** Upload tokens: one per file asked for, in the same order. */
class UploadImageBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var list: List<ListBean>? = null

        class ListBean : Serializable {
            var id = 0
            var key: String? = null
            var token: String? = null
        }
    }
}
