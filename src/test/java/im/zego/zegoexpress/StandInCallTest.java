package im.zego.zegoexpress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A call as com.alsavik.app.zego (ZegoEffectsUtils, ZegoEngineUtils) and VideoCallingFragment drive
 * the engine, with the backend's far end as the other party. Those classes are not in the build yet
 * (they lack MyApplication and AppLog), so the test makes their calls itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInCallTest {

    private final List<String> events = new ArrayList<>();

    private final IZegoEventHandler handler = new IZegoEventHandler() {
        @Override
        public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode, JSONObject extendedData) {
            events.add(roomID + " " + state);
        }

        @Override
        public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {
            for (ZegoStream stream : streamList) {
                events.add("stream " + updateType + " " + stream.streamID + " by " + stream.user.userID);
            }
        }

        @Override
        public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoUser> userList) {
            events.add("user " + updateType + " " + userList.get(0).userID);
        }

        @Override
        public void onRemoteCameraStateUpdate(String streamID, ZegoRemoteDeviceState state) {
            events.add("camera " + streamID + " " + state);
        }

        @Override
        public void onIMRecvCustomCommand(String roomID, ZegoUser fromUser, String command) {
            events.add("command " + command + " from " + fromUser.userID);
        }
    };

    private List<String> drain() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> seen = new ArrayList<>(events);
        events.clear();
        return seen;
    }

    @Test
    public void roomLoginStreamsAndCommandsReachBothParties() {
        ZegoExpressEngine engine = ZegoExpressEngine.createEngine(new ZegoEngineProfile(), null);
        engine.setEventHandler(handler);
        ZegoRoomConfig roomConfig = new ZegoRoomConfig();
        roomConfig.isUserStatusNotify = true;
        roomConfig.token = "token";
        engine.logoutRoom();
        engine.loginRoom("r1", new ZegoUser("eve7"), roomConfig);
        assertEquals(Collections.singletonList("r1 CONNECTED"), drain());
        engine.startPublishingStream("r1_7");

        StandInFarEnd peer = new StandInFarEnd("eve42");
        peer.joinRoom("r1");
        peer.startPublishing("r1_42");
        assertEquals(List.of("user ADD eve42", "stream ADD r1_42 by eve42"), drain());

        engine.startPlayingStream("r1_42", new ZegoCanvas(null), new ZegoPlayerConfig());
        peer.enableCamera(false);
        assertEquals(List.of("camera r1_42 OPEN", "camera r1_42 DISABLE"), drain());

        int[] result = {-1, -1};
        engine.sendCustomCommand("r1", "hi", null, code -> result[0] = code);
        engine.sendCustomCommand("other", "lost", null, code -> result[1] = code);
        peer.sendCustomCommand("hello");
        assertEquals(Collections.singletonList("command hello from eve42"), drain());
        assertEquals(0, result[0]);
        assertEquals(ZegoExpressEngine.ERROR_NOT_IN_ROOM, result[1]);
        assertEquals(Collections.singletonList("hi"), peer.receivedCommands());

        peer.leaveRoom();
        assertEquals(List.of("stream DELETE r1_42 by eve42", "user DELETE eve42"), drain());
        engine.logoutRoom();
        assertEquals(Collections.singletonList("r1 DISCONNECTED"), drain());
    }
}
