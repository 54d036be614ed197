/*
 * Holds one notification entry and maps its numeric type, user count and image onto a view type
 * for a multi-item list adapter.
 */
package com.alsavik.app.mvp.bean

import app.util.StringUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.alsavik.app.utils.DateFormatHelper
import com.alsavik.app.utils.IntConstants

/**
 * 消息列表bean
 */
class NotificationListBean : MultiItemEntity {
    private var id: Long = 0
    var type = 0
        private set
    private var userId: Long = 0
    val users: List<UserBean>? = null
    private var relUserId: Long = 0
    var relId: Long = 0
        private set
    var image: String? = null
        private set
    var content: String? = null
        private set
    var postContent: String? = null // 帖子内容

    var tranContent: String? = null // 翻译内容
    var isShowTranslate: Boolean = false // 是否显示翻译内容
    var translateStatus: Boolean = false // 翻译状态

    var updatedAt: String? = null
        private set

    /**
     * Types 2, 4 and 5 split by user count and, except for type 2, by image: exactly one user
     * gives TYPE_TWO, or TYPE_THREE when type 4 or 5 has a non-empty image; any other count gives
     * TYPE_FOUR or TYPE_FIVE the same way. Type 3 maps to TYPE_SIX, 6 to TYPE_SEVEN, anything else
     * to TYPE_ONE. users must be non-null for types 2, 4 and 5.
     */
    override val itemType: Int
        get() = when (type) {
            2, 4, 5 -> if (users!!.size == 1) {
                if (type == 2) {
                    IntConstants.TYPE_TWO
                } else {
                    if (StringUtils.isEmpty(image)) IntConstants.TYPE_TWO
                    else IntConstants.TYPE_THREE
                }
            } else {
                if (type == 2) {
                    IntConstants.TYPE_FOUR
                } else {
                    if (StringUtils.isEmpty(image)) IntConstants.TYPE_FOUR
                    else IntConstants.TYPE_FIVE
                }
            }

            3 -> IntConstants.TYPE_SIX
            6 -> IntConstants.TYPE_SEVEN
            else -> IntConstants.TYPE_ONE
        }


    /**
     * Formats the raw server string through DateFormatHelper for display.
     */
    fun getUpdatedTime(): String? {
        return DateFormatHelper.getInstance().formatServerTime(updatedAt)
    }

}
