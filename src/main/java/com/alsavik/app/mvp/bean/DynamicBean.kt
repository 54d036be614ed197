/*
 * Joins a post with its author, media and like state. itemType is recomputed on every read, so a
 * null post, or a hasVideo of 0 or any value other than 1, yields image.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** A feed post with its author and media. */
class DynamicBean : Serializable {
    var user: UserBean? = null
    var post: PostBean? = null
    var liked = 0
    var images: List<ImagesBean>? = null
    var isShowTranslate = false
    var translateStatus = false

    /** Image post or video post, read from post.hasVideo (1 is a video post). */
    val itemType: PostType
        get() = if (post?.hasVideo == 1) PostType.video else PostType.image

    /**
     * The lowercase constant names are used as written; callers compare against image and video.
     */
    enum class PostType { image, video }
}
