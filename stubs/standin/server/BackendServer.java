// Stand-in for the app's server, written for this project: an HTTP and websocket server on
// loopback (okhttp3 MockWebServer) that keeps real state while it runs. Start it with start() or
// run main; the app's base URL is what start() returns.
package standin.server;

import com.google.gson.JsonArray;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;
import okhttp3.mockwebserver.MockWebServer;

public final class BackendServer {
    /**
     * Delivers an IM message from one account to another. The IM stand-in hooks in here; until it
     * does, the message goes to the receiver's websocket as an `im/p2p/msg/insert` frame.
     * The same hook carries what the IM and RTC stand-ins must know of the server's doings: the IM
     * token handed out at a login, users' profiles, and the other party of a call or live stream
     * joining (publishing) and leaving its room.
     */
    public interface ImRelay {
        void deliver(long fromUserId, long toUserId, String text);

        default void imToken(long userId, String token) {}

        default void profile(long userId, String nickname, String avatar) {}

        default void join(long userId, String roomId, String streamId) {}

        default void leave(long userId, String roomId) {}

        default void roomMessage(long userId, String nickname, String roomId, String attachJson) {}

        default void kickOut(long userId) {}

        default void notify(long fromUserId, long toUserId, String content, String apnsText) {}

        /** A custom message (the app's GiftAttachment JSON) in the conversation of the two, for both sides. */
        default void deliverCustom(long fromUserId, long toUserId, String attachJson) {}
    }

    private static volatile ImRelay imRelay;

    public static void setImRelay(ImRelay relay) { imRelay = relay; }

    /**
     * Calls to the relay wait here until the state's lock is let go (the stand-ins have locks of
     * their own, taken in the other order when the app sends), then run before the answer leaves.
     */
    private final java.util.concurrent.ConcurrentLinkedQueue<Runnable> relayed = new java.util.concurrent.ConcurrentLinkedQueue<>();

    private void relay(java.util.function.Consumer<ImRelay> call) {
        ImRelay relay = imRelay;
        if (relay != null) relayed.add(() -> call.accept(relay));
    }

    void flushRelay() {
        for (Runnable r; (r = relayed.poll()) != null; ) {
            try { r.run(); } catch (RuntimeException e) { e.printStackTrace(); }
        }
    }

    private static BackendServer running;
    private static File kept;

    /** Keeps the state in [file] between runs: start() reads it when it is there, save() writes it. */
    public static void keepStateIn(File file) { kept = file; }

    /** Writes the running server's state to the file of keepStateIn. */
    public static synchronized void save() throws IOException {
        if (running == null || kept == null) return;
        String text;
        synchronized (running.state) { text = running.state.save(); }
        kept.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(kept.toPath(), text);
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<Long, List<WebSocket>> sockets = new HashMap<>();
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-server-timer");
        t.setDaemon(true);
        return t;
    });
    State state;

    /** The app's one server setting (app.config.ConfigStore reads it once, when it loads). */
    public static final String SERVER_URL_PROPERTY = "app.server.url";

    /**
     * Starts the server where the app's server setting points (a loopback URL with a port), or, when
     * the setting is not given, on a free loopback port, and sets the setting to it (so start this
     * before the app's classes load). Returns the base URL (ends with '/').
     */
    public static String start() throws IOException {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        int port = 0;
        if (url != null) {
            java.net.URI u = java.net.URI.create(url);
            if (u.getHost() == null || !InetAddress.getByName(u.getHost()).isLoopbackAddress() || u.getPort() <= 0)
                throw new IOException(SERVER_URL_PROPERTY + "=" + url + " is no loopback URL with a port");
            port = u.getPort();
        }
        String base = start(port);
        if (url == null) System.setProperty(SERVER_URL_PROPERTY, base);
        return base;
    }

    public static synchronized String start(int port) throws IOException {
        if (running == null) {
            if (imRelay == null && StandInRelay.available()) imRelay = new StandInRelay();
            BackendServer s = new BackendServer();
            s.server.start(InetAddress.getLoopbackAddress(), port);
            s.state = kept != null && kept.isFile() ? State.load(Files.readString(kept.toPath()), s.baseUrl()) : new State(s.baseUrl());
            s.server.setDispatcher(new Routes(s));
            s.state.users.forEach((id, u) -> s.profile(id, u));
            s.state.imTokens.forEach((id, t) -> s.relay(re -> re.imToken(id, t)));
            s.flushRelay();
            running = s;
        }
        return running.baseUrl();
    }

    public static synchronized void stop() throws IOException {
        if (running != null) {
            running.timer.shutdownNow();
            running.server.shutdown();
            running = null;
        }
    }

    public static synchronized BackendServer get() { return running; }

    /** What the server recorded ({key, value, at}: the analytics SDK's uploads as "sdk/events", reports), oldest first. */
    public List<com.google.gson.JsonObject> events() {
        synchronized (state) { return new ArrayList<>(state.events); }
    }

    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort() + "/";
    }

    synchronized void open(long uid, WebSocket ws) { sockets.computeIfAbsent(uid, k -> new ArrayList<>()).add(ws); }

    synchronized void closed(long uid, WebSocket ws) {
        List<WebSocket> l = sockets.get(uid);
        if (l != null) l.remove(ws);
    }

    /** Sends one frame `[{tp:1, body:{type, data}}]` to every open socket of [uid]; false if none. */
    public synchronized boolean push(long uid, String type, Object data) {
        List<WebSocket> l = sockets.get(uid);
        if (l == null || l.isEmpty()) return false;
        JsonArray frame = new JsonArray();
        frame.add(Json.obj("tp", 1, "body", Json.obj("type", type, "data", data)));
        String text = Json.GSON.toJson(frame);
        for (WebSocket ws : l) ws.send(text);
        return true;
    }

    synchronized void pushAll(String type, Object data) {
        for (Long uid : new ArrayList<>(sockets.keySet())) push(uid, type, data);
    }

    /** False when [to] blocked [from] (or the other way round): nothing is delivered. */
    boolean deliverIm(long from, long to, String text) {
        if (state.blocked(from, to)) return false;
        ImRelay relay = imRelay;
        if (relay != null) relay(re -> re.deliver(from, to, text));
        else push(to, "im/p2p/msg/insert", Json.obj("bodyString", text, "type", "text", "from", from, "to", to,
                "ts", System.currentTimeMillis(), "subType", 0));
        return true;
    }

    /**
     * A custom message `{type, data}` (a gift, a call's record) from [from] to [to], for both sides of
     * their conversation; without the relay it goes to both users' websockets as `im/p2p/msg/insert`.
     */
    void deliverCustom(long from, long to, com.google.gson.JsonObject attach) {
        String json = Json.GSON.toJson(attach);
        if (imRelay != null) relay(re -> re.deliverCustom(from, to, json));
        else for (long uid : new long[]{from, to})
            push(uid, "im/p2p/msg/insert", Json.obj("bodyString", json, "type", "custom", "from", from, "to", to,
                    "ts", System.currentTimeMillis(), "subType", attach.get("type").getAsInt()));
    }

    /**
     * Runs alone: `java … standin.server.BackendServer [port]` (without a port: where app.server.url
     * points, else a free port); prints the base URL and phone codes.
     */
    public static void main(String[] args) throws Exception {
        String url = args.length > 0 ? start(Integer.parseInt(args[0])) : start();
        System.out.println("stand-in server at " + url);
        Thread.currentThread().join();
    }

    void later(long ms, Runnable r) {
        timer.schedule(() -> {
            synchronized (state) { r.run(); }
            flushRelay();
        }, ms, TimeUnit.MILLISECONDS);
    }

    void imToken(long uid, String token) {
        state.imTokens.put(uid, token);
        relay(re -> re.imToken(uid, token));
    }

    void profile(long uid, com.google.gson.JsonObject u) {
        String nick = Json.str(u, "nickname", ""), avatar = Json.str(u, "avatar", "");
        relay(re -> re.profile(uid, nick, avatar));
    }

    /** The seeded user [uid] joins [roomId] and publishes [streamId] (a call's far end, a live anchor). */
    void farEndJoin(long uid, String roomId, String streamId) { relay(re -> re.join(uid, roomId, streamId)); }

    void farEndLeave(long uid, String roomId) { relay(re -> re.leave(uid, roomId)); }

    /** A custom message (attachment [attach]) from the seeded user [uid] in the chat room [roomId]. */
    void roomMessage(long uid, String roomId, com.google.gson.JsonObject attach) {
        String nick = Json.str(state.users.get(uid), "nickname", ""), json = Json.GSON.toJson(attach);
        relay(re -> re.roomMessage(uid, nick, roomId, json));
    }

    void kickOut(long uid) { relay(re -> re.kickOut(uid)); }

    void notify(long from, long to, String content, String apnsText) { relay(re -> re.notify(from, to, content, apnsText)); }
}
