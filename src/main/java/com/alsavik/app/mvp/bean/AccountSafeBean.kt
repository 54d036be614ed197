/*
 * Holds the account security answer inside the BaseBean envelope; data and each of its fields stay
 * null when the server omits them.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** Account security state: bound phone, password set, bound Google account. */
class AccountSafeBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var phone: String? = null
        /**
         * Boolean? rather than Boolean, so a missing value stays null instead of reading as false.
         */
        var password: Boolean? = null
        var google: String? = null
    }
}
