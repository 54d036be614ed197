/*
 * Room database that holds only ChatMessage rows and is read and written through dao; a change to
 * ChatMessage needs version raised together with a matching migration.
 */
package app.chat

import androidx.room.Database
import androidx.room.RoomDatabase
import app.chat.dao.ChatMessageDao
import app.chat.entity.ChatMessage

/**
 * The local AI chat history (table "message").
 */
@Database(entities = [ChatMessage::class], version = 2, exportSchema = false)
abstract class ChatDatabase : RoomDatabase() {
    abstract val dao: ChatMessageDao
}
