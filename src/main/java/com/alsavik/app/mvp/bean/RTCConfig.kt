/*
 * Holds the video encoder and decoder names, both defaulting to H.264.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

class RTCConfig : Serializable {
    /**
     * videoEncoder : H.264
     * videoDecoder : H.264
     */
    val videoEncoder: String = "H.264"

    val videoDecoder: String = "H.264"
}
