/*
 * Models a recommendation page: a mutable list of users, each with images and live stream state, a
 * hasMore flag, AI entries, and page-level live stream fields that repeat those on each entry.
 */
package com.alsavik.app.mvp.bean

import app.lorletor.alsavik.entity.ai.AiDetailEntity
import java.io.Serializable

class RecommendBean : BaseBean() {
    var data: DataBean? = null

    class DataBean {
        var list: MutableList<ListBean>? = null
        var hasMore: Boolean = false
        var aiList: List<AiDetailEntity>? = null

        val runningLiveExisted: Boolean = false
        val videoStreamList: List<VideoStreamBean>? = null

        class ListBean : Serializable {
            var user: UserBean? = null
            val images: List<ImagesBean>? = null
            var videoStreamList: List<VideoStreamBean>? = null
            var runningLiveExisted: Boolean = false
        }
    }
}
