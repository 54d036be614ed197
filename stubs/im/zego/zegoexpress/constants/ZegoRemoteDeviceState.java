// Stand-in for the Zego Express RTC SDK's ZegoRemoteDeviceState, written for this project from its callers (no registry serves the SDK).
package im.zego.zegoexpress.constants;

/** State of a remote publisher's camera: OPEN while it sends video, DISABLE once it turns the camera off. */
public enum ZegoRemoteDeviceState {
    /**
     * The SDK has more states than these two, such as MUTE and several error states; none of them
     * occur here.
     */
    OPEN, DISABLE
}
