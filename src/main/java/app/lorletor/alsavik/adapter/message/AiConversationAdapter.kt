/*
 * Renders AI conversation rows in one of two layouts chosen by how many entries the item's list
 * holds. Exactly one entry shows the single-character card (view1), with an avatar click target,
 * name, last-message preview, time and unread badge. Any other count shows the grouped card
 * (view2), with just the first entry's avatar and its own badge. Both paths read the item's list
 * and cast its first element to AiDetailEntity, so the list must be non-null and non-empty.
 */
package app.lorletor.alsavik.adapter.message

import android.view.View
import app.adapter.BaseRecyclerAdapter
import app.alsavik.masti.R
import app.lorletor.alsavik.entity.ai.AiDetailEntity
import app.lorletor.alsavik.entity.ai.AiListEntity
import imageloader.ImageLoader
import app.ui.binding.MessageItemBinding
import com.alsavik.app.utils.TimeUtils

class AiConversationAdapter : BaseRecyclerAdapter<MessageItemBinding, AiListEntity>() {
    override fun bindClickListeners(
        data: AiListEntity,
        position: Int,
        binding: MessageItemBinding
    ) {
        super.bindClickListeners(data, position, binding)
        // The avatar becomes a click target only in the single-entry layout, which matches the
        // layout bindItem shows.
        if (data.list!!.size==1){
            bindClickView(binding.view1.civAvatar,data,position,binding)
        }

    }

    override fun bindItem(binding: MessageItemBinding, data: AiListEntity, position: Int) {
        // The same size test as bindClickListeners chooses which card is visible and which one is
        // hidden.
        if (data.list!!.size==1){
            binding.view1.root.visibility = View.VISIBLE
            binding.view2.visibility = View.GONE
            var list:AiDetailEntity = data.list[0] as AiDetailEntity
            ImageLoader.loadCircleUrl(
                context,
                list.character!!.avatar,
                binding.view1.civAvatar,
                R.mipmap.ao
            )
            binding.view1.tvNickName.text = list.character!!.name
            val aiMessageEntity = data.lastMessage
            // A last message supplies the time and a preview and hides the point marker.
            if (aiMessageEntity!=null){
                binding.view1.tvTime.text = TimeUtils.formatSmartTime(aiMessageEntity.createTime)

                // Type 1 shows the message text and type 3 shows a fixed string. Any other type
                // leaves tvContent as it was.
                if (aiMessageEntity.type == 1){
                    binding.view1.tvContent.text = aiMessageEntity.content
                }else if (aiMessageEntity.type == 3){
                    binding.view1.tvContent.text = context.getString(R.string.a8v)
                }

                binding.view1.point.visibility = View.GONE


            }else{
                // With no message yet, the current time and the character's short intro are shown,
                // and the point marker is made visible.
                binding.view1.tvTime.text = TimeUtils.formatSmartTime(System.currentTimeMillis())
                binding.view1.tvContent.text = list.info!!.shortIntro
                binding.view1.point.visibility = View.VISIBLE
            }

            // The badge is capped at "99+": 150 shows "99+", 5 shows "5", and 0 or less hides it.
            if (data.unreadCount > 0) {
                if (data.unreadCount > 99) {
                    binding.view1.tvUnreadNum.text = "99+"
                } else {
                    binding.view1.tvUnreadNum.text = data.unreadCount.toString()
                }
                binding.view1.tvUnreadNum.visibility = View.VISIBLE
            } else {
                binding.view1.tvUnreadNum.visibility = View.GONE
            }

        }else{
            binding.view1.root.visibility = View.GONE
            binding.view2.visibility = View.VISIBLE
            var list:AiDetailEntity = data.list[0] as AiDetailEntity
            ImageLoader.loadCircleUrl(
                context,
                list.character!!.avatar,
                binding.ivAvatar,
                R.mipmap.ao
            )

            // Same capping rule as the single-entry badge, applied to the grouped layout's badge.
            if (data.unreadCount > 0) {
                if (data.unreadCount > 99) {
                    binding.tvUnreadNum1.text = "99+"
                } else {
                    binding.tvUnreadNum1.text = data.unreadCount.toString()
                }
                binding.tvUnreadNum1.visibility = View.VISIBLE
            } else {
                binding.tvUnreadNum1.visibility = View.GONE
            }


        }

    }

}
