/*
 * Plain catalogue entry; its Int fields default to 0 and its strings to null when missing.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** A gift of the catalogue. */
class GiftBean : Serializable {
    var id = 0
    var name: String? = null
    var value = 0
    var icon: String? = null
    var animateType = 0
    var animateResource: String? = null
}
