/*
 * All three values are Ints that default to 0 when missing, so an absent coupon count looks the
 * same as zero coupons.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** Free match coupons and the match price. */
class CouponFreeBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var freeCouponCount = 0
        var vipPrice = 0
        var price = 0
    }
}
