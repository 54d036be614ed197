/*
 * hasSetPassword is Boolean?, so a missing value stays null instead of reading as false.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** Whether a phone number's account has a password. */
class LoginCheckPhoneBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var hasSetPassword: Boolean? = null
    }
}
