// Stand-in for the Zego Express RTC SDK's ZegoTrafficControlProperty, written for this project from its callers (no registry serves the SDK).
package im.zego.zegoexpress.constants;

/** Traffic-control properties; value() gives each its bit, so that callers can combine them with |. */
public enum ZegoTrafficControlProperty {
    BASIC(0), ADAPTIVE_FPS(1), ADAPTIVE_RESOLUTION(1 << 1), ADAPTIVE_AUDIO_BITRATE(1 << 2);

    private final int value;

    ZegoTrafficControlProperty(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
