/*
 * UserConfigBean extends BaseBean with a nested DataBean of per-user switches, prompt videos and
 * event-report flags; data has a private setter, so other code only reads it.
 */
package com.alsavik.app.mvp.bean

class UserConfigBean : BaseBean() {
    var data: DataBean? = null
        private set

    class DataBean {
        var canPayCheckIn = false
        var canAiChat = false

        /**
         * vip相关
         */
        var showFirstVipPrompt = false
        var firstVipPromptVideo: String? = null

        /**
         * 充值相关
         */
        var showFirstRechargePrompt = false
        var firstRechargePromptVideo: String? = null
        var imSessionExpiresIn: Long = 0

        /**
         * 上报事件控制
         */
        var eventReport: EventReport? = null
            /**
             * eventReport stays null until filled in, so readers must null-check it before reading
             * its flags.
             */
            private set
        var liveCanSendMsg = false
            private set
        /**
         * level1 is the only switch here that starts as true; the other booleans start as false.
         */
        var level1 = true

        class EventReport {
            var activeInApp = false
                private set
            var viewUserPage = false
                private set
            var viewPostImage = false
                private set
            var viewImList = false
                private set
            var requestTsList = false
                private set
        }
    }
}
