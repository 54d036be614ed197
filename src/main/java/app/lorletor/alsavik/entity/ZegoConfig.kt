/*
 * Immutable stream settings with defaults; the nested audio config is optional and null by
 * default.
 */
package app.lorletor.alsavik.entity

data class ZegoConfig(
    val zegoTrafficControlProperty: Int = 1,
    val minVideoFps: Int = 8,
    val zegoPublishChannel: Int = 0,
    val zegoAudioConfig: ZegoAudioConfig? = null
)
