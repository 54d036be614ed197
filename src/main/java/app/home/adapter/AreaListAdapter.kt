/*
 * Binds area entries into 40dp-high list items. Each item shows an optional icon and the area
 * name. Only the entry whose areaId equals selectedAreaId gets the highlight color and the
 * indicator.
 */
package app.home.adapter

import android.graphics.Color
import android.view.View
import app.adapter.BaseRecyclerAdapter
import app.lorletor.alsavik.entity.AreaListEntity
import imageloader.ImageLoader as RegionIconLoader
import app.ui.binding.IndicatorItemBinding
import com.blankj.utilcode.util.SizeUtils

class AreaListAdapter : BaseRecyclerAdapter<IndicatorItemBinding, AreaListEntity>() {

    /**
     * The initial value -1 matches no item unless an area has id -1. The adapter never changes
     * this value itself.
     */
    var selectedAreaId:Int = -1
    /**
     * -2 is the value of WRAP_CONTENT.
     */
    override fun getItemWidth(): Int = -2

    override fun getItemHeight(): Int {
        return SizeUtils.dp2px(40f)
    }

    override fun bindItem(binding: IndicatorItemBinding, data: AreaListEntity, position: Int) {
        // A null or empty icon hides the view instead of loading it. Both branches set visibility,
        // so a reused view keeps no earlier item's state.
        if (data.icon.isNullOrEmpty()) {
            binding.icon.visibility = View.GONE
        } else {
            RegionIconLoader.loadUrl(context,data.icon,binding.icon)
            binding.icon.visibility = View.VISIBLE
        }
        binding.text.text = data.name
        // A matching areaId gets the purple text color and the visible indicator, and every other
        // item is reset to grey with the indicator hidden.
        if (selectedAreaId == data.areaId) {
            binding.text.setTextColor(Color.parseColor("#9A5FFE"))
            binding.indicator.visibility = View.VISIBLE
        } else {
            binding.text.setTextColor(Color.parseColor("#A6A0A7"))
            binding.indicator.visibility = View.GONE
        }

    }
}
