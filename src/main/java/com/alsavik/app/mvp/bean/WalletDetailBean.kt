/*
 * Models a paged wallet history: commission and income diamond totals plus a list of entries. Each
 * entry has an amount, title, description and creation time.
 */
package com.alsavik.app.mvp.bean

import com.alsavik.app.utils.DateFormatHelper

class WalletDetailBean : BaseBean() {

    var data: DataBean? = null
        private set

    /**
     * The diamond totals are doubles defaulting to 0.0, and list stays null until it is filled.
     * The private setters let callers only read these values.
     */
    class DataBean {
        /**
         * 佣金钻石
         */
        var commissionDiamond = 0.0
            private set

        /**
         * 总收入
         */
        var incomeDiamond = 0.0
            private set
        var hasMore = false
            private set
        var list: List<ListBean>? = null
            private set

        class ListBean {
            var amount = 0.0
                private set
            var desc: String? = null
                private set
            var title: String? = null
                private set
            var createdAt: String? = null
                private set
            /**
             * Recomputed from createdAt by DateFormatHelper on every read, so it is never stored
             * and always follows the raw server string.
             */
            val createdTime: String?
                get() = DateFormatHelper.getInstance().formatServerTime(createdAt)
        }
    }
}
