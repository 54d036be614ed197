/*
 * Renders a chat history as RecyclerView rows, picking one of four layouts per message. Type 1
 * messages split by role into user or AI rows, type 2 become image rows and type 3 become
 * time-and-text rows. `getItemViewType` picks the layout, `onCreateViewHolder` inflates the
 * matching binding into a `MessageViewHolder`, and `onBindViewHolder` checks the binding class
 * before calling a bind function. `context` is captured when holders are created and used by every
 * bind function. `messages` is read directly, so callers must notify the adapter after changing
 * it.
 */
package ui.aidetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.masti.R
import app.lorletor.alsavik.util.AppNavigator
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.utils.TimeUtils as TimeFormatUtils
import app.ui.binding.AvatarMessageItemBinding as AiMessageBinding
import app.ui.binding.ItemAvatarImageBinding as ImageMessageBinding
import app.ui.binding.SelfMessageBinding
import app.ui.binding.MessageTimeItemBinding as TextMessageBinding
import imageloader.ImageLoader
import androidx.viewbinding.ViewBinding
import app.chat.entity.ChatMessage

class MessageListAdapter() : RecyclerView.Adapter<MessageListAdapter.MessageViewHolder>() {
    companion object {
        /**
         * These values are the view-type ids; the default from `super.getItemViewType` is 0, which
         * equals `VIEW_TYPE_AI`.
         */
        private const val VIEW_TYPE_AI = 0
        private const val VIEW_TYPE_SELF = 1
        private const val VIEW_TYPE_IMAGE = 2
        private const val VIEW_TYPE_TEXT = 3
    }

    /**
     * Assigned only in `onCreateViewHolder`, so the bind functions must not run before a holder
     * has been created.
     */
    lateinit var  context: Context
    var avatarUrl: String? = null
    /**
     * Positions index straight into this list, so the list and the adapter's notifications must
     * stay in step.
     */
    var messages = mutableListOf<ChatMessage>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        val binding = when (viewType) {
            VIEW_TYPE_AI -> AiMessageBinding.bind(
                layoutInflater.inflate(R.layout.`as`, parent, false)
            )

            VIEW_TYPE_SELF -> SelfMessageBinding.bind(
                layoutInflater.inflate(R.layout.at, parent, false)
            )

            VIEW_TYPE_IMAGE -> ImageMessageBinding.bind(
                layoutInflater.inflate(R.layout.ar, parent, false)
            )

            VIEW_TYPE_TEXT -> TextMessageBinding.bind(
                layoutInflater.inflate(R.layout.ap, parent, false)
            )

            else -> AiMessageBinding.inflate(layoutInflater)
        }
        return MessageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {

        val message = messages[position]
        // Dispatches on the message type again rather than on the view type; messages with types
        // other than 1, 2 or 3 reach no branch and get no bind call.
        when (message.type) {
            1 -> {
                holder.binding.let {
                    // For example, a type 1 message whose role is "assistant" yields
                    // `VIEW_TYPE_AI` and is bound as an AI row.
                    if (getItemViewType(position) == VIEW_TYPE_AI) {
                        if (holder.binding is AiMessageBinding) {
                            bindAiMessage(holder.binding, message)
                        }
                    } else if (it is SelfMessageBinding) {
                        bindSelfMessage(it, message)
                    }
                }
            }

            2 -> {
                holder.binding.let {
                    if (getItemViewType(position) == VIEW_TYPE_IMAGE && it is ImageMessageBinding) {
                        bindImageMessage(it, message)
                    }
                }

            }

            3 -> {
                holder.binding.let {
                    if (getItemViewType(position) == VIEW_TYPE_TEXT && it is TextMessageBinding) {
                        bindTextMessage(it, message)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }


    override fun getItemViewType(position: Int): Int {
        val message = messages[position]
        when (message.type) {
            1 -> {
                // Only the exact role "user" gives a self row; any other role, including null, is
                // shown as AI.
                return if (message.role == "user") VIEW_TYPE_SELF else VIEW_TYPE_AI
            }

            2 -> return VIEW_TYPE_IMAGE
            3 -> return VIEW_TYPE_TEXT
            else -> {
                return super.getItemViewType(position)
            }
        }
    }

    fun bindAiMessage(binding: AiMessageBinding, message: ChatMessage) {
        // Uses the message's own `createTime`, unlike the waiting row, which shows the current
        // clock.
        binding.tvTime.text = TimeFormatUtils.formatSmartTime(message.createTime)

        ImageLoader.loadCircleUrl(
            context,
            avatarUrl,
            binding.ivAvatar,
            R.mipmap.ao
        )

        // Tapping the AI avatar opens the character's detail; conversationId holds the character id.
        binding.ivAvatar.setOnClickListener { AppNavigator.openAiDetail(context, message.conversationId) }

        binding.tvContent.text = message.content
    }

    fun bindSelfMessage(binding: SelfMessageBinding, message: ChatMessage) {
        binding.tvTime.text = TimeFormatUtils.formatSmartTime(message.createTime)

        // Self rows show the current user's avatar rather than `avatarUrl`.
        ImageLoader.loadCircleUrl(
            context,
            MyApplication.getCurrentUser().avatar,
            binding.ivAvatar,
            R.mipmap.ao
        )
        binding.tvContent.text = message.content

    }

    fun bindImageMessage(binding: ImageMessageBinding, message: ChatMessage) {
        // a message with id -1 shows no time
        if (message.messageId.toInt() != -1) {
            binding.tvTime.text = TimeFormatUtils.formatSmartTime(message.createTime)
            // Set back to VISIBLE explicitly because a recycled holder may still carry GONE from
            // an earlier row with id -1.
            binding.tvTime.visibility = View.VISIBLE
        } else {
            binding.tvTime.visibility = View.GONE
        }

        ImageLoader.loadCircleUrl(
            context,
            avatarUrl,
            binding.ivAvatar,
            R.mipmap.ao
        )

        // The message content is handed to the image view as its source.
        binding.image.loadImage(
            message.content, 0, 10
        )
    }

    fun bindTextMessage(binding: TextMessageBinding, message: ChatMessage) {
        // Time rows show only the timestamp and the content, with no avatar.
        binding.tvTime.text = TimeFormatUtils.formatSmartTime(message.createTime)

        binding.tvContent.text = message.content
    }

    /**
     * Holds the binding as a plain `ViewBinding`; `onBindViewHolder` narrows it with `is` checks.
     */
    class MessageViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
}
