/*
 * Binds each ImagesBean into a VideoFrameBinding cell, loading a picture for images or a derived
 * snapshot with a play icon for videos, and shows a frame on one selected cell. The selected index
 * is plain state read inside bindItem, so a new selection shows only once the affected items are
 * rebound.
 */
package app.home.adapter

import android.view.View
import android.view.ViewGroup
import app.adapter.BaseRecyclerAdapter
import app.alsavik.masti.R
import app.ui.binding.VideoFrameBinding
import com.alsavik.app.mvp.bean.ImagesBean

class MediaPreviewAdapter : BaseRecyclerAdapter<VideoFrameBinding, ImagesBean>() {
    /**
     * Starts at 0, so the first item shows the frame before any selection is set.
     */
    private var selectedPosition = 0

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    override fun bindItem(binding: VideoFrameBinding, data: ImagesBean, position: Int) {
        binding.ivFrame.visibility =
            if (selectedPosition == position) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // resourcePath must be non-null for video items; for example "clip.mp4" loads
        // "clip_snapshot.webp".
        if (data.isVideo) {
            // Videos show their snapshot image instead of the video file
            binding.imageView.loadImage(
                data.resourcePath!!.replace(
                    ".mp4",
                    "_snapshot.webp"
                ), R.mipmap.ec, 8
            )
            binding.ivVideoPlay.setImageResource(R.mipmap.g8)
            binding.ivVideoPlay.visibility = View.VISIBLE
        } else {
            binding.imageView.loadImage(data.image, R.mipmap.ec, 6)
            binding.ivVideoPlay.visibility = View.GONE
        }
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    override fun getItemWidth(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
