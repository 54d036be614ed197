// Stand-in for the Zego Express RTC SDK's ZegoExpressEngine, written for this project from its callers
// (no registry serves the SDK). No camera, microphone, network or renderer: rooms, streams and custom
// commands live in this process (StandInRooms) and reach the other party there, which is another engine
// or a StandInFarEnd; previews and played streams draw nothing. Events reach the event handler on the
// main thread.
package im.zego.zegoexpress;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoCustomCommandCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.constants.ZegoVideoCodecID;
import im.zego.zegoexpress.constants.ZegoVideoConfigPreset;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ZegoExpressEngine {

    /** Error code of sendCustomCommand when the engine is not in the given room. */
    static final int ERROR_NOT_IN_ROOM = 1;

    private static ZegoExpressEngine engine;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile IZegoEventHandler eventHandler;
    private String roomID;
    private ZegoUser user;
    private boolean notifiesUsers;
    private String publishedStreamID;
    private boolean cameraOn = true;
    private boolean microphoneMuted;
    private ZegoVideoConfig videoConfig = new ZegoVideoConfig(ZegoVideoConfigPreset.PRESET_540P);

    private final StandInRooms.Member member = new StandInRooms.Member() {
        @Override
        public ZegoUser user() {
            return user;
        }

        @Override
        public boolean notifiesUsers() {
            return notifiesUsers;
        }

        @Override
        public void onStreams(final String roomID, final ZegoUpdateType type, final ArrayList<ZegoStream> streams) {
            post(new Event() {
                void deliver(IZegoEventHandler handler) {
                    handler.onRoomStreamUpdate(roomID, type, streams, new JSONObject());
                }
            });
        }

        @Override
        public void onUsers(final String roomID, final ZegoUpdateType type, final ArrayList<ZegoUser> users) {
            post(new Event() {
                void deliver(IZegoEventHandler handler) {
                    handler.onRoomUserUpdate(roomID, type, users);
                }
            });
        }

        @Override
        public void onCommand(final String roomID, final ZegoUser fromUser, final String command) {
            post(new Event() {
                void deliver(IZegoEventHandler handler) {
                    handler.onIMRecvCustomCommand(roomID, fromUser, command);
                }
            });
        }

        @Override
        public void onCameraState(final String streamID, final ZegoRemoteDeviceState state) {
            post(new Event() {
                void deliver(IZegoEventHandler handler) {
                    handler.onRemoteCameraStateUpdate(streamID, state);
                }
            });
        }
    };

    private ZegoExpressEngine() {
    }

    /** Creates the process's engine; getEngine() returns it from then on. */
    public static synchronized ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        // The profile is ignored here, unlike the SDK, which needs its app ID and sign to reach
        // Zego's servers.
        engine = new ZegoExpressEngine();
        engine.eventHandler = eventHandler;
        return engine;
    }

    /** The engine that createEngine made, or null before. */
    public static synchronized ZegoExpressEngine getEngine() {
        return engine;
    }

    public void setEventHandler(IZegoEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /** Joins the room as the user; reports CONNECTING and CONNECTED, then the users and streams already there. */
    public synchronized void loginRoom(final String roomID, ZegoUser user, ZegoRoomConfig config) {
        logoutRoom();
        this.roomID = roomID;
        this.user = user;
        notifiesUsers = config != null && config.isUserStatusNotify;
        post(new Event() {
            void deliver(IZegoEventHandler handler) {
                handler.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTING, 0, new JSONObject());
                handler.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, new JSONObject());
            }
        });
        StandInRooms.join(roomID, member, cameraOn);
    }

    /** Leaves the room (stopping what it publishes and plays) and reports DISCONNECTED; nothing when in none. */
    public synchronized void logoutRoom() {
        final String left = roomID;
        if (left == null) {
            return;
        }
        StandInRooms.leave(left, member);
        roomID = null;
        publishedStreamID = null;
        post(new Event() {
            void deliver(IZegoEventHandler handler) {
                handler.onRoomStateUpdate(left, ZegoRoomState.DISCONNECTED, 0, new JSONObject());
            }
        });
    }

    /** Announces the stream to the others in the room. Outside a room nothing is published. */
    public synchronized void startPublishingStream(String streamID) {
        if (StandInRooms.publish(roomID, member, streamID)) {
            publishedStreamID = streamID;
        }
    }

    public synchronized void stopPublishingStream() {
        if (publishedStreamID != null) {
            StandInRooms.stopPublishing(roomID, member);
            publishedStreamID = null;
        }
    }

    /** Plays a stream of the room: its publisher's camera state is reported; the canvas stays blank. */
    public synchronized void startPlayingStream(String streamID, ZegoCanvas canvas, ZegoPlayerConfig config) {
        if (roomID != null && streamID != null) {
            StandInRooms.play(roomID, member, streamID);
        }
    }

    /** There is no camera image here: the canvas stays blank. */
    public void startPreview(ZegoCanvas canvas) {
    }

    public void stopPreview() {
    }

    /** Turns the camera on or off; those who play this engine's stream are told. */
    public synchronized void enableCamera(boolean enable) {
        cameraOn = enable;
        if (roomID != null) {
            StandInRooms.setCamera(roomID, member, enable);
        }
    }

    /** No camera to switch here. */
    public void useFrontCamera(boolean enable) {
    }

    public synchronized void muteMicrophone(boolean mute) {
        // Only recorded for isMicrophoneMuted; no state reaches the other members, whereas the SDK
        // tells those who play this stream through onRemoteMicStateUpdate.
        microphoneMuted = mute;
    }

    public synchronized boolean isMicrophoneMuted() {
        return microphoneMuted;
    }

    /** No loudspeaker here. */
    public void muteSpeaker(boolean mute) {
    }

    /**
     * Sends a command to the other users of the room (to those in toUserList when it is not null or
     * empty); the callback gets 0 on the main thread, or an error code when the engine is not in that room.
     */
    public synchronized void sendCustomCommand(String roomID, String command, ArrayList<ZegoUser> toUserList, final IZegoCustomCommandCallback callback) {
        final boolean sent = roomID != null && roomID.equals(this.roomID)
                && StandInRooms.sendCommand(roomID, member, command, toUserList);
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    // Every failure gives ERROR_NOT_IN_ROOM, a code of this stub's own rather than
                    // one of the SDK's error codes.
                    callback.onCustomCommandSent(sent ? 0 : ERROR_NOT_IN_ROOM);
                }
            });
        }
    }

    /** Nothing is encoded here. */
    public void setAudioConfig(ZegoAudioConfig config) {
    }

    public synchronized void setVideoConfig(ZegoVideoConfig config) {
        // Only kept for getVideoConfig: nothing is encoded, so unlike the SDK it changes nothing
        // that the other party receives.
        videoConfig = config;
    }

    public synchronized ZegoVideoConfig getVideoConfig() {
        return videoConfig;
    }

    /** Nothing is sent over a network here, so there is no traffic to control. */
    public void setMinVideoFpsForTrafficControl(int fps, ZegoPublishChannel channel) {
    }

    /** Nothing is sent over a network here, so there is no traffic to control. */
    public void enableTrafficControl(boolean enable, int property) {
    }

    /** Nothing is decoded here. */
    public void enableHardwareDecoder(boolean enable) {
    }

    /** Nothing is encoded here. */
    public void enableHardwareEncoder(boolean enable) {
    }

    /** Whether the device has a decoder for the codec. */
    public boolean isVideoDecoderSupported(ZegoVideoCodecID codecID) {
        return hasCodec(codecID, false);
    }

    /** Whether the device has an encoder for the codec. */
    public boolean isVideoEncoderSupported(ZegoVideoCodecID codecID) {
        return hasCodec(codecID, true);
    }

    private static boolean hasCodec(ZegoVideoCodecID codecID, boolean encoder) {
        String mime = codecID == ZegoVideoCodecID.H265 ? "video/hevc" : "video/avc";
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder() != encoder) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return true;
                }
            }
        }
        return false;
    }

    private abstract static class Event {
        abstract void deliver(IZegoEventHandler handler);
    }

    /** Hands the event to the handler that is set when it runs on the main thread. */
    private void post(final Event event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                IZegoEventHandler handler = eventHandler;
                if (handler != null) {
                    event.deliver(handler);
                }
            }
        });
    }
}
