// Part of the stand-in for the Zego Express RTC SDK, written for this project (no registry serves the SDK):
// the in-process room registry that joins the engine and the far ends (StandInFarEnd) of this JVM.
package im.zego.zegoexpress;

import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Rooms by ID, each with its members, the stream each publishes, its camera state and what it plays. */
final class StandInRooms {

    /** One party in a room: the engine or a far end. Deliveries must not call back into the registry. */
    interface Member {
        ZegoUser user();

        /** Whether this member is told when users join or leave. */
        boolean notifiesUsers();

        void onStreams(String roomID, ZegoUpdateType type, ArrayList<ZegoStream> streams);

        void onUsers(String roomID, ZegoUpdateType type, ArrayList<ZegoUser> users);

        void onCommand(String roomID, ZegoUser fromUser, String command);

        void onCameraState(String streamID, ZegoRemoteDeviceState state);
    }

    private static final class Seat {
        String streamID;
        boolean cameraOn = true;
        final Set<String> playing = new HashSet<>();
    }

    private static final Map<String, LinkedHashMap<Member, Seat>> ROOMS = new HashMap<>();

    private StandInRooms() {
    }

    static synchronized void join(String roomID, Member member, boolean cameraOn) {
        LinkedHashMap<Member, Seat> room = ROOMS.get(roomID);
        if (room == null) {
            room = new LinkedHashMap<>();
            ROOMS.put(roomID, room);
        }
        if (room.containsKey(member)) {
            return;
        }
        ArrayList<ZegoUser> present = new ArrayList<>();
        ArrayList<ZegoStream> streams = new ArrayList<>();
        for (Map.Entry<Member, Seat> other : room.entrySet()) {
            present.add(other.getKey().user());
            if (other.getValue().streamID != null) {
                streams.add(new ZegoStream(other.getValue().streamID, other.getKey().user()));
            }
            if (other.getKey().notifiesUsers()) {
                other.getKey().onUsers(roomID, ZegoUpdateType.ADD, list(member.user()));
            }
        }
        Seat seat = new Seat();
        seat.cameraOn = cameraOn;
        room.put(member, seat);
        if (member.notifiesUsers() && !present.isEmpty()) {
            member.onUsers(roomID, ZegoUpdateType.ADD, present);
        }
        if (!streams.isEmpty()) {
            member.onStreams(roomID, ZegoUpdateType.ADD, streams);
        }
    }

    /** Stops the member's stream, if any, and tells the others that it left. */
    static synchronized void leave(String roomID, Member member) {
        LinkedHashMap<Member, Seat> room = ROOMS.get(roomID);
        if (room == null || !room.containsKey(member)) {
            return;
        }
        stopPublishing(roomID, member);
        room.remove(member);
        for (Member other : room.keySet()) {
            if (other.notifiesUsers()) {
                other.onUsers(roomID, ZegoUpdateType.DELETE, list(member.user()));
            }
        }
        if (room.isEmpty()) {
            ROOMS.remove(roomID);
        }
    }

    /** Returns false when the member is not in the room. */
    static synchronized boolean publish(String roomID, Member member, String streamID) {
        Seat seat = seat(roomID, member);
        if (seat == null) {
            return false;
        }
        if (streamID.equals(seat.streamID)) {
            return true;
        }
        stopPublishing(roomID, member);
        seat.streamID = streamID;
        for (Map.Entry<Member, Seat> other : ROOMS.get(roomID).entrySet()) {
            if (other.getKey() == member) {
                continue;
            }
            other.getKey().onStreams(roomID, ZegoUpdateType.ADD, list(new ZegoStream(streamID, member.user())));
            if (other.getValue().playing.contains(streamID)) {
                other.getKey().onCameraState(streamID, cameraState(seat));
            }
        }
        return true;
    }

    static synchronized void stopPublishing(String roomID, Member member) {
        Seat seat = seat(roomID, member);
        if (seat == null || seat.streamID == null) {
            return;
        }
        ZegoStream stream = new ZegoStream(seat.streamID, member.user());
        seat.streamID = null;
        for (Member other : ROOMS.get(roomID).keySet()) {
            if (other != member) {
                other.onStreams(roomID, ZegoUpdateType.DELETE, list(stream));
            }
        }
    }

    /** Records the member's camera state and tells whoever plays its stream. */
    static synchronized void setCamera(String roomID, Member member, boolean on) {
        Seat seat = seat(roomID, member);
        if (seat == null || seat.cameraOn == on) {
            return;
        }
        seat.cameraOn = on;
        if (seat.streamID == null) {
            return;
        }
        for (Map.Entry<Member, Seat> other : ROOMS.get(roomID).entrySet()) {
            if (other.getKey() != member && other.getValue().playing.contains(seat.streamID)) {
                other.getKey().onCameraState(seat.streamID, cameraState(seat));
            }
        }
    }

    /** The member plays a stream: told the publisher's camera state now if it is published, else once it is. */
    static synchronized void play(String roomID, Member member, String streamID) {
        Seat seat = seat(roomID, member);
        if (seat == null || !seat.playing.add(streamID)) {
            return;
        }
        for (Seat other : ROOMS.get(roomID).values()) {
            if (other != seat && streamID.equals(other.streamID)) {
                member.onCameraState(streamID, cameraState(other));
            }
        }
    }

    /**
     * Delivers a command to the room's other members, or to those of them named in toUsers when it
     * is not empty. Returns false when the sender is not in the room.
     */
    static synchronized boolean sendCommand(String roomID, Member from, String command, List<ZegoUser> toUsers) {
        if (seat(roomID, from) == null) {
            return false;
        }
        Set<String> to = new HashSet<>();
        if (toUsers != null) {
            for (ZegoUser user : toUsers) {
                to.add(user.userID);
            }
        }
        for (Member other : ROOMS.get(roomID).keySet()) {
            if (other != from && (to.isEmpty() || to.contains(other.user().userID))) {
                other.onCommand(roomID, from.user(), command);
            }
        }
        return true;
    }

    private static Seat seat(String roomID, Member member) {
        Map<Member, Seat> room = roomID == null ? null : ROOMS.get(roomID);
        return room == null ? null : room.get(member);
    }

    private static ZegoRemoteDeviceState cameraState(Seat seat) {
        return seat.cameraOn ? ZegoRemoteDeviceState.OPEN : ZegoRemoteDeviceState.DISABLE;
    }

    private static <T> ArrayList<T> list(T item) {
        return new ArrayList<>(Collections.singletonList(item));
    }
}
