/*
 * Has the same shape as CallHangUpBean: one CallBean inside the BaseBean envelope, and either
 * level may be null.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** Answer that carries a call. */
class FakeCallHangUpBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var call: CallBean? = null
    }
}
