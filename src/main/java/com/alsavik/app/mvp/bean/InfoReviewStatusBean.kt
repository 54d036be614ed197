/*
 * The three reviewed fields share ReviewBean, so each carries only a content string, and any of
 * them may be null.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** Profile fields waiting for review. */
class InfoReviewStatusBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var avatar: ReviewBean? = null
        var nickname: ReviewBean? = null
        var intro: ReviewBean? = null
    }

    class ReviewBean : Serializable {
        var content: String? = null
    }
}
