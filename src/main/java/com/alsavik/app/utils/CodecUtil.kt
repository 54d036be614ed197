/*
 * Picks H.265 or H.264 by asking the engine from ZegoEffectsUtils.getEngine() whether it can
 * encode or decode H.265, and stores the pick in that engine's video config. setCodecName goes
 * through resolveCodecName, so a request for H.265 falls back when the encoder lacks it.
 */
package com.alsavik.app.utils

import android.text.TextUtils
import com.alsavik.app.zego.ZegoEffectsUtils
import im.zego.zegoexpress.constants.ZegoVideoCodecID
import im.zego.zegoexpress.entity.ZegoVideoConfig

object CodecUtil {

    val decoderCodecName: String
        get() = if (ZegoEffectsUtils.getEngine().isVideoDecoderSupported(ZegoVideoCodecID.H265)) "H.265" else "H.264"

    val encoderCodecName: String
        get() = if (ZegoEffectsUtils.getEngine().isVideoEncoderSupported(ZegoVideoCodecID.H265)) "H.265" else "H.264"

    // H.265 only when it is requested and the encoder supports it
    fun resolveCodecName(name: String?): String {
        return if (!TextUtils.equals(name, "H.265")) {
            "H.264"
        } else if (ZegoEffectsUtils.getEngine().isVideoEncoderSupported(ZegoVideoCodecID.H265)) {
            "H.265"
        } else {
            "H.264"
        }

    }

    /**
     * Reads the engine's config, changes only codecID, then assigns it back through the setter.
     * For example, "H.265" on an engine without an H.265 encoder resolves to "H.264" and sets
     * DEFAULT rather than an explicit H.264 ID.
     */
    fun setCodecName(codecName: String?) {
        val videoConfig: ZegoVideoConfig = ZegoEffectsUtils.getEngine().videoConfig
        if (resolveCodecName(codecName) == "H.265") {
            videoConfig.codecID = ZegoVideoCodecID.H265
        } else {
            videoConfig.codecID = ZegoVideoCodecID.DEFAULT
        }
        ZegoEffectsUtils.getEngine().videoConfig = videoConfig
    }
}
