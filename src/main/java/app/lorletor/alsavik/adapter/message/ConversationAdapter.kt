package app.lorletor.alsavik.adapter.message

import android.graphics.Color
import android.view.View
import app.adapter.BaseRecyclerAdapter
import app.alsavik.masti.R
import app.lorletor.alsavik.mvvm.repository.NIMRepository
import imageloader.ImageLoader
import app.ui.binding.MessageItemBinding2
import app.util.ResourceUtils
import com.alsavik.app.im.custom.GiftAttachment
import com.alsavik.app.mvp.bean.NimUserInfoExtend
import com.alsavik.app.utils.TimeUtils
import com.google.gson.Gson
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

/**
 *
 * @Description 聊天会话 adapter
 */
class ConversationAdapter : BaseRecyclerAdapter<MessageItemBinding2, RecentContact>() {

    /**
     * Uses the cached user first and falls back to a network fetch. On an empty fetch result
     * neither callback runs.
     */
    fun getUserInfo(userId: String, callback: (NimUserInfo) -> Unit, errorCallback: (Int?, Throwable?) -> Unit = { _, _ -> }) {
        val result = NIMRepository.getInstance().getUserInfo2(userId)
        if (result != null) {
            callback(result)
        } else {
            NIMRepository.getInstance().fetchUserInfoByAccount(userId, {
                if (!it.isNullOrEmpty()) {
                    callback(it[0])
                }
            }, errorCallback)
        }
    }

    override fun bindClickListeners(data: RecentContact, position: Int, binding: MessageItemBinding2) {
        super.bindClickListeners(data, position, binding)
        bindClickView(binding.civAvatar, data, position, binding)
        addLongClickListener(binding.root, data, position, binding)
    }

    override fun bindItem(binding: MessageItemBinding2, data: RecentContact, position: Int) {
        // The callback can fire after a network fetch, by which time this holder may show another
        // contact.
        getUserInfo(data.contactId, {
            ImageLoader.loadCircleUrl(context, it.avatar, binding.civAvatar, R.mipmap.ao)
            binding.tvNickName.text = it.name

            // The region badge is only made visible here and hidden only on error, so a reused row
            // can keep an old badge.
            if (!it.extension.isNullOrEmpty()) {
                val userInfoExtend: NimUserInfoExtend = Gson().fromJson<NimUserInfoExtend>(it.extension, NimUserInfoExtend::class.java)
                ImageLoader.loadCircleRes(context, userInfoExtend.getRegionIv(context), binding.civMessageRegion)
                binding.civMessageRegion.visibility = View.VISIBLE
            }
        }, { errorCode, exception ->
            binding.civAvatar.setImageResource(R.mipmap.ao)
            binding.tvNickName.setText(R.string.aam)
            binding.civMessageRegion.visibility = View.GONE
        })

        binding.tvTime.text = TimeUtils.formatSmartTime(data.time)
        // Resets the default colour, because some branches below tint the text and rows are
        // reused.
        binding.tvContent.setTextColor(Color.parseColor("#333333"))

        // Counts above 99 show as "99+", e.g. 150 shows "99+" and 42 shows "42".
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

        when (data.msgType) {
            MsgTypeEnum.custom -> {
                if (data.attachment != null) {
                    // Every custom attachment is cast to GiftAttachment; any other attachment
                    // class throws here.
                    val giftAttachment = data.attachment as GiftAttachment
                    // Type 1 is a gift with count and name, 2 a call (text depends on the call
                    // type), 3 a fixed green notice; other types show the raw content.
                    when (giftAttachment.type) {
                        1 -> {
                            binding.tvContent.text = context.getString(R.string.a6n, giftAttachment.data.number.toString(), giftAttachment.data.gift.name)
                        }
                        2 -> {
                            binding.tvContent.setTextColor(Color.parseColor("#28DC22"))
                            if (giftAttachment.data.call.type == 1) {
                                binding.tvContent.setText(R.string.a8w)
                            } else {
                                binding.tvContent.setText(R.string.a8x)
                            }
                        }
                        3 -> {
                            binding.tvContent.setTextColor(Color.parseColor("#28DC22"))
                            binding.tvContent.setText(R.string.a8s)
                        }
                        else -> binding.tvContent.text = data.content
                    }
                } else {
                    binding.tvContent.text = data.content
                }
            }
            MsgTypeEnum.image -> {
                binding.tvContent.setTextColor(Color.parseColor("#FFBB37"))
                binding.tvContent.setText(R.string.a8u)
            }
            MsgTypeEnum.audio -> {
                binding.tvContent.setTextColor(Color.parseColor("#FFBB37"))
                binding.tvContent.setText(R.string.a8r)
            }
            MsgTypeEnum.tip -> {
                binding.tvContent.setText(R.string.a8v)
            }
            else -> binding.tvContent.text = data.content
        }

        if (NIMRepository.getInstance().isStickTopSession2(data.contactId, data.sessionType)) {
            binding.llMessageBg.setBackgroundResource(R.drawable.va)
        } else {
            // Resource id 0 clears the background, so a reused row loses the sticky-top highlight.
            binding.llMessageBg.setBackgroundResource(0)
        }

        // This runs last so a "match" message overrides the text and colour set above. It is a
        // message lookup on every bind.
        if (!data.recentMessageId.isNullOrEmpty()) {
            val recentContacts = NIMRepository.getInstance().queryMessagesByUuids(listOf(data.recentMessageId))
            if (!recentContacts.isNullOrEmpty()) {
                val msg = recentContacts.first()
                if (msg.remoteExtension != null
                        && msg.remoteExtension["type"] == "match"
                ) {
                    binding.tvContent.setTextColor(ResourceUtils.getColor(context, R.color.dt))
                    binding.tvContent.setText("[\ud83d\udc8f" + ResourceUtils.getString(context, R.string.a8t) + "]")
                }
            }
        }
    }
}
