// Stand-in for the Zego Express RTC SDK's ZegoVideoConfig, written for this project from its callers (no registry serves the SDK).
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoVideoCodecID;
import im.zego.zegoexpress.constants.ZegoVideoConfigPreset;

/** Video encoding settings, made from a preset (whose size nothing here encodes at). */
public class ZegoVideoConfig {
    public ZegoVideoCodecID codecID = ZegoVideoCodecID.DEFAULT;

    /**
     * The preset is ignored here, while the SDK's own constructor sets the capture and encode
     * size, frame rate and bitrate from it.
     */
    public ZegoVideoConfig(ZegoVideoConfigPreset preset) {
    }
}
