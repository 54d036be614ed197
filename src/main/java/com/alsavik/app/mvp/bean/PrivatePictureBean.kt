/*
 * Lists private pictures, each serializable and carrying its id, owner id, path and unlocked flag.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

class PrivatePictureBean : BaseBean() {
    val list: List<PrivatePicture>? = null

    class PrivatePicture : Serializable {
        val id: Long? = null
        val userId: Long? = null
        val unlock: Boolean = false
        val path: String = ""
    }
}
