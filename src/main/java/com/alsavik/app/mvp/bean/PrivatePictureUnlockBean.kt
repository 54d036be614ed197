/*
 * Carries a single path from an unlock response, empty when not set.
 */
package com.alsavik.app.mvp.bean

class PrivatePictureUnlockBean : BaseBean() {
    val path: String = ""
}
