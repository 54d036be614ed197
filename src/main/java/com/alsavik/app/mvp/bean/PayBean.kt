/*
 * Models a payment order response. Its nested data holds the payment id, type and channel names,
 * plus a payload with pay info, path and user name. The companion check tells whether a channel
 * and subchannel pair matches the Google web pay case.
 */
package com.alsavik.app.mvp.bean

import android.text.TextUtils

class PayBean : BaseBean() {
    var data: DataBeanX? = null
        private set

    class DataBeanX {
        private val outTradeNo: String? = null

        private val channel: String? = null

        var paymentId: Long = 0
            private set

        var type: String? = null
            private set

        var channelName: String? = null
            private set

        var subChannelName: String? = null
            private set

        var data: DataBean? = null
            private set

        class DataBean {
            var payInfo: String? = null
                private set

            var path: String? = null
                private set

            var userName: String? = null
                private set

            val miniprogramType: Int = 0
        }
    }

    companion object {
        /**
         * 渠道 [channel] 以 "payermax_" 开头且 [subChannel] 等于 "GOOGLEPAY" 时返回 true
         */
        fun matchGoogleWebPay(channel: String?, subChannel: String?): Boolean {
            // A null channel, or one without the prefix, returns false before the subchannel is
            // checked. For example, ("payermax_x", "GOOGLEPAY") gives true and ("payermax_x",
            // null) gives false.
            if (channel == null || !channel.startsWith("payermax_")) return false
            return TextUtils.equals("GOOGLEPAY", subChannel)
        }
    }
}
