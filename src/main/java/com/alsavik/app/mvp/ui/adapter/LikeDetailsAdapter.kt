/*
 * Binds like-detail entries into one of two layouts chosen by itemType. Each row shows the first
 * user's avatar, the like text and a formatted update time, followed by either the post image or,
 * when there is none, the post text.
 */
package com.alsavik.app.mvp.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import app.base.ImageLoader
import app.alsavik.masti.R
import app.util.StringUtils
import com.base.common.view.CircleImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alsavik.app.mvp.bean.LikeDetailsListBean
import com.alsavik.app.utils.TimeUtils
import com.alsavik.app.utils.IntConstants

/**
 *  点赞详情Adapter
 *
 */
class LikeDetailsAdapter : BaseMultiItemQuickAdapter<LikeDetailsListBean, BaseViewHolder>(mutableListOf()) {

    init {
        addItemType(IntConstants.TYPE_TWO, R.layout.a3n)
        addItemType(IntConstants.TYPE_THREE, R.layout.a3q)
    }

    override fun convert(helper: BaseViewHolder, item: LikeDetailsListBean) {

        val ivAvatar = helper.getView<CircleImageView>(R.id.gd)
        val tvContent = helper.getView<TextView>(R.id.a83)
        val tvTime = helper.getView<TextView>(R.id.a9h)
        val tvPostContent = helper.getView<TextView>(R.id.a6h)
        val ivImage = helper.getView<ImageView>(R.id.pb)

        // The check passes when users is null or non-empty, so a null list still loads a null
        // avatar and registers gd; only an empty list skips both.
        if (item.users?.isNotEmpty() != false) {
            // 头像
            ImageLoader.loadImage(mContext, ivAvatar, item.users?.get(0)?.avatar)
            // 头像点击事件
            helper.addOnClickListener(R.id.gd)
        }
        // 点赞信息内容
        tvContent.text = item.content
        // 点赞时间
        tvTime.text = TimeUtils.formatSmartTime(TimeUtils.parseToMillis(item.updatedAt))

        // Exactly one of the image or the post text is set per row; the other view keeps whatever
        // it already showed.
        if (StringUtils.isNotEmpty(item.image)) {
            // 发布信息照片
            ImageLoader.loadImage(mContext, ivImage, item.image)
        } else {
            // 发布信息内容
            tvPostContent.text = item.postContent
        }

    }
}
