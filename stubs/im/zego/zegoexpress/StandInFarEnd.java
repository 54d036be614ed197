// Part of the stand-in for the Zego Express RTC SDK, written for this project (no registry serves the SDK).
// This class is not in the SDK: it is the far end of a call. The other party of a call is not on this
// machine, so the backend replacement (same JVM) uses it to act as that party in the in-process rooms that
// ZegoExpressEngine joins:
//
//     StandInFarEnd peer = new StandInFarEnd("eve42");   // the user ID the app expects of the peer
//     peer.joinRoom(roomId);                            // the app's engine sees the user join
//     peer.startPublishing(roomId + "_42");             // ... and the stream added
//     peer.sendCustomCommand("hello");                  // ... and onIMRecvCustomCommand
//     peer.receivedCommands();                          // the commands the app sent to it
//     peer.stopPublishing(); peer.leaveRoom();          // stream deleted, user left
//
// Any thread may call it. Events to the app's engine are posted on the main Looper.
package im.zego.zegoexpress;

import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;
import java.util.List;

public final class StandInFarEnd {

    private final ZegoUser user;
    private final List<String> commands = new ArrayList<>();
    private String roomID;

    private final StandInRooms.Member member = new StandInRooms.Member() {
        @Override
        public ZegoUser user() {
            return user;
        }

        @Override
        public boolean notifiesUsers() {
            return false;
        }

        @Override
        public void onStreams(String roomID, ZegoUpdateType type, ArrayList<ZegoStream> streams) {
        }

        @Override
        public void onUsers(String roomID, ZegoUpdateType type, ArrayList<ZegoUser> users) {
        }

        @Override
        public void onCommand(String roomID, ZegoUser fromUser, String command) {
            synchronized (commands) {
                commands.add(command);
            }
        }

        @Override
        public void onCameraState(String streamID, ZegoRemoteDeviceState state) {
        }
    };

    public StandInFarEnd(String userID) {
        user = new ZegoUser(userID);
    }

    /** Joins the room (leaving any other first), with the camera on. */
    public synchronized void joinRoom(String roomID) {
        leaveRoom();
        this.roomID = roomID;
        StandInRooms.join(roomID, member, true);
    }

    /** Publishes a stream in the room joined; false when in no room. */
    public synchronized boolean startPublishing(String streamID) {
        return roomID != null && StandInRooms.publish(roomID, member, streamID);
    }

    /** Turns this party's camera on or off; whoever plays its stream is told. */
    public synchronized void enableCamera(boolean on) {
        if (roomID != null) {
            StandInRooms.setCamera(roomID, member, on);
        }
    }

    /** Sends a command to everyone else in the room; false when in no room. */
    public synchronized boolean sendCustomCommand(String command) {
        return roomID != null && StandInRooms.sendCommand(roomID, member, command, null);
    }

    public synchronized void stopPublishing() {
        if (roomID != null) {
            StandInRooms.stopPublishing(roomID, member);
        }
    }

    /** Leaves the room, stopping the stream it publishes. */
    public synchronized void leaveRoom() {
        if (roomID != null) {
            StandInRooms.leave(roomID, member);
            roomID = null;
        }
    }

    /** The custom commands that others in the room sent to this party, oldest first. */
    public List<String> receivedCommands() {
        synchronized (commands) {
            return new ArrayList<>(commands);
        }
    }
}
