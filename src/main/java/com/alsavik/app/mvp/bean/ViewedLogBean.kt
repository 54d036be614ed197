/*
 * Models a paged list of view-log entries, each with a user, a count and a server timestamp.
 * hasMore tells whether another page exists, and every setter is private.
 */
package com.alsavik.app.mvp.bean

import com.alsavik.app.utils.DateFormatHelper

class ViewedLogBean : BaseBean() {

    var data: DataBean? = null
        private set


    class DataBean {
        var list: List<ListBean>? = null
            private set
        var hasMore = false
            private set

        class ListBean {
            var updatedAt: String? = null
                private set
            var count = 0
                private set
            var user: UserBean? = null
                private set

            /**
             * This is computed on every read rather than stored, so it always reflects updatedAt.
             * DateFormatHelper receives updatedAt even when it is null.
             */
            val updatedTime: String
                get() = DateFormatHelper.getInstance().formatServerTime(updatedAt)
        }
    }
}
