/*
 * Binds each ImagesBean into album grid layout a41. A non-empty image is loaded into the photo
 * view; otherwise the fr placeholder is shown. Every row registers zp for child clicks, even when
 * zp is hidden.
 */
package com.alsavik.app.mvp.ui.adapter

import android.view.View
import android.widget.ImageView
import app.alsavik.masti.R
import imageloader.ImageLoader as ImageManager
import app.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alsavik.app.mvp.bean.ImagesBean

/**
 *  相册Adapter
 *
 */
class AlbumAdapter : BaseQuickAdapter<ImagesBean, BaseViewHolder>(R.layout.a41) {

    override fun convert(helper: BaseViewHolder, item: ImagesBean) {
        val ivPhoto: ImageView = helper.getView(R.id.or)
        val ivPlay: ImageView = helper.getView(R.id.zp)
        // zp stays visible only when an image exists and realPerson is false; an empty image
        // always hides it.
        if (StringUtils.isNotEmpty(item.image)) {
            // 渲染图片
            ImageManager.loadUrl(mContext, item.image, ivPhoto, 0, 8)
            // 是否实人认证
            if (item.realPerson)
                ivPlay.visibility = View.GONE
            else
                ivPlay.visibility = View.VISIBLE
        } else {
            ivPlay.visibility = View.GONE
            ivPhoto.setImageResource(R.mipmap.fr)
        }
        helper.addOnClickListener(R.id.zp)
    }
}
