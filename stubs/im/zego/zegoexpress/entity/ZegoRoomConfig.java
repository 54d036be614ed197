// Stand-in for the Zego Express RTC SDK's ZegoRoomConfig, written for this project from its callers (no registry serves the SDK).
package im.zego.zegoexpress.entity;

/** Room login options: isUserStatusNotify asks for onRoomUserUpdate; the token is kept, not checked. */
public class ZegoRoomConfig {
    public boolean isUserStatusNotify;
    public String token;
}
