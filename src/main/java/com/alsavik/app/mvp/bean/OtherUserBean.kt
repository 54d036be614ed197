/*
 * Wraps another user's profile response. The nullable data payload holds the user, post images,
 * images and video stream fields.
 */
package com.alsavik.app.mvp.bean

class OtherUserBean : BaseBean() {
    var data: DataBean? = null
        private set

    class DataBean {
        var user: UserBean? = null
            private set

        var postImages: List<ImagesBean>? = null
            private set

        var images: List<ImagesBean>? = null
            private set

        val anchorVideoStreamViewed: Boolean = false

        var videoStreamType: Int = 0

        var anchorVideoStreamUrl: String? = ""
    }
}
