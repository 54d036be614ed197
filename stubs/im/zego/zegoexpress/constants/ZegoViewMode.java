// Stand-in for the Zego Express RTC SDK's ZegoViewMode, written for this project from its callers (no registry serves the SDK).
package im.zego.zegoexpress.constants;

public enum ZegoViewMode {
    /**
     * The SDK also has ASPECT_FIT and SCALE_TO_FILL.
     */
    ASPECT_FILL
}
