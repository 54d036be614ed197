/*
 * Binds LocalMedia items into layout a41. An empty path marks the add slot, drawn with
 * addImageRes, while any other item shows its file as a rounded image. Every row registers or for
 * child clicks; zp is shown and registered only for real media.
 */
package com.alsavik.app.mvp.ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.base.ImageLoader
import app.alsavik.masti.R
import app.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia

class AnonAlbumAdapter : BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.a41) {

    // Image of the placeholder ("add") slot
    private var addImageRes = R.mipmap.fr

    /**
     * Only rows bound after this call pick up the new image; rows already bound keep the old one
     * until they are rebound.
     */
    fun setAddImageRes(@DrawableRes res: Int) {
        addImageRes = res
    }

    override fun convert(helper: BaseViewHolder, item: LocalMedia) {
        val ivPlay: View = helper.getView(R.id.zp)
        val ivPhoto: ImageView = helper.getView(R.id.or)
        val path = item.path
        if (StringUtils.isEmpty(path)) {
            ivPlay.visibility = View.GONE
            ImageLoader.loadResourceImage(mContext, ivPhoto, addImageRes)
        } else {
            ivPlay.visibility = View.VISIBLE
            ImageLoader.loadRoundedImage(mContext, ivPhoto, item.path,0)
            helper.addOnClickListener(R.id.zp)
        }
        helper.addOnClickListener(R.id.or)
    }
}
