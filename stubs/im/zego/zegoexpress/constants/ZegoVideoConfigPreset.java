// Stand-in for the Zego Express RTC SDK's ZegoVideoConfigPreset, written for this project from its callers (no registry serves the SDK).
package im.zego.zegoexpress.constants;

public enum ZegoVideoConfigPreset {
    /**
     * The SDK has presets from 180p to 1080p; only 540p is here.
     */
    PRESET_540P
}
