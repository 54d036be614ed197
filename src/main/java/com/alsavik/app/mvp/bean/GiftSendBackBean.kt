/*
 * Wraps the sender's balance after a gift; gold is a Long and defaults to 0.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** Answer to a sent gift: the sender's balance after it. */
class GiftSendBackBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var gold: Long = 0
    }
}
