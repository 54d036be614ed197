// Part of the stand-in for the NetEase IM SDK, written for this project (see README, "Stand-ins"):
// the in-memory state behind the services (accounts, messages, recent contacts, friends, profiles,
// chat rooms, observers). As the SDK keeps them on the device, the messages and recent contacts of
// the account logged in here are kept in the app's own storage too (SharedPreferences "nim_<account>")
// and read back when that account's data is first used in a new process. The app does not use this
// class; the backend replacement uses com.netease.nimlib.sdk.StandInServer.
package com.netease.nimlib.session;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StandInServer;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.misc.DirCacheFileType;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImStore {
    /** Failure codes: no account logged in; token or room entry refused; no such item. */
    public static final int CODE_NOT_LOGGED_IN = 401;
    public static final int CODE_REFUSED = 403;
    public static final int CODE_NOT_FOUND = 404;

    public static final Object LOCK = new Object();

    private static Handler main;
    private static Context appContext;

    // login
    public static String account;
    public static StatusCode status = StatusCode.UNLOGIN;
    public static final Map<String, String> tokens = new HashMap<>();
    public static String chattingAccount = "";
    public static boolean notificationsOn;
    public static StatusBarNotificationConfig statusBarConfig;

    // server side
    public static final Map<String, Profile> profiles = new HashMap<>();
    public static final List<IMMessage> outbox = new ArrayList<>();
    public static final Map<String, Box> boxes = new HashMap<>();
    public static final Map<String, Room> rooms = new HashMap<>();
    public static final Set<String> enteredRooms = new LinkedHashSet<>();
    public static MsgAttachmentParser customParser;
    public static StandInServer.SendHandler sendHandler;

    // observers
    public static final Observers<StatusCode> onlineStatus = new Observers<>();
    public static final Observers<List<IMMessage>> receive = new Observers<>();
    public static final Observers<IMMessage> msgStatus = new Observers<>();
    public static final Observers<RevokeMsgNotification> revoke = new Observers<>();
    public static final Observers<List<MessageReceipt>> receipt = new Observers<>();
    public static final Observers<List<RecentContact>> recent = new Observers<>();
    public static final Observers<RecentContact> recentDeleted = new Observers<>();
    public static final Observers<CustomNotification> customNotification = new Observers<>();
    public static final Observers<List<ChatRoomMessage>> roomReceive = new Observers<>();
    public static final Observers<ChatRoomStatusChangeData> roomStatus = new Observers<>();

    private ImStore() {
    }

    /** Runs r on the main thread, after the current work there. */
    public static void post(Runnable r) {
        synchronized (ImStore.class) {
            if (main == null) main = new Handler(Looper.getMainLooper());
        }
        main.post(r);
    }

    public static void rememberContext(Context context) {
        if (context != null && appContext == null) appContext = context.getApplicationContext();
    }

    /** The application context: one handed in by a media class, else the current application. */
    public static Context context() {
        if (appContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                appContext = (Context) app;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application context", e);
            }
        }
        return appContext;
    }

    /** The cache folder of one kind: <cache>/nim/<kind>. */
    public static File cacheDir(DirCacheFileType type) {
        File dir = new File(context().getCacheDir(), "nim/" + type.name().toLowerCase());
        dir.mkdirs();
        return dir;
    }

    /** The data of one account: its messages, conversations, pins, friends and known profiles. */
    public static final class Box {
        public final List<IMMessageImpl> messages = new ArrayList<>();
        public final Map<String, Recent> recents = new LinkedHashMap<>();
        public final Map<String, StickTopSessionInfo> stickTop = new LinkedHashMap<>();
        public final Map<String, Friend> friends = new LinkedHashMap<>();
        public final Map<String, NimUserInfo> userCache = new HashMap<>();
    }

    public static Box box(String owner) {
        Box box = boxes.get(owner);
        if (box == null) {
            box = new Box();
            boxes.put(owner, box);
        }
        if (owner.equals(account) && loaded.add(owner)) load(owner, box);
        return box;
    }

    /** Accounts whose kept messages and recent contacts were read back in this process. */
    private static final Set<String> loaded = new HashSet<>();

    private static SharedPreferences kept(String owner) {
        return context().getSharedPreferences("nim_" + owner, Context.MODE_PRIVATE);
    }

    /** Keeps the logged-in account's messages and recent contacts in the app's storage, as the SDK's local database does. */
    public static void persist() {
        if (account == null) return;
        Box box = box(account);
        try {
            JSONArray messages = new JSONArray();
            for (IMMessageImpl m : box.messages) {
                messages.put(new JSONObject().put("uuid", m.getUuid()).put("session", m.getSessionId())
                        .put("sessionType", m.getSessionType().name()).put("from", m.getFromAccount()).put("fromNick", m.getFromNick())
                        .put("type", m.getMsgType().getValue()).put("subtype", m.getSubtype()).put("content", m.getContent())
                        .put("attach", m.getAttachment() == null ? null : m.getAttachment().toJson(false)).put("time", m.getTime())
                        .put("direct", m.getDirect().name()).put("status", m.getStatus().name())
                        .put("callbackExtension", m.getCallbackExtension()).put("env", m.getEnv()).put("remoteRead", m.isRemoteRead())
                        .put("local", m.getLocalExtension() == null ? null : new JSONObject(m.getLocalExtension()))
                        .put("remote", m.getRemoteExtension() == null ? null : new JSONObject(m.getRemoteExtension())));
            }
            JSONArray recents = new JSONArray();
            for (Recent r : box.recents.values()) {
                recents.put(new JSONObject().put("contact", r.contactId).put("sessionType", r.sessionType.name())
                        .put("unread", r.unreadCount).put("time", r.time).put("type", r.msgType == null ? null : r.msgType.getValue())
                        .put("attach", r.attachment == null ? null : r.attachment.toJson(false)).put("content", r.content)
                        .put("message", r.recentMessageId));
            }
            kept(account).edit().putString("messages", messages.toString()).putString("recents", recents.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads back what persist() kept for owner, besides what this process already holds. */
    private static void load(String owner, Box box) {
        SharedPreferences kept = kept(owner);
        try {
            JSONArray messages = new JSONArray(kept.getString("messages", "[]"));
            List<IMMessageImpl> older = new ArrayList<>();
            for (int i = 0; i < messages.length(); i++) {
                JSONObject o = messages.getJSONObject(i);
                if (find(box, o.getString("uuid")) != null) continue;
                IMMessageImpl m = new IMMessageImpl();
                m.setUuid(o.getString("uuid"));
                m.setSessionId(o.getString("session"));
                m.setSessionType(SessionTypeEnum.valueOf(o.getString("sessionType")));
                m.setFromAccount(o.optString("from", null));
                m.setFromNick(o.optString("fromNick", null));
                m.setMsgType(o.getInt("type"));
                m.setSubtype(o.optInt("subtype"));
                m.setContent(o.optString("content", null));
                m.setAttachment(parseAttachment(m.getMsgType(), o.optString("attach", null)));
                m.setTime(o.getLong("time"));
                m.setDirect(MsgDirectionEnum.valueOf(o.getString("direct")));
                m.setStatus(MsgStatusEnum.valueOf(o.getString("status")));
                m.setCallbackExtension(o.optString("callbackExtension", ""));
                m.setEnv(o.optString("env", null));
                m.setRemoteRead(o.optBoolean("remoteRead"));
                m.setLocalExtension(toMap(o.optJSONObject("local")));
                m.setRemoteExtension(toMap(o.optJSONObject("remote")));
                older.add(m);
            }
            box.messages.addAll(0, older);
            JSONArray recents = new JSONArray(kept.getString("recents", "[]"));
            for (int i = 0; i < recents.length(); i++) {
                JSONObject o = recents.getJSONObject(i);
                if (box.recents.containsKey(o.getString("contact"))) continue;
                Recent r = new Recent(o.getString("contact"), SessionTypeEnum.valueOf(o.getString("sessionType")), o.getLong("time"));
                r.unreadCount = o.optInt("unread");
                r.msgType = o.has("type") ? MsgTypeEnum.typeOfValue(o.getInt("type")) : null;
                r.attachment = r.msgType == null ? null : parseAttachment(r.msgType, o.optString("attach", null));
                r.content = o.optString("content", null);
                r.recentMessageId = o.optString("message", null);
                box.recents.put(r.contactId, r);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        if (json == null) return null;
        Map<String, Object> map = new HashMap<>();
        for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value == JSONObject.NULL ? null : value);
        }
        return map;
    }

    /** The box of the logged-in account, or null. */
    public static Box myBox() {
        return account == null ? null : box(account);
    }

    /** A conversation row. */
    public static final class Recent implements RecentContact {
        final String contactId;
        final SessionTypeEnum sessionType;
        int unreadCount;
        long time;
        MsgTypeEnum msgType;
        MsgAttachment attachment;
        String content;
        String recentMessageId;

        public Recent(String contactId, SessionTypeEnum sessionType, long time) {
            this.contactId = contactId;
            this.sessionType = sessionType;
            this.time = time;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public int getUnreadCount() {
            return unreadCount;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public String getRecentMessageId() {
            return recentMessageId;
        }
    }

    public static void clearUnread(Recent recent) {
        recent.unreadCount = 0;
        persist();
    }

    /** A public profile, as the backend publishes it. */
    public static final class Profile implements NimUserInfo {
        final String name;
        final String avatar;
        final String extension;

        public Profile(String name, String avatar, String extension) {
            this.name = name;
            this.avatar = avatar;
            this.extension = extension;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }

        @Override
        public String getExtension() {
            return extension;
        }
    }

    /** A chat room: members (account to nick), the messages sent in it, the token it asks for. */
    public static final class Room {
        public final Map<String, String> members = new LinkedHashMap<>();
        public final List<ChatRoomMessage> messages = new ArrayList<>();
        public String token;
    }

    public static Room room(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room();
            rooms.put(roomId, room);
        }
        return room;
    }

    public static String nickOf(String account) {
        Profile profile = profiles.get(account);
        return profile != null && profile.name != null ? profile.name : account;
    }

    /**
     * Stores m for owner (replacing a message with the same uuid) and updates owner's recent
     * contact: newest message, time, and one more unread for an incoming message unless owner is
     * logged in here and has that conversation open. Recent-contact observers hear of it when
     * notify is set and owner is the logged-in account.
     */
    public static void store(String owner, IMMessageImpl m, boolean notify) {
        Box box = box(owner);
        for (int i = 0; i < box.messages.size(); i++) {
            if (box.messages.get(i).getUuid().equals(m.getUuid())) {
                box.messages.remove(i);
                break;
            }
        }
        box.messages.add(m);
        Recent r = box.recents.get(m.getSessionId());
        if (r == null) {
            r = new Recent(m.getSessionId(), m.getSessionType(), m.getTime());
            box.recents.put(m.getSessionId(), r);
        }
        r.time = m.getTime();
        r.msgType = m.getMsgType();
        r.attachment = m.getAttachment();
        r.content = m.getContent();
        r.recentMessageId = m.getUuid();
        boolean open = owner.equals(account) && m.getSessionId().equals(chattingAccount);
        if (m.getDirect() == MsgDirectionEnum.In && !open) r.unreadCount++;
        if (owner.equals(account)) persist();
        if (notify && owner.equals(account)) recent.notify(Collections.<RecentContact>singletonList(r));
    }

    /** Hands a copy of m (sent by its fromAccount) to the account it is addressed to. */
    public static IMMessageImpl deliver(IMMessageImpl m) {
        String to = m.getSessionId();
        IMMessageImpl copy = m.copyFor(MsgDirectionEnum.In, m.getFromAccount());
        boolean here = to.equals(account);
        store(to, copy, here);
        if (here) receive.notify(Collections.<IMMessage>singletonList(copy));
        if (here && notificationsOn) post(() -> notifyStatusBar(copy));
        return copy;
    }

    /**
     * As the SDK does while notifications are on: a status-bar notification of an incoming message
     * from its sender (name, message text), with the ring and vibration of the last config, on the
     * app's notification channel, opening the app's launcher activity when tapped.
     */
    private static void notifyStatusBar(IMMessageImpl m) {
        Context c = context();
        NotificationManager manager = c.getSystemService(NotificationManager.class);
        List<NotificationChannel> channels = manager.getNotificationChannels();
        StatusBarNotificationConfig config = statusBarConfig != null ? statusBarConfig : new StatusBarNotificationConfig();
        Intent open = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        String text = m.getContent() != null && !m.getContent().isEmpty() ? m.getContent()
                : m.getMsgType() == MsgTypeEnum.image ? "[Picture]" : m.getMsgType() == MsgTypeEnum.audio ? "[Voice]" : "[Gift]";
        Notification n = new Notification.Builder(c, channels.isEmpty() ? "nim" : channels.get(0).getId())
                .setSmallIcon(c.getApplicationInfo().icon)
                .setContentTitle(nickOf(m.getFromAccount()))
                .setContentText(text)
                .setDefaults((config.ring ? Notification.DEFAULT_SOUND : 0) | (config.vibrate ? Notification.DEFAULT_VIBRATE : 0))
                .setContentIntent(PendingIntent.getActivity(c, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        manager.notify(m.getFromAccount(), 0, n);
    }

    /** The notice (id 301, opeNick) that account entered the room, to the room's members here. */
    public static void roomNotice(String roomId, String account, String nick) {
        ChatRoomMessage m = new ChatRoomMessage();
        m.setSessionId(roomId);
        m.setFromAccount(account);
        m.setMsgType(MsgTypeEnum.notification.getValue());
        try {
            JSONObject data = new JSONObject().put("opeNick", nick).put("tarNick", new JSONArray().put(nick));
            m.setAttachStr(new JSONObject().put("id", 301).put("data", data).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        m.setTime(System.currentTimeMillis());
        m.setDirect(MsgDirectionEnum.In);
        postRoomMessage(m);
    }

    /** Keeps a room message and hands it to the room observers when the room is entered here. */
    public static void postRoomMessage(ChatRoomMessage m) {
        room(m.getSessionId()).messages.add(m);
        if (enteredRooms.contains(m.getSessionId())) {
            roomReceive.notify(Collections.singletonList(m));
        }
    }

    /** The attachment that a JSON text stands for, by message type; custom ones go to the parser. */
    public static MsgAttachment parseAttachment(MsgTypeEnum type, String json) {
        if (json == null) return null;
        switch (type) {
            case image:
                return new ImageAttachment().fromJson(json);
            case audio:
                return new AudioAttachment().fromJson(json);
            case custom:
                return customParser == null ? null : customParser.parse(json);
            // Any other type, such as video, file or location, gives null here, while the SDK
            // gives messages of those types their own attachment classes.
            default:
                return null;
        }
    }

    /** Stored messages of owner in one conversation, oldest first. */
    public static List<IMMessageImpl> history(String owner, String sessionId) {
        List<IMMessageImpl> list = new ArrayList<>();
        for (IMMessageImpl m : box(owner).messages) {
            if (m.getSessionId().equals(sessionId)) list.add(m);
        }
        Collections.sort(list, (a, b) -> Long.compare(a.getTime(), b.getTime()));
        return list;
    }

    public static IMMessageImpl find(Box box, String uuid) {
        for (IMMessageImpl m : box.messages) {
            if (m.getUuid().equals(uuid)) return m;
        }
        return null;
    }

    /** Wipes every account, message, room and observer: the backend's fresh start. */
    public static void reset() {
        synchronized (LOCK) {
            account = null;
            status = StatusCode.UNLOGIN;
            chattingAccount = "";
            tokens.clear();
            profiles.clear();
            outbox.clear();
            boxes.clear();
            loaded.clear();
            rooms.clear();
            enteredRooms.clear();
            customParser = null;
            sendHandler = null;
            for (Observers<?> o : new Observers<?>[]{onlineStatus, receive, msgStatus, revoke, receipt, recent,
                    recentDeleted, customNotification, roomReceive, roomStatus}) {
                o.list.clear();
            }
        }
    }

    /** The observers of one kind of event; events reach them on the main thread. */
    public static final class Observers<T> {
        final List<Observer<T>> list = new CopyOnWriteArrayList<>();

        public void observe(Observer<T> observer, boolean register) {
            if (!register) {
                list.remove(observer);
            } else if (!list.contains(observer)) {
                list.add(observer);
            }
        }

        public void notify(T event) {
            post(() -> {
                for (Observer<T> o : list) o.onEvent(event);
            });
        }
    }

    /** A result made now and answered on the main thread once a callback is set. */
    public static final class Future<T> implements InvocationFuture<T> {
        private boolean done;
        private T result;
        private int code = 200;
        private Throwable error;
        private RequestCallback<? super T> callback;

        public static <T> Future<T> success(T result) {
            Future<T> f = new Future<>();
            f.complete(result, 200, null);
            return f;
        }

        public static <T> Future<T> failure(int code) {
            Future<T> f = new Future<>();
            f.complete(null, code, null);
            return f;
        }

        public void complete(T result, int code, Throwable error) {
            synchronized (this) {
                this.done = true;
                this.result = result;
                this.code = code;
                this.error = error;
            }
            answer();
        }

        @Override
        public void setCallback(RequestCallback<? super T> callback) {
            synchronized (this) {
                this.callback = callback;
            }
            answer();
        }

        private void answer() {
            final RequestCallback<? super T> cb;
            synchronized (this) {
                if (!done || callback == null) return;
                cb = callback;
                callback = null;
            }
            post(() -> {
                if (error != null) cb.onException(error);
                else if (code == 200) cb.onSuccess(result);
                else cb.onFailed(code);
            });
        }
    }
}
