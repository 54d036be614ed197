package app.chat.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alsavik.app.mvp.application.MyApplication

@Entity(tableName = "message")
class ChatMessage constructor(
    /**
     * 消息内容
     */
    val content: String,
    /**
     * 消息创建时间
     */
    val createTime: Long,
    /**
     * 会话id
     */
    val conversationId: Long,
    /**
     * 消息拥有者
     */
    val role: String,
    /**
     * 消息类型
     */
    val type: Int,

    var read:Boolean = true,

    var sendTime: Long = System.currentTimeMillis()
) {

    /**
     * It is left at 0 so that Room assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var messageId: Long = 0
}
