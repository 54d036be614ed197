/*
 * Models a list of withdrawal records with a hasMore flag, where each record derives its display
 * time from the raw server timestamp.
 */
package com.alsavik.app.mvp.bean

import com.alsavik.app.utils.DateFormatHelper

class WithdrawalBean : BaseBean() {

    val data: DataBean? = null

    class DataBean {
        val hasMore = false
        val list: List<ListBean>? = null

        class ListBean {
            val title: String? = null
            val desc: String? = null
            val createdAt: String? = null
            val money = 0f
            /**
             * Has no backing field, so it reformats createdAt, even when null, through the shared
             * helper on every read.
             */
            val createdTime: String
                get() = DateFormatHelper.getInstance().formatServerTime(createdAt)


        }
    }
}
