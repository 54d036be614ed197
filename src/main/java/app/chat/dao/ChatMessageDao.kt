/*
 * Room data-access interface for the message table: it pages through one conversation's messages
 * newest first, looks rows up by conversation and id, and inserts, replaces, updates or deletes
 * them. All methods suspend, so callers must run them from a coroutine.
 */
package app.chat.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.chat.entity.ChatMessage

@Dao
interface ChatMessageDao {
    /**
     * Sorting comes before SQLite's "limit offset, count" form, so offset 20 with limit 20 returns
     * the 21st to 40th newest messages.
     */
    @Query("select * from message where conversationId = :conversationId order by createTime desc limit :offset, :limit")
    suspend fun getMessages(conversationId: Long, offset: Int, limit: Int): List<ChatMessage>

    @Query("select * from message where conversationId = :conversationId and messageId = :messageId limit 1")
    suspend fun getMessage(conversationId: Long, messageId: Long): ChatMessage?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(message: List<ChatMessage>)

    /**
     * REPLACE overwrites a row with the same messageId, and the returned Long is the row id
     * written.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(message: ChatMessage):Long

    @Query("delete from message where conversationId = :conversationId and messageId = :messageId")
    suspend fun delete(conversationId: Long, messageId: Long)

    /**
     * There is no order by, so the row order is left to SQLite.
     */
    @Query("select * from message where conversationId = :conversationId and messageId <= :messageId")
    suspend fun getHistory(conversationId: Long, messageId: Long): List<ChatMessage>

    @Update
    suspend fun update(message:ChatMessage)


}
