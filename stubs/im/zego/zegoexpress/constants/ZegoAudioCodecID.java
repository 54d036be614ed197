// Stand-in for the Zego Express RTC SDK's ZegoAudioCodecID, written for this project from its callers (no registry serves the SDK).
package im.zego.zegoexpress.constants;

public enum ZegoAudioCodecID {
    DEFAULT, NORMAL, NORMAL2, NORMAL3, LOW, LOW2, LOW3
}
