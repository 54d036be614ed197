/*
 * Serializable call record whose values are set by deserialization. Every property except
 * videoPath has a private setter, so outside code can only read the call's parties, state, pricing
 * and income figures.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

class CallBean : Serializable {
    var id: Long = 0
        private set

    /**
     * 聊天类型
     */
    var type = 0
        private set

    /**
     * 聊天开始时间
     */
    var createdAt: String? = null
        private set

    /**
     * 聊天房间id
     */
    var roomId: String? = null
        private set

    /**
     * 发起人id
     */
    var fromUserId: Long = 0
        private set

    /**
     * 接收人id
     */
    var toUserId: Long = 0
        private set

    /**
     * 是否为匹配聊天
     */
    var fromMatch = 0
        private set

    /**
     * 付费人id
     */
    var payUserId: Long = 0
        private set

    /**
     * 聊天状态
     */
    var status = 0
        private set

    /**
     * 聊天挂断类型
     */
    var hangUpType: Int = 0
        private set
    /***** 通话金币价格和通话收入相关属性  */
    /**
     * 每分钟金币价格
     */
    var goldPrice: Int = 0
        private set
    /**
     * 聊天时长
     */
    var duration: Long = 0
        private set
    /**
     * 聊天扣费
     */
    var callCost: Int = 0
        private set
    var giftCost: Int = 0
        private set

    /**
     * 主播收入金币
     */
    var callIncomeGold: Int = 0
        private set

    /**
     * 主播收入钻石
     */
    var diamondIncome: Double = 0.0
        private set

    /**
     * 主播id
     */
    var anchorUserId: Long = 0
        private set

    /**
     * 免费聊天时长
     */
    var freeDuration: Long = 0
        private set

    var freeCount: Int = 0
        private set

    var free = false
        private set

    /**
     * 声音是否是静音
     */
    var mute: Boolean = false
        private set

    /**
     * 视频路径
     */
    var videoPath: String? = null

    var couponDesc: String? = null
        private set

    /**
     * Holds hang-up codes to compare with hangUpType; -1 is the only code defined here.
     */
    companion object {
        /*--------------------- 挂断原因 ---------------------*/
        const val HANG_UP_TYPE_ILLEGAL = -1
    }
}
