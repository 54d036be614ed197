// Stand-in for the Zego Express RTC SDK's ZegoAudioConfig, written for this project from its callers (no registry serves the SDK).
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoAudioCodecID;

/** Audio encoding settings. */
public class ZegoAudioConfig {
    public ZegoAudioCodecID codecID = ZegoAudioCodecID.DEFAULT;
    /**
     * Zero unless set, whereas the SDK's default constructor gives 48 kbps.
     */
    public int bitrate;
}
