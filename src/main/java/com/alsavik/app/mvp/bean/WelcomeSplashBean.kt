/*
 * Holds the start-up payload under data: a snapshot flag, an app version block, a splash image,
 * Facebook login settings, an attribution key and a config string.
 */
package com.alsavik.app.mvp.bean

class WelcomeSplashBean : BaseBean() {

    val data: DataBean? = null

    class DataBean {
        val allowSnapshot: Boolean = false

        val appVersion: UpdateBean.DataBean? = null

        val splash: DataImageBean? = null

        val facebookAppId: String? = null

        val facebookClientToken: String? = null

        val enableFacebookLogin: Boolean = false

        val otherAttributionKey: String? = null

        val appJsonConfig: String? = null
    }
}
