/*
 * intimacy is a Double that defaults to 0.0, so fractional values pass through unchanged.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** Intimacy with another user. */
class IntimacyBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var intimacy = 0.0
    }
}
