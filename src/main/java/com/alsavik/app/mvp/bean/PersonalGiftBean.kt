/*
 * Each entry pairs a GiftBean with total, a Long count that defaults to 0; data and list may be
 * null.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** Gifts a user received, with their counts. */
class PersonalGiftBean : BaseBean() {
    var data: Data? = null

    class Data : Serializable {
        var list: List<GiftList>? = null

        class GiftList : Serializable {
            var gift: GiftBean? = null
            var total: Long = 0
        }
    }
}
