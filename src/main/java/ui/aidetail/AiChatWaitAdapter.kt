/*
 * Shows one "waiting" row in an AI chat: it stamps the current time, loads the avatar from
 * `avatarUrl`, and decodes an SVGA animation from assets into the row. The row's lifecycle
 * callbacks then drive that animation: they restart it when the view attaches, pause it when the
 * view detaches, and stop it when the holder is recycled.
 */
package ui.aidetail

import app.adapter.BaseRecyclerAdapter
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.masti.R
import com.alsavik.app.utils.TimeUtils as TimeFormatUtils
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import app.ui.binding.AdapterItemAiChatWaitBinding
import imageloader.ImageLoader

class AiChatWaitAdapter : BaseRecyclerAdapter<AdapterItemAiChatWaitBinding, Any>() {
    /**
     * Read on every bind, so a new value only appears after the row is bound again.
     */
    var avatarUrl: String? = null
    override fun bindItem(binding: AdapterItemAiChatWaitBinding, data: Any, position: Int) {
        // Uses the clock at bind time, not a message timestamp, so each rebind moves the shown
        // time forward.
        binding.tvTime.setText(TimeFormatUtils.formatSmartTime(System.currentTimeMillis()))

        ImageLoader.loadCircleUrl(context, avatarUrl, binding.ivAvatar, R.mipmap.ao)

        // Every bind creates a new parser and decodes the asset again; the callback sets the
        // drawable on the binding captured here.
        val parser = SVGAParser(context)
        parser.decodeFromAssets("ai_chat_wait.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                binding.svga.setImageDrawable(drawable)
                binding.svga.startAnimation()
            }

            override fun onError() {
            }
        })
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Assumes every holder comes from `BaseRecyclerAdapter`; the `is` check then keeps other
        // binding types from being touched.
        val binding = (holder as BaseRecyclerAdapter.BindingViewHolder<*>).binding
        if (binding is AdapterItemAiChatWaitBinding) {
            val svga = (binding as AdapterItemAiChatWaitBinding).svga
            // Pairs with the pause on detach, so a row scrolled back into view animates again.
            svga.startAnimation()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val binding = (holder as BaseRecyclerAdapter.BindingViewHolder<*>).binding
        if (binding is AdapterItemAiChatWaitBinding) {
            val svga = (binding as AdapterItemAiChatWaitBinding).svga
            svga.pauseAnimation()
        }

    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        val binding = (holder as BaseRecyclerAdapter.BindingViewHolder<*>).binding
        if (binding is AdapterItemAiChatWaitBinding) {
            val svga = (binding as AdapterItemAiChatWaitBinding).svga
            // Recycling stops the player with `true`, while detach only pauses it.
            svga.stopAnimation(true)
        }
    }


}
