// Stand-in for the Zego Express RTC SDK's ZegoUser, written for this project from its callers (no registry serves the SDK).
package im.zego.zegoexpress.entity;

/** A user of a room, known by its user ID. */
public class ZegoUser {
    public String userID;

    public ZegoUser(String userID) {
        this.userID = userID;
    }

    @Override
    public String toString() {
        return "ZegoUser{userID=" + userID + "}";
    }
}
