/*
 * Base of the answer beans: each one inherits code and msg, and isNoGold compares any code with
 * NO_GOLD to detect a balance that is too low.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/**
 * Server answer envelope: a code (200 is success) and a message.
 */
open class BaseBean : Serializable {
    var code = 0
    var msg: String = ""

    companion object {
        /** Code the server answers when the balance is too low for the request. */
        const val NO_GOLD = 4003

        /**
         * JvmStatic lets Java callers write BaseBean.isNoGold(code) without going through
         * Companion.
         */
        @JvmStatic
        fun isNoGold(code: Int): Boolean = code == NO_GOLD
    }
}
