/*
 * Immutable stream URL, IDs and tokens for a live room and its IM room.
 */
package app.lorletor.alsavik.entity

data class WatchLiveEntity(
    val userId: String,
    val url: String,
    val streamId: String,
    val roomId: String,
    val token: String,
    val imRoomToken: String,
    val imRoomId: String
)
