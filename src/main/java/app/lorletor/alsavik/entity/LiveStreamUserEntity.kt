/*
 * Extends UserBean with nullable live stream, live room and IM room IDs and tokens.
 */
package app.lorletor.alsavik.entity

import com.alsavik.app.mvp.bean.UserBean

data class LiveStreamUserEntity(
    val url: String?,
    val liveStreamId: String?,
    val liveRoomId: String?,
    val liveRoomToken: String?,
    val imRoomId: String?,
    val imRoomToken: String?
) : UserBean()
