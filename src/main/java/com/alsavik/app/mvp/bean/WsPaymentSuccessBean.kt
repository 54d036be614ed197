/*
 * Plain Serializable holder, not a BaseBean, so it has no code or msg; money is a Double.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** "ws/payment/success" payload. */
class WsPaymentSuccessBean : Serializable {
    var data: DataBean? = null

    class DataBean : Serializable {
        var id: Long = 0
        var money = 0.0
        var type = 0
    }
}
