/*
 * Shows gifts as fixed 50dp-square cells, each with an icon loaded from its URL and its value
 * printed as text.
 */
package app.home.adapter

import app.adapter.BaseRecyclerAdapter
import imageloader.ImageLoader
import app.ui.binding.GiftItemBinding
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.mvp.bean.GiftBean

class GiftAdapter2 : BaseRecyclerAdapter<GiftItemBinding, GiftBean>() {

    override fun getItemHeight(): Int = SizeUtils.dp2px(50f)

    override fun bindItem(binding: GiftItemBinding, data: GiftBean, position: Int) {
        ImageLoader.loadUrl(binding.root.context, data.icon, binding.ivGift)
        // The value goes through toString, so it is shown unformatted.
        binding.tvPrice.text = data.value.toString()
    }

    override fun getItemWidth(): Int = SizeUtils.dp2px(50f)
}
