// Stand-in for the Zego Express RTC SDK's ZegoPublishChannel, written for this project from its callers (no registry serves the SDK).
package im.zego.zegoexpress.constants;

public enum ZegoPublishChannel {
    MAIN, AUX, THIRD, FOURTH
}
