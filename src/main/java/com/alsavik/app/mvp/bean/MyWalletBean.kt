/*
 * The balance sits two levels down as data.wallet.gold, a Long that defaults to 0.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The user's wallet. */
class MyWalletBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var wallet: WalletBean? = null
    }

    class WalletBean : Serializable {
        var gold: Long = 0
    }
}
