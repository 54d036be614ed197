/*
 * Pairs the signed-in UserBean with an InfoBean of settings; showGiftBoard is an Int flag that
 * defaults to 0.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The signed-in user and their settings. */
class MyUserBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var user: UserBean? = null
        var info: InfoBean? = null
    }

    class InfoBean : Serializable {
        var showGiftBoard = 0
    }
}
