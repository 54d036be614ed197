/*
 * Wraps a possibly null character list with the newest message and unread count, both set after
 * construction.
 */
package app.lorletor.alsavik.entity.ai

import app.chat.entity.ChatMessage

/**
 * The AI row of the message list: the characters, the newest message and the unread count.
 */
class AiListEntity(val list: List<AiDetailEntity>?) {
    var lastMessage: ChatMessage? = null
    var unreadCount: Int = 0
}
