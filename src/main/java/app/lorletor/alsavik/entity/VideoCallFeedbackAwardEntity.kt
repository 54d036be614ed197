/*
 * Holds one integer gold bonus amount for video call feedback.
 */
package app.lorletor.alsavik.entity

data class VideoCallFeedbackAwardEntity(
    val goldBonus: Int
)
