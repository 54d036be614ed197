/*
 * Immutable audio settings that default to codec ID 6 and bitrate 18.
 */
package app.lorletor.alsavik.entity

data class ZegoAudioConfig(
    val codecID: Int = 6,
    val bitrate: Int = 18
)
