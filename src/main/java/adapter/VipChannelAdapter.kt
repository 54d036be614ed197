/*
 * Binds each payment channel of one VIP tier into a product row; bindItem runs per position and
 * checks only the row whose position equals selectedPosition, so a change to selectedPosition
 * shows only after the rows are bound again.
 */
package adapter

import android.view.View
import app.adapter.BaseRecyclerAdapter
import app.ui.binding.ProductItemBinding
import com.alsavik.app.mvp.bean.RechargeBean

/**
 * Payment channels of the VIP tier in VipDialog: name, price and a check mark on the row at
 * selectedPosition.
 */
class VipChannelAdapter : BaseRecyclerAdapter<ProductItemBinding, RechargeBean.ChannelBean>() {

    /** The VIP tier whose channels are listed. */
    var rechargeItem: RechargeBean.RechargeItemBean? = null
    /**
     * Starts at the first row; a value outside 0 until itemCount leaves every row unchecked.
     */
    var selectedPosition = 0

    override fun bindItem(binding: ProductItemBinding, item: RechargeBean.ChannelBean, position: Int) {
        binding.tvName.text = item.channel?.displayName
        // A missing symbol or amount becomes empty text, so a channel without a price shows a
        // blank price.
        binding.tvPrice.text = "${item.price?.symbol ?: ""}${item.price?.money?.toPlainString() ?: ""}"
        val selected = position == selectedPosition
        binding.ivCheckbox.isSelected = selected
        binding.ivCheckbox.alpha = if (selected) 1f else 0.3f
        // Only the last row hides its divider.
        binding.line.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
    }
}
