/*
 * Fills each recent-contact row from the IM SDK: nickname and avatar, formatted time, unread
 * badge, a preview of the last message and a stick-top background. Profiles come from the
 * UserService cache. A missing profile is fetched asynchronously, and bindUser fills the row when
 * it arrives; the view tag guards this, because the holder may by then show another contact.
 * BaseQuickAdapter reuses row views, so every view property set in one case is reset in the
 * others.
 */
package com.alsavik.app.mvp.ui.adapter

import android.graphics.Color
import android.view.View
import app.alsavik.masti.R
import app.ui.binding.MessageItemBinding2
import com.alsavik.app.im.custom.GiftAttachment
import com.alsavik.app.utils.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import imageloader.ImageLoader

/**
 * 会话列表 adapter: one row per recent contact; a tap on the avatar (R.id.gd) is reported as a
 * child click.
 */
class MessageAdapter : BaseQuickAdapter<RecentContact, BaseViewHolder>(R.layout.ay) {

    /**
     * Runs on every bind, including a reused holder that showed another contact, so each branch
     * writes every view it touches.
     */
    override fun convert(helper: BaseViewHolder, item: RecentContact) {
        val binding = MessageItemBinding2.bind(helper.itemView)
        // Registers R.id.gd so a tap on it reaches the adapter's child-click listener.
        helper.addOnClickListener(R.id.gd)

        // A profile not held yet is fetched; the row is filled only if it still shows this contact.
        binding.root.tag = item.contactId
        val userService = NIMClient.getService(UserService::class.java)
        val userInfo = userService.getUserInfo(item.contactId)
        if (userInfo != null) {
            bindUser(binding, userInfo)
        } else {
            // The placeholder avatar and nickname are set before the fetch, so a reused row never
            // shows the previous contact while it waits.
            binding.civAvatar.setImageResource(R.mipmap.ao)
            binding.tvNickName.setText(R.string.aam)
            userService.fetchUserInfo(listOf(item.contactId)).setCallback(object : RequestCallbackWrapper<List<NimUserInfo>>() {
                override fun onResult(code: Int, result: List<NimUserInfo>?, exception: Throwable?) {
                    // An error or an empty reply leaves the placeholder. A reply for a row since
                    // rebound to another contact finds a different tag and is dropped.
                    if (!result.isNullOrEmpty() && binding.root.tag == item.contactId) {
                        bindUser(binding, result[0])
                    }
                }
            })
        }

        binding.tvTime.text = TimeUtils.formatSmartTime(item.time)
        if (item.unreadCount > 0) {
            // The badge is capped: 5 unread shows "5", 150 shows "99+".
            binding.tvUnreadNum.text = if (item.unreadCount > 99) "99+" else item.unreadCount.toString()
            binding.tvUnreadNum.visibility = View.VISIBLE
        } else {
            binding.tvUnreadNum.visibility = View.GONE
        }

        // The default colour is restored first, because the type 2 branch below changes it and the
        // row may be reused.
        binding.tvContent.setTextColor(Color.parseColor("#333333"))
        val attachment = item.attachment
        when {
            // Type 1 shows the gift count and gift name. Type 2 shows one of two strings, chosen
            // by the call type, in its own colour. Other types fall back to the plain content.
            item.msgType == MsgTypeEnum.custom && attachment is GiftAttachment -> when (attachment.type) {
                1 -> binding.tvContent.text = mContext.getString(R.string.a6n, attachment.data.number.toString(), attachment.data.gift.name)
                2 -> {
                    binding.tvContent.setTextColor(Color.parseColor("#28DC22"))
                    binding.tvContent.setText(if (attachment.data.call.type == 1) R.string.a8w else R.string.a8x)
                }
                else -> binding.tvContent.text = item.content
            }
            item.msgType == MsgTypeEnum.image -> binding.tvContent.setText(R.string.a8u)
            item.msgType == MsgTypeEnum.audio -> binding.tvContent.setText(R.string.a8r)
            else -> binding.tvContent.text = item.content
        }

        // Stick-top rows get their own background; 0 clears it on a reused row.
        val stickTop = NIMClient.getService(MsgService::class.java).isStickTopSession(item.contactId, item.sessionType)
        binding.llMessageBg.setBackgroundResource(if (stickTop) R.drawable.va else 0)
    }

    private fun bindUser(binding: MessageItemBinding2, userInfo: NimUserInfo) {
        ImageLoader.loadCircleUrl(mContext, userInfo.avatar, binding.civAvatar, R.mipmap.ao)
        binding.tvNickName.text = userInfo.name
    }
}
