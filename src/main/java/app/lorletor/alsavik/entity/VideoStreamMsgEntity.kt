/*
 * Base model for messages shown during a call. Each subclass returns one of three item-type codes,
 * which a multi-item list adapter uses to choose the row layout. The sender starts null and the
 * text fields start empty.
 */
package app.lorletor.alsavik.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.alsavik.app.mvp.bean.UserBean

/**
 * 通话中的消息模型
 */
abstract class VideoStreamMsgEntity : MultiItemEntity {

    //消息发送方
    var fromUser: UserBean? = null

    //消息内容
    var msg: String = ""

    // 消息内容翻译
    var translation: String = ""

    companion object {
        //普通消息
        const val TYPE_CALL_NORMAL_TEXT = 1000

        //关注
        const val TYPE_CALL_FOLLOW = 1001

        //系统公告
        const val TYPE_CALL_NOTICE = 1002
    }

}
