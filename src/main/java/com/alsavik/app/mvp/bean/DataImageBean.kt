/*
 * Plain Serializable holder, not a BaseBean; image is null when not sent.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** An image sent by the server (splash). */
class DataImageBean : Serializable {
    var image: String? = null
}
