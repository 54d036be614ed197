/*
 * Holds a video-detail mute flag and an optional ZegoConfig, both defaulted.
 */
package app.lorletor.alsavik.entity

data class AppJsonConfig(val videoDetailNeedMute: Boolean = false,
                         val zegoConfig: ZegoConfig? = null
)
