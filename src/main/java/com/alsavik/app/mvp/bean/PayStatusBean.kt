/*
 * success defaults to false, so a missing value reads as a payment that did not go through.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** Whether a payment went through. */
class PayStatusBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var success = false
    }
}
