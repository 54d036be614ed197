/*
 * Binds one payment channel per row: discount text, price, icon and display name, and highlights
 * the chosen row. A Google Pay row, when productId is set, registers a listener with
 * GooglePayRepository the first time its view is bound. It keeps that listener in the root view's
 * tag and asks for the product's details, so the price appears when the repository answers.
 * onViewRecycled takes the listener off the repository again. Other rows take the price from the
 * channel bean straight away.
 */
package dialog

import app.adapter.BaseRecyclerAdapter
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.masti.R
import app.lorletor.alsavik.mvvm.repository.GooglePayRepository
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.mvp.bean.RechargeBean
import app.ui.binding.RechargePayTypeItemBinding
import imageloader.ImageLoader
import kotlin.collections.first
import com.android.billingclient.api.ProductDetails

/**
 * Adapter for recharge payment channels. productId, selected and selectedPosition are shared by
 * every row, so a new value only reaches rows that are bound again.
 */
class RechargePayTypeAdapter : BaseRecyclerAdapter<RechargePayTypeItemBinding, RechargeBean.ChannelBean>() {

    /**
     * Set before binding; only a non-empty value turns on the Play Store price lookup for Google
     * Pay rows.
     */
    var productId: String? = null
    var selected = false
    var selectedPosition = -1

    /**
     * Fixed row height of 72 dp, converted to pixels by SizeUtils.
     */
    override fun getItemHeight(): Int = SizeUtils.dp2px(72f)

    override fun bindItem(
        binding: RechargePayTypeItemBinding,
        data: RechargeBean.ChannelBean,
        position: Int
    ) {
        binding.tvRechargePayTypeSave.setText(data.channel?.discountText)

        // Throws if a channel bean has no channel. Only Google Pay rows with a non-empty productId
        // query the Play Store price; every other row shows the server price at once.
        if (data.channel!!.isGooglePay && !productId.isNullOrEmpty()) {
            // For Google Pay items, try to show the Play Store formatted price when available.
            if (binding.root.tag !is GooglePayRepository.ProductDetailsListener) {
                // The listener keeps the binding and data from the first bind, so a reused view
                // that shows a different item can still get this item's price.
                val listener = object : GooglePayRepository.ProductDetailsListener {
                    override fun onProductDetailsResponse(productDetails: List<ProductDetails>?) {
                        // If Play Store product not available, fallback to server price
                        if (productDetails.isNullOrEmpty()) {
                            // Shows the symbol followed by the plain decimal amount; toPlainString
                            // avoids exponent form, so 1E+2 prints as 100. A null symbol or amount
                            // prints as the text "null" in the string template.
                            binding.tvRechargePayTypePrice.text = "${data.price?.symbol}${data.price?.money?.toPlainString()}"
                        } else {
                            // Uses the first product details entry; a null in that chain throws
                            // instead of falling back to the server price.
                            binding.tvRechargePayTypePrice.text = productDetails.first().oneTimePurchaseOfferDetails!!.formattedPrice
                        }
                    }
                }
                // The tag is set before the query so onViewRecycled can find the listener. Because
                // the tag survives rebinding and recycling, this block runs only on a view's first
                // Google Pay bind.
                binding.root.tag = listener
                GooglePayRepository.getInstance().addProductDetailsListener(listener)
                // The non-null assertion holds because this branch is entered only when productId
                // is non-empty at bind time.
                GooglePayRepository.getInstance().queryProductDetails(productId!!)
            }
        } else {
            // Price from the channel data
            binding.tvRechargePayTypePrice.text = "${data.price?.symbol}${data.price?.money?.toPlainString()}"
        }

        // A row is highlighted only when selected is true and its position equals
        // selectedPosition; the default -1 matches no row.
        if (selected && selectedPosition == position) {
            // Views are reused, so both branches set all three properties; otherwise a row could
            // keep the colours of the item it showed before.
            binding.tvRechargePayTypePrice.setTextColor(Color.parseColor("#8739F1"))
            binding.tvRechargePayTypePrice.setBackgroundResource(R.drawable.uk)
            binding.root.setBackgroundResource(R.drawable.wt)
        } else {
            binding.tvRechargePayTypePrice.setTextColor(Color.WHITE)
            binding.tvRechargePayTypePrice.setBackgroundResource(R.drawable.th)
            binding.root.setBackgroundResource(R.drawable.vl)
        }

        ImageLoader.loadUrl(context2, data.channel?.icon, binding.ivRechargePayType)
        binding.tvRechargePayTypeChannelName.text = data.channel?.displayName
    }

    /**
     * Unregisters the listener kept in the root tag so the repository stops calling into a
     * recycled view. The tag is left in place.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Binds to the recycled item view to reach its root, where bindItem left the listener in
        // the tag.
        val binding = RechargePayTypeItemBinding.bind(holder.itemView)
        val listener = binding.root.tag
        if (listener is GooglePayRepository.ProductDetailsListener) {
            GooglePayRepository.getInstance().removeProductDetailsListener(listener as GooglePayRepository.ProductDetailsListener)
        }
    }
}
