/*
 * Holds one serializable post with its content, like count, city, video flag and translation. The
 * creation time is formatted through DateFormatHelper.
 */
package com.alsavik.app.mvp.bean

import com.alsavik.app.utils.DateFormatHelper
import java.io.Serializable

class PostBean : Serializable {
    var id: Long = 0
        private set
    var content: String? = null
        private set
    var likeCount: Int = 0
    var createdAt: String? = null
        private set
    var city: String? = null
        private set
    var hasVideo: Int = 0
    var postTranslate: String? =null

    /**
     * createdAt 时间转换
     */
    fun getCreatedTime(): String {
        return DateFormatHelper.getInstance().formatServerTime(createdAt)
    }

}
