/*
 * Pairs one character with its row state; unreadCount starts at 0 and lastMessage at null.
 */
package app.lorletor.alsavik.entity.ai

import app.chat.entity.ChatMessage

/**
 * One row of the AI conversation list.
 */
class AiConversationEntity(val aiDetailEntity: AiDetailEntity) {
    var unreadCount: Int = 0
    var lastMessage: ChatMessage? = null
}
