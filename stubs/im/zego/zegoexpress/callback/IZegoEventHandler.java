// Stand-in for the Zego Express RTC SDK's IZegoEventHandler, written for this project from its callers (no registry serves the SDK).
package im.zego.zegoexpress.callback;

import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;

import org.json.JSONObject;

/** The engine's events, each called on the main thread; a subclass overrides the ones it needs. */
public abstract class IZegoEventHandler {

    /** The engine's state in a room changed (login, logout). */
    public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode, JSONObject extendedData) {
    }

    /** Other users in the room started (ADD) or stopped (DELETE) publishing these streams. */
    public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {
    }

    /** Other users joined (ADD) or left (DELETE) the room; only with ZegoRoomConfig.isUserStatusNotify. */
    public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoUser> userList) {
    }

    /** The camera of the publisher of a stream that this engine plays was turned on or off. */
    public void onRemoteCameraStateUpdate(String streamID, ZegoRemoteDeviceState state) {
    }

    /** Another user of the room sent a custom command. */
    public void onIMRecvCustomCommand(String roomID, ZegoUser fromUser, String command) {
    }
}
