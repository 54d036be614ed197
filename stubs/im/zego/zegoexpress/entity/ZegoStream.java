// Stand-in for the Zego Express RTC SDK's ZegoStream, written for this project from its callers (no registry serves the SDK).
package im.zego.zegoexpress.entity;

/** A stream published in a room, with the user who publishes it. */
public class ZegoStream {
    public String streamID;
    public ZegoUser user;

    public ZegoStream(String streamID, ZegoUser user) {
        this.streamID = streamID;
        this.user = user;
    }
}
