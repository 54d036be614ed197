/*
 * Models a recharge list response. Each item carries gold amounts, bonuses, price flags and the
 * payment channels it can be bought through. Each channel pairs its channel details with a price.
 * Google in-app purchase is recognised by channel name alone.
 */
package com.alsavik.app.mvp.bean

import java.math.BigDecimal

class RechargeBean : BaseBean() {
    var data: DataBean? = null
        private set

    class DataBean {
        val list: List<RechargeItemBean>? = null
    }

    class RechargeItemBean {
        /**
         * Defaults to 1, unlike the other numeric fields, which default to zero.
         */
        val type: Int = 1

        val id: Long = 0
        val autoRenew: Long = 0
        val gold: Long = 0
        val bonus: Long = 0
        val displayBonusGold: Long = 0
        val money: Double = 0.toDouble()
        val durationDay: Long = 0
        val iapPlanId: String? = null
        val iapProductId: String? = null
        val channelList: List<ChannelBean>? = null
        val discountText: String? = null
        val vipGoldBonus: Long = 0
        val discountInfo: String? = null
        val vipOnly: Int = 0
        val firstGoldBonus: Long = 0
        val specialPriceId: Int = 0
        val goldResult: Long = 0
        val totalGoldNew: Long = 0
        val firstTimeOnly: Boolean = false
        val recommended: Int = 0
        val vipGear:Boolean =false

    }

    class ChannelBean {
        val channel: ChannelXBean? = null
        val price: PriceBean? = null

        class ChannelXBean {
            val id: Long = 0
            val channelName: String? = null
            val subChannelName: String? = null
            val icon: String? = null
            val currency: String? = null
            val exchangeRate: Int = 0
            val displayName: String? = null
            val discountText: String? = null
            /**
             * True only for an exact, case-sensitive match with "google_iap"; a null channel name
             * gives false.
             */
            val isGooglePay: Boolean
                get() = this.channelName == "google_iap"
        }

        class PriceBean {
            /**
             * Prices use BigDecimal so amounts keep exact decimals. Both money and originalMoney
             * default to zero when absent.
             */
            val money: BigDecimal = BigDecimal("0") // 实际支付金额
            val originalMoney: BigDecimal = BigDecimal("0") // 原价
            val currency: String? = null // 货币
            val symbol: String? = null
        }


    }
}
