// Stand-in for the app's server, written for this project: the relay that start() installs when the
// IM and RTC stand-ins can run (an Android runtime, such as Robolectric's, is in this JVM). Another
// account's messages reach the app through the IM stand-in's receive observers, IM tokens and
// profiles are what it checks and shows, and the other party of a call or live stream is a far end
// in the RTC stand-in's rooms. Messages the app sends are judged here: to a user who blocked the app's
// user, or whom it blocked, they are not delivered.
package standin.server;

import com.netease.nimlib.sdk.StandInServer;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import im.zego.zegoexpress.StandInFarEnd;

import java.util.HashMap;
import java.util.Map;

final class StandInRelay implements BackendServer.ImRelay {
    private final Map<String, StandInFarEnd> farEnds = new HashMap<>(); // roomId/user → far end

    StandInRelay() {
        StandInServer.setSendHandler(message -> {
            BackendServer srv = BackendServer.get();
            long from = id(message.getFromAccount()), to = id(message.getSessionId());
            if (srv == null || from < 0 || to < 0) return null;
            synchronized (srv.state) {
                if (srv.state.blocked(from, to))
                    return new StandInServer.Verdict(false, Json.envelope(403, "you can't message this user", null));
                srv.state.imSent.add(Json.obj("from", from, "to", to, "type", String.valueOf(message.getMsgType()),
                        "content", message.getContent(), "at", State.now()));
            }
            return new StandInServer.Verdict(true, Json.envelope(200, "", null)); // accepted, with no note for the chat to show
        });
    }

    /** Whether the IM stand-in can deliver here: it posts to Android's main Looper. */
    static boolean available() {
        try {
            return Class.forName("android.os.Looper").getMethod("getMainLooper").invoke(null) != null;
        } catch (Throwable t) {
            return false;
        }
    }

    private static String account(long userId) { return "eve" + userId; }

    private static long id(String account) {
        try {
            return account != null && account.startsWith("eve") ? Long.parseLong(account.substring(3)) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void deliver(long fromUserId, long toUserId, String text) {
        StandInServer.deliverMessage(account(fromUserId), account(toUserId), MsgTypeEnum.text, text, null);
    }

    @Override
    public void deliverCustom(long fromUserId, long toUserId, String attachJson) {
        StandInServer.deliverFromServer(account(fromUserId), account(toUserId), MsgTypeEnum.custom, attachJson);
    }

    @Override
    public void imToken(long userId, String token) { StandInServer.setToken(account(userId), token); }

    @Override
    public void profile(long userId, String nickname, String avatar) {
        StandInServer.setUserInfo(account(userId), nickname, avatar, null);
    }

    @Override
    public synchronized void join(long userId, String roomId, String streamId) {
        StandInFarEnd peer = farEnds.computeIfAbsent(roomId + "/" + userId, k -> new StandInFarEnd(account(userId)));
        peer.joinRoom(roomId);
        peer.startPublishing(streamId);
    }

    @Override
    public void roomMessage(long userId, String nickname, String roomId, String attachJson) {
        StandInServer.sendChatRoomMessage(roomId, account(userId), nickname, MsgTypeEnum.custom, null, attachJson);
    }

    @Override
    public void kickOut(long userId) { StandInServer.kickOut(account(userId)); }

    @Override
    public void notify(long fromUserId, long toUserId, String content, String apnsText) {
        StandInServer.deliverCustomNotification(account(fromUserId), account(toUserId), content, apnsText);
    }

    @Override
    public synchronized void leave(long userId, String roomId) {
        StandInFarEnd peer = farEnds.remove(roomId + "/" + userId);
        if (peer != null) peer.leaveRoom();
    }
}
