/*
 * One entry in the like-notification list, shown by a multi-type adapter that picks its layout
 * from whether a post thumbnail is present.
 */
package com.alsavik.app.mvp.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.alsavik.app.utils.IntConstants

import app.util.StringUtils

class LikeDetailsListBean : MultiItemEntity {
    private var type = 0

    /**
     * 多少人赞了你
     */
    var content: String? = null
        private set

    /**
     * 帖子缩略图
     */
    var image: String? = null
        private set

    var postContent: String? = null
        private set
    private var id: Long = 0

    /**
     * 主播
     */
    private var userId: Long = 0

    /**
     * 用户
     */
    private var relUserId: Long = 0

    /**
     * 点赞帖子id
     */
    var relId: Long = 0
        private set

    var updatedAt: String? = null
        private set

    var users: List<UserBean>? = null
        private set

    /**
     * Worked out on every read rather than stored: a non-blank image gives TYPE_TWO, anything else
     * gives TYPE_THREE.
     */
    override val itemType: Int
        get() = if (StringUtils.isNotBlank(image)) IntConstants.TYPE_TWO else IntConstants.TYPE_THREE
}
