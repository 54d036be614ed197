/*
 * Binds each ImagesBean into a thumbnail item by loading its image. The play overlay is shown only
 * when the entry is a video.
 */
package app.home.adapter

import android.view.View
import app.adapter.BaseRecyclerAdapter
import app.alsavik.masti.R
import app.ui.binding.VideoThumbBinding
import com.alsavik.app.mvp.bean.ImagesBean

class ImageItemBinder : BaseRecyclerAdapter<VideoThumbBinding, ImagesBean>() {
    override fun bindItem(binding: VideoThumbBinding, data: ImagesBean, position: Int) {
        binding.imageView.loadImage(data.image, R.mipmap.ec, 8)
        // Both branches set visibility, so a view reused from a video entry does not keep the
        // overlay.
        if (data.isVideo) {
            binding.ivVideoPlay.setImageResource(R.mipmap.g8)
            binding.ivVideoPlay.visibility = View.VISIBLE
        } else {
            binding.ivVideoPlay.visibility = View.GONE
        }
    }

    /**
     * -2 is the value of WRAP_CONTENT.
     */
    override fun getItemWidth(): Int = -2
}
