/*
 * Shows a list of image cells and loads each image through the binding's loadImage with a fixed
 * resource and the value 10.
 */
package app.home.adapter

import app.alsavik.masti.R
import app.adapter.BaseRecyclerAdapter
import app.ui.binding.ImageItemBinding
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.mvp.bean.ImagesBean

class ImagesAdapter : BaseRecyclerAdapter<ImageItemBinding, ImagesBean>() {

    private val imageWidth = SizeUtils.dp2px((180f))

    /**
     * When the list holds exactly one item, the cell root is widened to a fixed 180dp. With more
     * items the layout's own width is kept, and with no items nothing changes. The check reads the
     * adapter's items at the moment the binding is set up.
     */
    override fun onBindBinding(binding: ImageItemBinding) {
        super.onBindBinding(binding)
        val items = items
        if (items.isNullOrEmpty()) {
            return
        }
        if (items.size == 1) {
            binding.root.layoutParams.width = imageWidth
        }
    }

    override fun bindItem(binding: ImageItemBinding, data: ImagesBean, position: Int) {
        binding.image.loadImage(data.image, R.mipmap.ec, 10)
    }
}
