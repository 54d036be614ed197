/*
 * Wraps a user's album images in the BaseBean envelope; images is a MutableList, so holders can
 * add or remove entries in place.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** A user's album. */
class AlbumBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var images: MutableList<ImagesBean>? = null
    }
}
