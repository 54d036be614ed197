package ui.aidetail

import app.adapter.BaseRecyclerAdapter
import android.graphics.Color
import android.view.View
import app.alsavik.masti.R
import app.lorletor.alsavik.entity.ai.AiConversationEntity
import com.alsavik.app.utils.TimeUtils as TimeFormatUtils
import app.ui.binding.MessageItemLayout
import imageloader.ImageLoader

class ConversationItemBinder : BaseRecyclerAdapter<MessageItemLayout, AiConversationEntity>() {


    override fun bindItem(binding: MessageItemLayout, data: AiConversationEntity, position: Int) {
        ImageLoader.loadCircleUrl(
            context,
            data.aiDetailEntity.character!!.avatar,
            binding.civAvatar,
            R.mipmap.ao
        )
        // 设置名称
        binding.tvNickName.text = data.aiDetailEntity.character!!.name

        // Counts above 99 are capped to "99+"; zero or negative hides the badge entirely.
        if (data.unreadCount > 0) {
            if (data.unreadCount > 99) {
                binding.tvUnreadNum.text = "99+"

            } else {
                binding.tvUnreadNum.text = data.unreadCount.toString()

            }
            binding.tvUnreadNum.visibility = View.VISIBLE
        } else {
            binding.tvUnreadNum.visibility = View.GONE
        }

        // With no last message the row shows the character's short intro in green with the dot
        // visible, and the current time instead of a message time.
        val chatMessage = data.lastMessage
        if (chatMessage != null) {
            binding.tvTime.text = TimeFormatUtils.formatSmartTime(chatMessage.createTime)

            // Only types 1 and 3 set the content; any other type keeps whatever text the recycled
            // view last showed.
            when (chatMessage.type) {
                1 -> {
                    binding.tvContent.text = chatMessage.content
                }

                3 -> {
                    binding.tvContent.text = context.getString(R.string.a8v)
                }
            }


            binding.tvContent.setTextColor(Color.parseColor("#666666"))

            binding.point.visibility = View.GONE

        } else {
            binding.tvTime.text = TimeFormatUtils.formatSmartTime(System.currentTimeMillis())

            // Throws if info is null when there is no last message.
            binding.tvContent.text = data.aiDetailEntity.info!!.shortIntro

            binding.tvContent.setTextColor(Color.parseColor("#28DC22"))

            binding.point.visibility = View.VISIBLE
        }


    }

    override fun bindClickListeners(data: AiConversationEntity, position: Int, binding: MessageItemLayout) {
        super.bindClickListeners(data, position, binding)

        // Only the avatar gets an extra click listener, on top of what the base class registers.
        binding.civAvatar.let {
            bindClickView(it, data, position, binding)
        }
    }
}
