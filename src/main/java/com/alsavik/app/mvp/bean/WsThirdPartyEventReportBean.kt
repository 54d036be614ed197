/*
 * Not a BaseBean, so it carries only data; channels is a single string and money is a Double that
 * defaults to 0.0.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** "ws/event/3p/report" payload: an event to report to the named channels ("all" for every one). */
class WsThirdPartyEventReportBean : Serializable {
    var data: DataBean? = null

    class DataBean : Serializable {
        var name: String? = null
        var channels: String? = null
        var money = 0.0
    }
}
