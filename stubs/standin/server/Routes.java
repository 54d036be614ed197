// Stand-in for the app's server, written for this project: the dispatcher with its route table.
// Every answer is computed from the request and the State; errors carry the codes the app handles
// (401 unknown token, 4003 not enough coins, 5001 limit, 402 AI needs coins).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

final class Routes extends Dispatcher {
    static final int PAGE = 10;
    static final String ALBUM = "cloud/v1/user/paid/album/";

    static final class ApiError extends RuntimeException {
        final int code, http;

        ApiError(int code, String msg, int http) { super(msg); this.code = code; this.http = http; }
    }

    static ApiError err(int code, String msg) { return new ApiError(code, msg, 400); }

    /** One request: query, form/multipart/JSON fields, and the account its token names. */
    final class Req {
        final RecordedRequest raw;
        final String body;
        final Map<String, String> fields = new HashMap<>();
        final List<String> args = new ArrayList<>(); // the {} parts of a path pattern
        JsonObject json = new JsonObject();
        long me;
        State.Acct acct;

        Req(RecordedRequest raw) {
            this.raw = raw;
            body = raw.getBody().clone().readUtf8();
            String type = String.valueOf(raw.getHeader("Content-Type"));
            if (type.startsWith("application/json") || body.trim().startsWith("{") || body.trim().startsWith("[")) { // AI send has no content type
                JsonElement e = Json.parse(body);
                if (e.isJsonObject()) json = e.getAsJsonObject();
            } else if (type.startsWith("multipart/")) {
                for (String part : body.split("--" + type.replaceAll(".*boundary=", ""))) {
                    int n = part.indexOf("name=\""), v = part.indexOf("\r\n\r\n");
                    if (n >= 0 && v > n) fields.put(part.substring(n + 6, part.indexOf('"', n + 6)), part.substring(v + 4).trim());
                }
            } else try { fields.putAll(form(body)); } catch (IllegalArgumentException rawFile) { /* a file's bytes are no form */ }
        }

        String q(String k) {
            String v = raw.getRequestUrl().queryParameter(k);
            if (v == null) v = fields.get(k);
            if (v == null && json.has(k) && !json.get(k).isJsonNull()) v = json.get(k).getAsString();
            return v;
        }

        String q(String k, String def) { String v = q(k); return v == null || v.isEmpty() ? def : v; }

        long n(String k, long def) {
            try { return Long.parseLong(q(k, String.valueOf(def))); } catch (NumberFormatException e) { return def; }
        }

        int offset() { return (int) n("offset", 0); }
    }

    interface Handler { Object handle(Req r); }

    private static final byte[] PIXEL = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOYN28HAAPSAfVX7QJxAAAAAElFTkSuQmCC");
    /** A chat picture: 240x180, one plain teal (a placeholder that shows at a picture's size). */
    private static final byte[] PHOTO = photo(240, 180);

    private static byte[] photo(int w, int h) {
        java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) im.setRGB(x, y, 0x00897B);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try { javax.imageio.ImageIO.write(im, "png", out); } catch (java.io.IOException e) { throw new RuntimeException(e); }
        return out.toByteArray();
    }

    /** A WAV file: 8 kHz, 8-bit mono, 8000 samples of silence (128). */
    private static final byte[] SILENCE = wav(8000);

    private static byte[] wav(int n) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        while (b.hasRemaining()) b.put((byte) 128);
        return b.array();
    }

    private final BackendServer srv;
    private final State st;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<Pattern, Handler> patterns = new LinkedHashMap<>();
    private final Set<Handler> openHandlers = new java.util.HashSet<>();
    private final Set<String> open = Set.of("POST login/device", "POST login/phone", "GET system/config",
            "PUT file/upload", "GET file", "POST client/event/push", "POST standin/act", "GET standin/page",
            "GET standin/img");

    Routes(BackendServer srv) {
        this.srv = srv;
        this.st = srv.state;
        account();
        social();
        home();
        wallet();
        calls();
        live();
        common();
        appHttp();
        analytics();
        on("POST", "standin/act", this::act);
        for (JsonObject live : st.lives.values())
            srv.farEndJoin(live.get("userId").getAsLong(), live.get("roomId").getAsString(), live.get("streamId").getAsString());
    }

    private void on(String method, String path, Handler h) { routes.put(method + " " + path, h); }

    /**
     * A route for any method (the app.http callers choose theirs at run time); "{n}" in the path
     * matches a number, "{}" any one segment, "{*}" the rest of the path, all handed to the handler in Req.args.
     */
    private void any(String path, Handler h) {
        if (path.contains("{"))
            patterns.put(Pattern.compile("[A-Z]+ " + path.replace("{n}", "(\\d+)").replace("{}", "([^/]+)").replace("{*}", "(.+)")), h);
        else for (String m : new String[]{"GET", "POST", "PUT", "DELETE"}) routes.putIfAbsent(m + " " + path, h);
    }

    /** Like any, for a route that answers without a token too (r.me stays 0 then). */
    private void anyOpen(String path, Handler h) {
        openHandlers.add(h);
        any(path, h);
    }

    private Req optAuth(Req r) {
        try { return auth(r); } catch (ApiError e) { return r; }
    }

    static Map<String, String> form(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
        return m;
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        try {
            return handle(request);
        } finally {
            srv.flushRelay();
        }
    }

    private MockResponse handle(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().substring(1);
        String key = request.getMethod() + " " + path;
        synchronized (st) {
            try {
                Req r = new Req(request);
                if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) return upgrade(auth(r));
                Handler h = routes.get(key);
                if (h == null)
                    for (Map.Entry<Pattern, Handler> e : patterns.entrySet()) {
                        Matcher m = e.getKey().matcher(key);
                        if (!m.matches()) continue;
                        h = e.getValue();
                        for (int i = 1; i <= m.groupCount(); i++) r.args.add(dec(m.group(i)));
                        break;
                    }
                if (h == null && (path.startsWith("standin/pay/") || path.startsWith("standin/page/") || path.startsWith("standin/game"))) h = routes.get("GET standin/page");
                if (h == null && path.startsWith("standin/img/")) h = routes.get("GET standin/img");
                if (h == null && path.startsWith("standin/audio/")) h = routes.get("GET standin/audio");
                if (h == null && path.startsWith("standin/video/") && path.endsWith("_snapshot.webp")) h = routes.get("GET standin/img"); // a video's cover
                if (h == null && path.startsWith("standin/video/")) h = routes.get("GET standin/video");
                if (h == null) throw new ApiError(404, "no route " + key, 404);
                if (!open.contains(key) && !openHandlers.contains(h) && !path.startsWith("standin/")) auth(r);
                Object data = h.handle(r);
                if (data instanceof MockResponse) return (MockResponse) data;
                return json(200, Json.envelope(200, "success", data));
            } catch (ApiError e) {
                return json(e.http, Json.envelope(e.code, e.getMessage(), null));
            } catch (RuntimeException e) {
                e.printStackTrace();
                return json(500, Json.envelope(500, String.valueOf(e), null));
            }
        }
    }

    private static MockResponse json(int http, String body) {
        return new MockResponse().setResponseCode(http).setHeader("Content-Type", "application/json;charset=utf-8").setBody(body);
    }

    private Req auth(Req r) {
        String h = r.raw.getHeader("Authorization");
        Long uid = h == null || !h.startsWith("Bearer ") ? null : st.tokens.get(h.substring(7).trim());
        if (uid == null || !st.accts.containsKey(uid)) throw new ApiError(401, "token invalid, please log in again", 401);
        r.me = uid;
        r.acct = st.accts.get(uid);
        return r;
    }

    // ---- websocket ----

    private MockResponse upgrade(Req r) {
        long uid = r.me;
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override public void onOpen(WebSocket ws, Response response) {
                srv.open(uid, ws);
                synchronized (st) { checkInDue(uid); }
            }

            @Override public void onMessage(WebSocket ws, String text) { fromApp(ws, uid, text); }

            @Override public void onMessage(WebSocket ws, ByteString bytes) { fromApp(ws, uid, bytes.utf8()); }

            @Override public void onClosing(WebSocket ws, int code, String reason) { srv.closed(uid, ws); ws.close(1000, null); }

            @Override public void onFailure(WebSocket ws, Throwable t, Response response) { srv.closed(uid, ws); }
        });
    }

    /**
     * Frames from the app: `{ts, tp:10, id, body:{path}}`; "active/on|off" sets the user's presence.
     * The reply `[{tp:11, id, body:{code, msg, data}}]` carries the request's id.
     */
    private void fromApp(WebSocket ws, long uid, String text) {
        synchronized (st) {
            try {
                JsonObject frame = Json.parse(text).getAsJsonObject(), body = frame.getAsJsonObject("body");
                String path = body == null ? "" : Json.str(body, "path", "");
                boolean known = path.equals("active/on") || path.equals("active/off");
                if (known) st.users.get(uid).addProperty("active", path.equals("active/on") ? 1 : 0);
                if (path.equals("active/on")) checkInDue(uid); // the app is up again (as on connecting)
                JsonArray reply = new JsonArray();
                reply.add(Json.obj("tp", 11, "id", Json.str(frame, "id", null), "body", known
                        ? Json.obj("code", 200, "msg", "success", "data", null) : Json.obj("code", 404, "msg", "no route " + path, "data", null)));
                if (frame.has("id")) ws.send(Json.GSON.toJson(reply));
            } catch (RuntimeException ignored) {
                // not a request frame; nothing to do
            }
        }
    }

    /** A recharged account that has not checked in on the server's day is asked to (checkIn/payUser/start). */
    private void checkInDue(long uid) {
        State.Acct a = st.accts.get(uid);
        if (a != null && a.recharged && !a.rechargeSignDays.contains(st.today())) srv.push(uid, "checkIn/payUser/start", new JsonObject());
    }

    // ---- login, own profile, settings ----

    private void account() {
        Handler deviceLogin = r -> {
            String payload = r.raw.getHeader("Eve-Payload");
            String device = payload == null ? null : form(payload).get("deviceId");
            if (device == null || device.isEmpty()) throw err(400, "Eve-Payload has no deviceId");
            Long uid = st.devices.get(device);
            if (uid == null || !st.accts.containsKey(uid)) st.devices.put(device, uid = st.newAccount().id);
            return login(uid);
        };
        on("POST", "login/device", deviceLogin);
        // app.http's form (LoginForPhoneModel): the encrypted body rides as the rest of the path
        anyOpen("login/device/{*}", deviceLogin);
        // phone: first call (no code) prints a code; second call with it logs in
        on("POST", "login/phone", r -> {
            String phone = r.q("phone", ""), code = r.q("code", "");
            if (phone.isEmpty()) throw err(400, "phone required");
            if (code.isEmpty()) {
                String c = String.valueOf(100000 + Math.floorMod((phone + st.nextId).hashCode(), 900000));
                st.phoneCodes.put(phone, c);
                System.out.println("stand-in server: code for " + phone + " is " + c);
                return Json.obj("sent", true);
            }
            if (!code.equals(st.phoneCodes.remove(phone))) throw err(400, "wrong verification code");
            Long uid = st.devices.get("phone:" + phone);
            if (uid == null || !st.accts.containsKey(uid)) st.devices.put("phone:" + phone, uid = st.newAccount().id);
            return login(uid);
        });
        on("GET", "user", r -> Json.obj("user", st.user(r.me, r.me), "info", Json.obj("showGiftBoard", r.acct.showGiftBoard)));
        on("POST", "user", r -> {
            Map<String, String> f = r.fields;
            for (Map.Entry<String, JsonElement> e : r.json.entrySet())
                if (e.getValue().isJsonPrimitive()) f.put(e.getKey(), e.getValue().getAsString());
            JsonObject u = st.users.get(r.me);
            for (Map.Entry<String, String> e : f.entrySet()) {
                String k = e.getKey(), v = e.getValue();
                if (k.equals("showGiftBoard")) r.acct.showGiftBoard = Integer.parseInt(v);
                else if (k.equals("avatarFileId") && st.files.containsKey("u" + r.me + "/" + v)) u.addProperty("avatar", st.base + "file?key=u" + r.me + "/" + v);
                else if (k.equals("id") || k.startsWith("_")) throw err(400, "field " + k + " can't be changed");
                else if (u.has(k) && u.get(k).isJsonPrimitive() && u.get(k).getAsJsonPrimitive().isNumber())
                    u.addProperty(k, v.matches("-?\\d+") ? (Number) Long.parseLong(v) : Double.parseDouble(v));
                else u.addProperty(k, v);
            }
            srv.profile(r.me, u);
            return null;
        });
        on("POST", "user/unregister", r -> {
            st.accts.remove(r.me);
            st.users.remove(r.me);
            st.tokens.values().removeIf(v -> v == r.me);
            st.devices.values().removeIf(v -> v == r.me);
            st.lives.remove(r.me);
            for (Set<Long> s : st.following.values()) s.remove(r.me);
            return null;
        });
        on("GET", "setting/notif", r -> r.acct.notif);
        on("POST", "setting/notif", r -> {
            for (Map.Entry<String, String> e : r.fields.entrySet())
                if (r.acct.notif.has(e.getKey())) r.acct.notif.addProperty(e.getKey(), Boolean.parseBoolean(e.getValue()));
            for (Map.Entry<String, JsonElement> e : r.json.entrySet())
                if (r.acct.notif.has(e.getKey())) r.acct.notif.add(e.getKey(), e.getValue());
            return null;
        });
        on("POST", "user/recharge/feedback/submit", r -> {
            if (r.q("content", "").isEmpty()) throw err(400, "content required");
            st.feedback.add(Json.obj("userId", r.me, "fileIds", r.q("fileIds", ""), "content", r.q("content"), "createdAt", State.now()));
            return null;
        });
        on("GET", "message/system/unread", r -> Json.obj("showCustomerService", true, "systemMessage",
                Json.obj("content", "Welcome! Say hi to someone new today.", "updatedAt", st.users.get(r.me).get("createdAt"),
                        "unreadCount", r.acct.unreadSystem)));
    }

    private JsonObject login(long uid) {
        String token = st.issueToken(uid), im = "im-" + token.substring(0, 16);
        srv.imToken(uid, im);
        srv.profile(uid, st.users.get(uid));
        return Json.obj("token", token, "user", st.user(uid, uid),
                "info", Json.obj("token", token, "imLoginToken", im));
    }

    // ---- follows, fans, blocks, visits, profiles, posts ----

    private List<JsonObject> users(long viewer, Iterable<Long> ids) {
        List<JsonObject> l = new ArrayList<>();
        for (Long id : ids) if (st.users.containsKey(id)) l.add(st.user(viewer, id));
        return l;
    }

    private long target(Req r, String k) {
        long id = r.n(k, -1);
        if (!st.users.containsKey(id)) throw err(404, "user not found");
        if (id == r.me) throw err(400, "that is you");
        return id;
    }

    private void social() {
        on("POST", "user/follow", r -> {
            long t = target(r, "toUserId");
            if (st.blocked(r.me, t)) throw err(403, "blocked");
            if (st.set(st.following, r.me).add(t)) st.notice(t, 2, r.me, 0, "followed you", null);
            return null;
        });
        on("DELETE", "user/follow", r -> { st.set(st.following, r.me).remove(target(r, "toUserId")); return null; });
        on("GET", "user/follow/followingList", r -> Json.page(users(r.me, new ArrayList<>(st.set(st.following, r.me))), r.offset(), PAGE));
        on("GET", "user/follow/fansList", r -> {
            List<Long> fans = new ArrayList<>();
            for (Map.Entry<Long, Set<Long>> e : st.following.entrySet()) if (e.getValue().contains(r.me)) fans.add(e.getKey());
            return Json.page(users(r.me, fans), r.offset(), PAGE);
        });
        on("POST", "user/block", r -> {
            long t = target(r, "toUserId");
            st.set(st.blocks, r.me).add(t);
            st.set(st.following, r.me).remove(t);
            st.set(st.following, t).remove(r.me);
            return Json.obj("blocked", true);
        });
        on("DELETE", "user/block", r -> { st.set(st.blocks, r.me).remove(target(r, "toUserId")); return null; });
        on("GET", "user/block/list", r -> Json.page(users(r.me, new ArrayList<>(st.set(st.blocks, r.me))), r.offset(), PAGE));
        on("GET", "user/viewedLog", r -> {
            List<JsonObject> l = new ArrayList<>();
            LinkedHashMap<Long, long[]> v = st.visitors.getOrDefault(r.me, new LinkedHashMap<>());
            List<Long> ids = new ArrayList<>(v.keySet());
            ids.sort((a, b) -> Long.compare(v.get(b)[1], v.get(a)[1]));
            for (Long id : ids)
                if (st.users.containsKey(id)) l.add(Json.obj("updatedAt", State.TIME.format(java.time.Instant.ofEpochMilli(v.get(id)[1])),
                        "count", v.get(id)[0], "user", st.user(r.me, id)));
            return Json.page(l, r.offset(), PAGE);
        });
        on("GET", "user/detailV2", r -> detail(r.me, r.n("id", -1)));
        on("GET", "user/postImageList", r -> Json.obj("images", images(r.n("userId", r.me))));
        on("GET", "gift/user/receiveStats", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<Long, Long> e : st.giftsReceived.getOrDefault(r.n("userId", r.me), Map.of()).entrySet())
                l.add(Json.obj("gift", st.gift(e.getKey()), "total", e.getValue()));
            return Json.obj("list", Json.arr(l));
        });
        on("GET", "user/activeList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : st.users.values()) {
                long id = u.get("id").getAsLong();
                if (id != r.me && Json.num(u, "active", 0) == 1 && !st.blocked(r.me, id) && !st.accts.containsKey(id))
                    l.add(Json.obj("user", st.user(r.me, id)));
            }
            return Json.obj("list", Json.arr(l));
        });
        on("GET", "post/list", r -> {
            long uid = r.n("userId", -1); // none: the feed, everyone's posts
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : st.posts)
                if (uid == -1 ? !st.blocked(r.me, Json.num(p, "_userId", 0)) : Json.num(p, "_userId", 0) == uid) l.add(dynamic(r.me, p));
            return Json.page(l, r.offset(), PAGE);
        });
        // a new post (RelDynActivity): its text and the ids of the files uploaded for it
        on("POST", "post/list", r -> {
            JsonArray imgs = new JsonArray();
            for (String id : r.q("fileIds", "").split(","))
                if (st.files.containsKey("u" + r.me + "/" + id)) imgs.add(st.base + "file?key=u" + r.me + "/" + id);
            return dynamic(r.me, st.addPost(r.me, r.q("content", ""), imgs));
        });
        on("DELETE", "post", r -> {
            JsonObject p = post(r);
            if (Json.num(p, "_userId", 0) != r.me) throw err(403, "not your post");
            st.posts.remove(p);
            return null;
        });
        on("POST", "post/like", r -> {
            JsonObject p = post(r);
            if (st.set(st.postLikes, p.get("id").getAsLong()).add(r.me)) {
                p.addProperty("likeCount", Json.num(p, "likeCount", 0) + 1);
                JsonArray img = p.getAsJsonArray("_images");
                st.notice(Json.num(p, "_userId", 0), 4, r.me, p.get("id").getAsLong(), "liked your post",
                        img.isEmpty() ? null : img.get(0).getAsString());
            }
            return null;
        });
        on("DELETE", "post/like", r -> {
            JsonObject p = post(r);
            if (st.set(st.postLikes, p.get("id").getAsLong()).remove(r.me)) p.addProperty("likeCount", Json.num(p, "likeCount", 1) - 1);
            return null;
        });
    }

    /** A user's page as [me] sees it (OtherUserBean's data); a visit when it is someone else's. */
    private JsonObject detail(long me, long id) {
        if (!st.users.containsKey(id)) throw err(404, "user not found");
        if (id != me) visit(me, id);
        JsonObject live = st.lives.get(id);
        return Json.obj("user", st.user(me, id), "images", images(id), "postImages", images(id),
                "videoStreamType", live == null ? 0 : 1, "anchorVideoStreamUrl", live == null ? "" : live.get("url"),
                "anchorVideoStreamViewed", live != null && live.getAsJsonArray("_watchers").contains(Json.tree(me)));
    }

    private void visit(long visitor, long target) {
        long[] v = st.visitors.computeIfAbsent(target, k -> new LinkedHashMap<>()).computeIfAbsent(visitor, k -> new long[2]);
        v[0]++;
        v[1] = System.currentTimeMillis();
    }

    private JsonObject post(Req r) {
        long id = r.n("id", -1);
        for (JsonObject p : st.posts) if (Json.num(p, "id", 0) == id) return p;
        throw err(404, "post not found");
    }

    private JsonObject dynamic(long viewer, JsonObject p) {
        JsonObject post = p.deepCopy();
        JsonArray images = post.remove("_images").getAsJsonArray();
        long uid = post.remove("_userId").getAsLong();
        return Json.obj("user", st.user(viewer, uid), "post", post, "images", imageBeans(images),
                "liked", st.set(st.postLikes, p.get("id").getAsLong()).contains(viewer) ? 1 : 0);
    }

    private JsonArray imageBeans(JsonArray paths) {
        JsonArray a = new JsonArray();
        int i = 0;
        for (JsonElement e : paths)
            a.add(Json.obj("id", ++i, "image", e.getAsString(), "largeImage", e.getAsString(), "resourcePath", e.getAsString(),
                    "width", 720, "height", 960, "isVideo", 0, "realPerson", false));
        return a;
    }

    /** The user's images: those of their posts, newest first. */
    private JsonArray images(long uid) {
        JsonArray paths = new JsonArray();
        for (JsonObject p : st.posts) if (Json.num(p, "_userId", 0) == uid) paths.addAll(p.getAsJsonArray("_images"));
        return imageBeans(paths);
    }

    // ---- home: areas, recommend, nearby, video streams ----

    private void home() {
        on("GET", "area/list", r -> Json.list(st.areas, st.areas.size()));
        on("GET", "user/recommend", r -> {
            long area = r.n("areaId", 0);
            JsonObject page = Json.page(candidates(r.me, area, false), r.offset(), PAGE);
            if (r.offset() == 0 && Boolean.parseBoolean(r.q("aiChat", "false"))) page.add("aiList", aiList(r.acct));
            page.add("videoStreamList", videoStreams(r.me));
            page.addProperty("runningLiveExisted", !st.lives.isEmpty());
            return page;
        });
        on("GET", "user/nearby", r -> Json.page(candidates(r.me, 0, true), r.offset(), PAGE));
        on("GET", "live/videoStream", r -> Json.obj("list", videoStreams(r.me), "runningLiveExisted", !st.lives.isEmpty()));
    }

    /** Seeded users the viewer may see (not blocked), as RecommendBean list items. */
    private List<JsonObject> candidates(long me, long area, boolean byDistance) {
        List<JsonObject> us = new ArrayList<>();
        for (JsonObject u : st.users.values()) {
            long id = u.get("id").getAsLong();
            if (!st.accts.containsKey(id) && !st.blocked(me, id) && (area <= 0 || Json.num(u, "_area", 0) == area)) us.add(u);
        }
        if (byDistance) us.sort((a, b) -> Double.compare(km(a), km(b)));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject u : us) {
            long id = u.get("id").getAsLong();
            l.add(Json.obj("user", st.user(me, id), "images", images(id), "videoStreamList", new JsonArray(),
                    "runningLiveExisted", st.lives.containsKey(id)));
        }
        return l;
    }

    private static double km(JsonObject u) { return Double.parseDouble(Json.str(u, "distance", "0 km").split(" ")[0]); }

    private JsonArray videoStreams(long me) {
        JsonArray a = new JsonArray();
        for (JsonObject live : st.lives.values()) {
            long uid = live.get("userId").getAsLong();
            if (st.blocked(me, uid)) continue;
            JsonObject u = st.users.get(uid);
            a.add(Json.obj("id", uid, "userId", uid, "url", live.get("url"), "avatar", u.get("avatar"), "nickname", u.get("nickname"),
                    "age", u.get("age"), "region", u.get("region"), "isFollow", st.set(st.following, me).contains(uid) ? 1 : 0,
                    "videoStreamType", 1, "status", 1, "content", Json.str(u, "intro", ""), "createdAt", State.now(),
                    "isBeCall", st.inCall(uid)));
        }
        return a;
    }

    // ---- coins, products, orders, VIP, sign-in ----

    private JsonObject item(JsonObject src) {
        JsonObject i = src.deepCopy();
        long gold = Json.num(i, "gold", 0), bonus = Json.num(i, "bonus", 0);
        i.addProperty("goldResult", gold + bonus);
        i.addProperty("totalGoldNew", gold + bonus);
        i.addProperty("displayBonusGold", bonus);
        i.addProperty("specialPriceId", 0);
        i.add("channelList", Json.arr(channels(i.get("money").getAsDouble()).subList(0, ITEM_CHANNELS)));
        return i;
    }

    /** A product's own channelList holds the first ITEM_CHANNELS methods; wallet/payList answers the rest ("More payment methods"). */
    private static final int ITEM_CHANNELS = 2;

    private List<JsonObject> channels(double money) {
        List<JsonObject> l = new ArrayList<>();
        JsonObject price = Json.obj("money", money, "originalMoney", money, "currency", "USD", "symbol", "$");
        l.add(Json.obj("channel", Json.obj("id", 1, "channelName", "google_iap", "subChannelName", "google_play", "icon", "",
                "currency", "USD", "exchangeRate", 1, "displayName", "Google Play", "discountText", "", "isGooglePay", true), "price", price));
        l.add(Json.obj("channel", Json.obj("id", 2, "channelName", "card", "subChannelName", "card_h5", "icon", "",
                "currency", "USD", "exchangeRate", 1, "displayName", "Card", "discountText", "", "isGooglePay", false), "price", price));
        l.add(Json.obj("channel", Json.obj("id", 3, "channelName", "bank", "subChannelName", "bank_h5", "icon", "",
                "currency", "USD", "exchangeRate", 1, "displayName", "Bank transfer", "discountText", "", "isGooglePay", false), "price", price));
        return l;
    }

    /** A payment or store order, unpaid until the control endpoint's "pay" marks it paid. */
    private JsonObject payment(Req r, JsonObject item, String channelId) {
        if (item == null) throw err(404, "no such product");
        String id = String.valueOf(st.id());
        JsonObject p = Json.obj("id", id, "userId", r.me, "itemId", item.get("id"), "productId", Json.str(item, "iapProductId", ""),
                "channelId", channelId, "paid", false, "consumed", false);
        st.payments.put(id, p);
        return p;
    }

    private JsonObject payBean(JsonObject p) {
        boolean google = "1".equals(Json.str(p, "channelId", ""));
        List<JsonObject> all = channels(0);
        JsonObject c = all.get(1).getAsJsonObject("channel"); // card, unless the order names another method
        for (JsonObject o : all)
            if (Json.str(o.getAsJsonObject("channel"), "id", "").equals(Json.str(p, "channelId", ""))) c = o.getAsJsonObject("channel");
        return Json.obj("paymentId", Long.parseLong(p.get("id").getAsString()), "type", google ? "app" : "h5",
                "channelName", c.get("channelName"), "subChannelName", c.get("subChannelName"),
                "data", Json.obj("payInfo", st.base + "standin/pay/" + p.get("id").getAsString(), "path", "", "userName", ""));
    }

    private void wallet() {
        on("GET", "wallet", r -> Json.obj("wallet", Json.obj("gold", r.acct.gold)));
        on("GET", "wallet/record", r -> {
            JsonObject page = Json.page(r.acct.records, r.offset(), PAGE);
            page.addProperty("commissionDiamond", 0.0);
            page.addProperty("incomeDiamond", 0.0);
            return page;
        });
        on("GET", "wallet/product/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject i : st.recharge) {
                JsonObject o = item(i);
                if (r.acct.recharged) o.addProperty("firstGoldBonus", 0); // the first-recharge bonus is paid once
                l.add(o);
            }
            return Json.obj("list", Json.arr(l));
        });
        on("GET", "vip/price", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject i : st.vip) l.add(item(i));
            return Json.obj("list", Json.arr(l));
        });
        on("GET", "wallet/payList", r -> {
            double money = Double.parseDouble(r.q("money", "0"));
            List<JsonObject> all = channels(money), more = all.subList(ITEM_CHANNELS, all.size());
            return Json.list(more, more.size());
        });
        on("POST", "wallet/recharge", r -> payBean(payment(r, st.item(r.n("priceId", -1)), r.q("channelId", "2"))));
        on("POST", "vip/buy", r -> payBean(payment(r, st.item(r.n("priceId", -1)), r.q("channelId", "2"))));
        on("GET", "wallet/pay/status", r -> {
            JsonObject p = st.payments.get(r.q("paymentId", ""));
            if (p == null || Json.num(p, "userId", 0) != r.me) throw err(404, "no such payment");
            return Json.obj("success", p.get("paid").getAsBoolean());
        });
        Handler order = r -> {
            JsonObject item = r.q("priceId") != null ? st.item(r.n("priceId", -1)) : st.itemByProduct(r.q("productId", ""));
            JsonObject p = payment(r, item, "1");
            return Json.obj("orderId", p.get("id").getAsString(), "orderLabel", r.me + ":" + p.get("id").getAsString());
        };
        on("POST", "order/create", order);
        // store purchases are checked against orders that the control endpoint marked paid
        Handler consume = r -> {
            String product = r.q("productId", "");
            for (JsonObject p : st.payments.values())
                if (Json.num(p, "userId", 0) == r.me && product.equals(Json.str(p, "productId", ""))
                        && p.get("paid").getAsBoolean() && !p.get("consumed").getAsBoolean()) {
                    p.addProperty("consumed", true);
                    return null;
                }
            throw err(400, "purchase not verified");
        };
        on("POST", "order/consume", consume);
        on("POST", "wallet/googlePay", consume);
        on("GET", "vip/config", r -> Json.obj("monthlyGoldBonus", Json.num(st.vip.get(0), "vipGoldBonus", 0),
                "monthlyCheckInGoldValue", 300, "monthlyCheckInMoneyValue", "$3", "firstMonthPrice", "$" + st.vip.get(0).get("money"),
                "renewMonthPrice", "$" + st.vip.get(1).get("money")));
        on("GET", "signIn/config", r -> signInConfig(r.acct));
        on("POST", "signIn", r -> {
            State.Acct a = r.acct;
            if (a.signDays.contains(st.today())) throw err(4004, "already signed in today");
            a.signDays.add(st.today());
            int n = a.signDays.size();
            JsonObject award = DAILY.get((n - 1) % DAILY.size());
            st.coins(a, award.get("amount").getAsLong(), "Sign-in", "day " + n);
            JsonObject milestone = null;
            for (JsonObject m : MILESTONES)
                if (m.get("day").getAsInt() == n) {
                    milestone = m;
                    st.coins(a, m.get("amount").getAsLong(), "Sign-in milestone", n + " days");
                }
            return Json.obj("award", award, "milestoneAward", milestone);
        });
        on("GET", "signIn/recharge/config", r -> {
            State.Acct a = r.acct;
            boolean today = a.rechargeSignDays.contains(st.today());
            List<JsonObject> daily = new ArrayList<>();
            for (int d = 1; d <= 7; d++) daily.add(Json.obj("type", 1, "day", d, "awardAmount", String.valueOf(20 * d)));
            return Json.obj("todayIndex", a.rechargeSignDays.size() - (today ? 1 : 0), "canCheckIn", a.recharged,
                    "todayCanCheckIn", a.recharged && !today, "checkInList", ones(a.rechargeSignDays.size()),
                    "checkInDayCount", a.rechargeSignDays.size(), "dailyAwardList", Json.arr(daily),
                    "milestoneAwardList", Json.arr(List.of(Json.obj("type", 1, "day", 7, "awardAmount", "500"))));
        });
        on("POST", "signIn/recharge", r -> {
            State.Acct a = r.acct;
            if (!a.recharged) throw err(4005, "recharge first");
            if (a.rechargeSignDays.contains(st.today())) throw err(4004, "already signed in today");
            a.rechargeSignDays.add(st.today());
            int n = a.rechargeSignDays.size();
            st.coins(a, 20L * ((n - 1) % 7 + 1), "Recharge sign-in", "day " + n);
            return Json.obj("todayIndex", n - 1, "todayAwardAmount", 20 * ((n - 1) % 7 + 1), "tomorrowAwardType", 1,
                    "tomorrowAwardAmount", String.valueOf(20 * (n % 7 + 1)));
        });
    }

    static final List<JsonObject> DAILY = new ArrayList<>(), MILESTONES = new ArrayList<>();

    static {
        for (int d = 1; d <= 7; d++) DAILY.add(Json.obj("day", d, "type", 1, "amount", d == 7 ? 100 : 10 * d));
        for (int d : new int[]{3, 7, 15, 30}) MILESTONES.add(Json.obj("day", d, "type", 1, "amount", 10 * d));
    }

    private static JsonArray ones(int n) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < n; i++) a.add(1);
        return a;
    }

    private JsonObject signInConfig(State.Acct a) {
        boolean today = a.signDays.contains(st.today());
        java.time.LocalDate d = java.time.LocalDate.ofEpochDay(st.today());
        return Json.obj("checkInList", ones(a.signDays.size()), "todayIndex", a.signDays.size() - (today ? 1 : 0),
                "canCheckIn", !today, "awardList", Json.arr(DAILY), "checkInDayCount", a.signDays.size(),
                "milestoneAwardList", Json.arr(MILESTONES), "startDate", d.withDayOfMonth(1).toString(),
                "endDate", d.withDayOfMonth(d.lengthOfMonth()).toString());
    }

    // ---- calls, match, gifts ----

    private JsonObject newCall(long from, long to, int fromMatch) {
        long id = st.id();
        JsonObject anchor = st.users.get(st.accts.containsKey(to) ? from : to);
        boolean vip = st.isVip(st.accts.containsKey(from) ? from : to);
        JsonObject c = Json.obj("id", id, "type", 1, "createdAt", State.now(), "roomId", "room" + id, "fromUserId", from,
                "toUserId", to, "fromMatch", fromMatch, "payUserId", st.accts.containsKey(from) ? from : to, "status", 0,
                "hangUpType", 0, "goldPrice", Json.num(anchor, vip ? "videoCallVipPrice" : "videoCallPrice", 0), "duration", 0,
                "callCost", 0, "giftCost", 0, "anchorUserId", anchor.get("id"), "freeDuration", 0, "free", false, "_pickedAt", 0L);
        st.calls.put(id, c);
        return c;
    }

    private JsonObject callBean(JsonObject c) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : c.entrySet()) if (!e.getKey().startsWith("_")) o.add(e.getKey(), e.getValue());
        return o;
    }

    private JsonObject dial(JsonObject c) {
        long from = c.get("fromUserId").getAsLong(), to = c.get("toUserId").getAsLong();
        return Json.obj("call", callBean(c), "fromUser", st.user(to, from), "toUser", st.user(from, to));
    }

    /** The party of a call that is no account of the app: a seeded user, the far end in the room. */
    private long farEnd(JsonObject c) {
        long from = c.get("fromUserId").getAsLong();
        return st.accts.containsKey(from) ? c.get("toUserId").getAsLong() : from;
    }

    private JsonObject pickUp(JsonObject c) {
        long peer = farEnd(c);
        String room = c.get("roomId").getAsString();
        srv.farEndJoin(peer, room, room + "_" + peer);
        c.addProperty("status", 1);
        c.addProperty("_pickedAt", System.currentTimeMillis());
        JsonObject d = dial(c);
        d.addProperty("token", "rtc-" + c.get("id").getAsLong());
        d.add("rtcConfig", Json.obj("videoEncoder", "H.264", "videoDecoder", "H.264"));
        d.addProperty("streamRecordDuration", 30);
        d.addProperty("needToRecordAnchorStream", false);
        return d;
    }

    /** Ends a call, works out its duration and charges the paying account per started minute. */
    private JsonObject hangUp(JsonObject c, long by) {
        if (c.get("status").getAsInt() < 2) {
            long picked = c.get("_pickedAt").getAsLong();
            long secs = picked == 0 ? 0 : (System.currentTimeMillis() - picked + 999) / 1000;
            long billed = Math.max(0, secs - c.get("freeDuration").getAsLong());
            long cost = (billed + 59) / 60 * c.get("goldPrice").getAsLong();
            State.Acct payer = st.accts.get(c.get("payUserId").getAsLong());
            if (payer != null && cost > 0) {
                cost = Math.min(cost, payer.gold);
                st.coins(payer, -cost, "Video call", "call " + c.get("id").getAsLong());
            }
            c.addProperty("status", 2);
            c.addProperty("duration", secs);
            c.addProperty("callCost", cost);
            c.addProperty("hangUpType", picked == 0 ? 3 : by == c.get("fromUserId").getAsLong() ? 1 : 2);
            c.addProperty("diamondIncome", cost / 2.0);
            srv.farEndLeave(farEnd(c), c.get("roomId").getAsString());
            // the call's message in the chat, from the caller: its duration once answered (status 3), else
            // status -1 with the hang-up type of the chat's rows: -1 refused by the callee, -2 cancelled by the caller
            JsonObject rec = callBean(c);
            rec.addProperty("status", picked == 0 ? -1 : 3);
            if (picked == 0) rec.addProperty("hangUpType", by == c.get("toUserId").getAsLong() ? -1 : -2);
            srv.deliverCustom(c.get("fromUserId").getAsLong(), c.get("toUserId").getAsLong(), Json.obj("type", 2, "data", Json.obj("call", rec)));
            // its call record as the Calls tab reads it: answered 3 (with the duration), refused by the callee 2, else -1
            // with hang-up type 2 (the caller's outgoing call, the callee's missed call)
            c.addProperty("_record", picked == 0 ? by == c.get("toUserId").getAsLong() ? 2 : -1 : 3);
        }
        JsonObject data = Json.obj("call", callBean(c));
        long other = by == c.get("fromUserId").getAsLong() ? c.get("toUserId").getAsLong() : c.get("fromUserId").getAsLong();
        srv.push(other, c.has("videoPath") ? "freeCall/hangUp" : "call/hangUp", data);
        return data;
    }

    private JsonObject call(long id, long me) {
        JsonObject c = st.calls.get(id);
        if (c == null || (Json.num(c, "fromUserId", 0) != me && Json.num(c, "toUserId", 0) != me)) throw err(404, "no such call");
        return c;
    }

    private void calls() {
        on("GET", "call/record", r -> {
            List<JsonObject> l = new ArrayList<>();
            List<JsonObject> cs = new ArrayList<>(st.calls.values());
            for (int i = cs.size() - 1; i >= 0; i--) {
                JsonObject c = cs.get(i);
                boolean in = Json.num(c, "toUserId", 0) == r.me;
                if (!in && Json.num(c, "fromUserId", 0) != r.me) continue;
                JsonObject cb = callBean(c);
                cb.addProperty("in", in ? 1 : 0);
                cb.addProperty("createdTime", Json.str(c, "createdAt", ""));
                if (c.has("_record")) cb.addProperty("status", c.get("_record").getAsInt());
                if (Json.num(c, "_record", 0) == -1) cb.addProperty("hangUpType", 2);
                l.add(Json.obj("user", st.user(r.me, c.get(in ? "fromUserId" : "toUserId").getAsLong()), "call", cb));
            }
            return Json.page(l, r.offset(), PAGE);
        });
        // the call being answered or made: targetId names a call, or else a user whom the app's user dials
        on("GET", "call/detail", r -> {
            long t = r.n("targetId", -1);
            if (st.calls.containsKey(t)) return dial(call(t, r.me));
            return dialUser(r, target(r, "targetId"));
        });
        on("POST", "call/hangUp", r -> hangUp(call(r.n("callId", -1), r.me), r.me));
        calls2();
    }

    /** The app's user dials the seeded user [to]: a new call, pushed to [to]'s sockets. */
    private JsonObject dialUser(Req r, long to) {
        if (st.blocked(r.me, to)) throw err(403, "blocked");
        if (st.inCall(to)) throw err(4006, "the user is busy");
        JsonObject c = newCall(r.me, to, 0);
        if (r.acct.gold < c.get("goldPrice").getAsLong()) { st.calls.remove(c.get("id").getAsLong()); throw err(4003, "not enough coins"); }
        JsonObject d = dial(c);
        srv.push(to, "call/dial", d);
        return d;
    }

    private void calls2() {
        on("POST", "call/report", r -> {
            call(r.n("callId", -1), r.me);
            st.reports.add(Json.obj("userId", r.me, "callId", r.n("callId", -1), "createdAt", State.now()));
            return null;
        });
        on("GET", "call/feedback/show", r -> {
            JsonObject c = call(r.n("callId", -1), r.me);
            return Json.obj("showPrompt", c.get("status").getAsInt() == 2 && c.get("duration").getAsLong() > 0
                    && !r.acct.feedbackDone.contains(c.get("id").getAsLong()));
        });
        on("POST", "call/feedback/submit", r -> {
            JsonObject c = call(r.n("callId", -1), r.me);
            if (!r.acct.feedbackDone.add(c.get("id").getAsLong())) throw err(4004, "feedback already given");
            st.feedback.add(Json.obj("userId", r.me, "callId", c.get("id"), "reason", r.n("reason", 0), "createdAt", State.now()));
            st.coins(r.acct, 10, "Call feedback", "call " + c.get("id").getAsLong());
            return Json.obj("goldBonus", 10);
        });
        on("GET", "match/config", r -> Json.obj("freeCouponCount", r.acct.freeMatch, "price", 60, "vipPrice", 50,
                "randomMatchPrice", 60, "randomMatchVipPrice", 50, "goddessMatchPrice", 120, "goddessMatchVipPrice", 100));
        on("POST", "match/start", r -> {
            State.Acct a = r.acct;
            long price = st.isVip(r.me) ? 50 : 60;
            if (a.freeMatch <= 0 && a.gold < price) throw err(4003, "not enough coins");
            a.matching = true;
            long wait = 2000;
            srv.later(wait, () -> matched(a));
            return Json.obj("waitTimeMs", wait);
        });
        on("POST", "match/stop", r -> { r.acct.matching = false; return null; });
        on("GET", "gift/list", r -> {
            List<JsonObject> rec = new ArrayList<>();
            for (Integer id : st.recommendGiftIds) rec.add(st.gift(id));
            return Json.obj("list", Json.arr(st.gifts), "recommendList", Json.arr(rec));
        });
        // streamId names a live stream, a call, or a user (the chat screen sends toUserId and number, a call callId)
        on("POST", "gift/send", r -> {
            JsonObject g = st.gift(r.n("giftId", -1));
            if (g == null) throw err(404, "no such gift");
            long total = Math.max(1, r.n("total", r.n("number", 1))), cost = total * g.get("value").getAsLong();
            long to = receiver(r.q("streamId", r.q("toUserId", r.q("callId", ""))), r.me);
            if (r.acct.gold < cost) throw err(4003, "not enough coins");
            st.coins(r.acct, -cost, "Gift", g.get("name").getAsString() + " x" + total);
            st.giftsReceived.computeIfAbsent(to, k -> new LinkedHashMap<>()).merge(g.get("id").getAsLong(), total, Long::sum);
            double income = g.get("value").getAsLong() / 2.0; // the receiver's diamonds a gift: half its coins, as an album picture's
            JsonObject live = st.lives.get(to);
            if (live != null && live.get("streamId").getAsString().equals(r.q("streamId"))) // announced in the host's chat room
                srv.roomMessage(r.me, live.get("imRoomId").getAsString(), Json.obj("type", 102, "data", Json.obj("fromUser", st.user(to, r.me),
                        "toUser", st.user(r.me, to), "gift", g, "number", total, "diamondIncome", income * total, "gemIncome", 0)));
            else if (r.q("streamId") == null && r.q("toUserId") != null) // a gift in the chat: its message to both sides
                srv.deliverCustom(r.me, to, Json.obj("type", 1, "data", Json.obj("number", total, "gift", g, "diamondIncome", income)));
            return Json.obj("gold", r.acct.gold);
        });
    }

    private long receiver(String streamId, long me) {
        for (JsonObject l : st.lives.values()) if (streamId.equals(l.get("streamId").getAsString())) return l.get("userId").getAsLong();
        try {
            long id = Long.parseLong(streamId);
            JsonObject c = st.calls.get(id);
            if (c != null) return c.get("fromUserId").getAsLong() == me ? c.get("toUserId").getAsLong() : c.get("fromUserId").getAsLong();
            if (st.users.containsKey(id) && id != me) return id;
        } catch (NumberFormatException ignored) {
            // not a number: no call or user
        }
        throw err(404, "no such stream");
    }

    /** After the wait, a seeded user who is online and free takes the match: the call starts picked up. */
    private void matched(State.Acct a) {
        if (!a.matching || !st.accts.containsKey(a.id)) return;
        a.matching = false;
        for (JsonObject u : st.users.values()) {
            long id = u.get("id").getAsLong();
            if (st.accts.containsKey(id) || Json.num(u, "active", 0) != 1 || !"F".equals(Json.str(u, "gender", "")) || st.inCall(id) || st.blocked(a.id, id))
                continue;
            JsonObject c = newCall(a.id, id, 1);
            if (a.freeMatch > 0) {
                a.freeMatch--;
                c.addProperty("freeDuration", 60);
                c.addProperty("free", true);
            }
            srv.push(a.id, "call/pickUp", pickUp(c));
            return;
        }
    }

    // ---- live streams, private album ----

    private void live() {
        on("GET", "live/listPage", r -> {
            List<JsonObject> l = liveUsers(r.me);
            return Json.list(l.subList(Math.min(r.offset(), l.size()), Math.min(l.size(), r.offset() + PAGE)), l.size());
        });
        on("GET", "live/list", r -> {
            List<JsonObject> l = liveUsers(r.me);
            return Json.list(l.subList(0, (int) Math.min(l.size(), r.n("limit", 4))), l.size());
        });
        on("POST", "live/watch", r -> {
            long uid = r.n("userId", -1);
            JsonObject live = st.lives.get(uid);
            if (live == null) throw err(404, "the live has ended");
            if (st.blocked(r.me, uid)) throw err(403, "blocked");
            JsonArray w = live.getAsJsonArray("_watchers");
            if (!w.contains(Json.tree(r.me))) w.add(r.me);
            return Json.obj("userId", String.valueOf(uid), "url", live.get("url"), "streamId", live.get("streamId"),
                    "roomId", live.get("roomId"), "token", "rtc-" + live.get("streamId").getAsString() + "-" + r.me,
                    "imRoomToken", "imroom-" + r.me, "imRoomId", live.get("imRoomId"));
        });
        on("POST", "live/exitWatch", r -> {
            JsonObject live = st.lives.get(r.n("userId", -1));
            if (live != null) live.getAsJsonArray("_watchers").remove(Json.tree(r.me));
            return null;
        });
        // a user who is not VIP may send 3 messages to a stream before calling
        on("POST", "live/checkPreIm", r -> {
            String sid = r.q("streamId", "");
            int n = r.acct.preIm.merge(sid, 1, Integer::sum);
            if (n > 3 && !st.isVip(r.me)) throw err(5001, "message limit reached");
            return null;
        });
        on("GET", ALBUM + "config", r -> Json.obj("unlockGoldPrice", ALBUM_PRICE, "unlockIncomeDiamond", ALBUM_PRICE / 2));
        on("GET", ALBUM + "listAnchorAlbum", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : st.albums.getOrDefault(r.n("userId", -1), List.of())) {
                boolean open = r.acct.unlocked.contains(p.get("id").getAsLong());
                JsonObject o = p.deepCopy();
                o.addProperty("unlock", open);
                if (!open) o.addProperty("path", "");
                l.add(o);
            }
            return Json.obj("list", Json.arr(l));
        });
        on("POST", ALBUM + "unlock", r -> {
            long id = r.n("id", -1);
            for (List<JsonObject> album : st.albums.values())
                for (JsonObject p : album)
                    if (p.get("id").getAsLong() == id) {
                        if (!r.acct.unlocked.contains(id)) {
                            if (r.acct.gold < ALBUM_PRICE) throw err(4003, "not enough coins");
                            st.coins(r.acct, -ALBUM_PRICE, "Private picture", "picture " + id);
                            r.acct.unlocked.add(id);
                        }
                        return Json.obj("path", p.get("path"));
                    }
            throw err(404, "no such picture");
        });
    }

    static final long ALBUM_PRICE = 50;

    private List<JsonObject> liveUsers(long me) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject live : st.lives.values()) {
            long uid = live.get("userId").getAsLong();
            if (st.blocked(me, uid)) continue;
            JsonObject u = st.user(me, uid);
            u.add("url", live.get("url"));
            u.add("liveStreamId", live.get("streamId"));
            u.add("liveRoomId", live.get("roomId"));
            u.addProperty("liveRoomToken", "rtc-" + live.get("streamId").getAsString() + "-" + me);
            u.add("imRoomId", live.get("imRoomId"));
            u.addProperty("imRoomToken", "imroom-" + me);
            l.add(u);
        }
        return l;
    }

    // ---- system config, files, device, game, translate, AI, analytics ----

    private void common() {
        on("GET", "system/config", r -> Json.obj("allowSnapshot", false,
                "appVersion", Json.obj("latest", true, "forceUpdate", false),
                "splash", Json.obj("image", st.base + "standin/img/splash.png"),
                "facebookAppId", "0", "facebookClientToken", "standin", "enableFacebookLogin", false,
                "otherAttributionKey", "standin-attribution", "appJsonConfig", Json.GSON.toJson(Json.obj("videoDetailNeedMute", true,
                        "zegoConfig", Json.obj("zegoTrafficControlProperty", 1, "minVideoFps", 8, "zegoPublishChannel", 0,
                                "zegoAudioConfig", Json.obj("codecID", 6, "bitrate", 18))))));
        // one upload token per file named in "files" (a JSON list), or one when none are named
        on("POST", "file/token", r -> {
            int n = 1;
            String files = r.q("files");
            if (files != null && Json.parse(files).isJsonArray()) n = Math.max(1, Json.parse(files).getAsJsonArray().size());
            List<JsonObject> l = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                long id = st.id();
                String key = "u" + r.me + "/" + id, token = "up-" + Long.toHexString(id * 2654435761L);
                st.uploadKeys.put(key, token);
                l.add(Json.obj("id", id, "key", key, "token", token, "url", st.base + "file?key=" + key));
            }
            return Json.obj("list", Json.arr(l));
        });
        on("PUT", "file/upload", r -> {
            String key = r.q("key", "");
            if (!st.uploadKeys.containsKey(key)) throw new ApiError(403, "unknown upload key", 403);
            st.files.put(key, r.raw.getBody().clone().readByteArray());
            return null;
        });
        // the app PUTs a registered file's bytes to the token it was handed (JsonLogger.uploadFile)
        any("up-{}", r -> {
            for (Map.Entry<String, String> e : st.uploadKeys.entrySet())
                if (e.getValue().equals("up-" + r.args.get(0))) { st.files.put(e.getKey(), r.raw.getBody().clone().readByteArray()); return null; }
            throw new ApiError(403, "unknown upload token", 403);
        });
        on("GET", "file", r -> {
            byte[] b = st.files.get(r.q("key", ""));
            if (b == null) throw new ApiError(404, "no such file", 404);
            return new MockResponse().setBody(new okio.Buffer().write(b));
        });
        on("POST", "store/rating/submit", r -> {
            long score = r.n("score", 0);
            if (score < 1 || score > 5) throw err(400, "score is 1 to 5");
            st.events.add(Json.obj("key", "store/rating", "value", score, "userId", r.me, "at", State.now()));
            return null;
        });
        on("POST", "device/upload", r -> { st.deviceInfo.put(r.me, r.json); return null; });
        on("GET", "game/config", r -> Json.obj("icon", st.base + "standin/img/game.png", "url", st.base + "standin/game",
                "token", "game-" + r.me, "name", "Lucky Wheel"));
        on("POST", "translate", r -> translate(r.q("text", "")));
        on("POST", "client/event/push", r -> {
            st.events.add(Json.obj("key", r.q("key", ""), "value", Json.parse(r.q("value", "{}")), "at", State.now()));
            return null;
        });
        // the pages that payInfo and the game URL name: plain text, nothing is charged or played
        on("GET", "standin/page", r -> new MockResponse().setHeader("Content-Type", "text/html")
                .setBody("<html><body>Stand-in page of the app's server: " + r.raw.getPath() + "</body></html>"));
        // the seeded users' pictures: one plain grey pixel each; a chat picture (*_photo.png) a plain teal one (placeholders that show)
        on("GET", "standin/img", r -> new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(
                r.raw.getPath().endsWith("_photo.png") ? PHOTO : PIXEL)));
        // the seeded users' voice messages: one second of silence (a placeholder that plays)
        on("GET", "standin/audio", r -> new MockResponse().setHeader("Content-Type", "audio/wav").setBody(new okio.Buffer().write(SILENCE)));
        // the seeded users' videos: an MP4 header with no frames (a placeholder; nothing to decode)
        on("GET", "standin/video", r -> new MockResponse().setHeader("Content-Type", "video/mp4").setBody(new okio.Buffer()
                .writeInt(24).writeUtf8("ftypisom").writeInt(0x200).writeUtf8("isomiso2")));
        on("GET", "ai/char/list", r -> {
            JsonArray l = aiList(r.acct);
            List<JsonElement> items = new ArrayList<>();
            l.forEach(items::add);
            return Json.list(items, items.size());
        });
        on("GET", "ai/char/detail", r -> {
            JsonObject c = st.aiChar(r.n("id", -1));
            if (c == null) throw err(404, "no such character");
            return ai(c, r.acct);
        });
        on("POST", "ai/chat/send", r -> {
            JsonObject c = st.aiChar(r.n("charId", -1));
            if (c == null) throw err(404, "no such character");
            long charId = c.getAsJsonObject("character").get("id").getAsLong();
            JsonArray msgs = r.json.has("messages") ? r.json.getAsJsonArray("messages") : new JsonArray();
            if (msgs.isEmpty()) throw err(400, "no message");
            String text = Json.str(msgs.get(msgs.size() - 1).getAsJsonObject(), "content", "");
            int free = r.acct.aiFree.getOrDefault(charId, c.get("freeCount").getAsInt());
            long price = c.getAsJsonObject("character").get("goldPrice").getAsLong();
            if (free > 0) r.acct.aiFree.put(charId, free - 1);
            else if (r.acct.gold < price) throw err(402, "not enough coins to chat");
            else st.coins(r.acct, -price, "AI chat", c.getAsJsonObject("character").get("name").getAsString());
            List<JsonObject> log = st.aiMessages.computeIfAbsent(r.me, k -> new ArrayList<>());
            log.add(Json.obj("role", "user", "charId", charId, "content", text, "ts", System.currentTimeMillis()));
            long me = r.me;
            String name = c.getAsJsonObject("character").get("name").getAsString();
            srv.later(300, () -> aiReply(me, charId, name + " heard you say \"" + text + "\" (" + msgs.size() + " messages in context)"));
            return null;
        });
    }

    private JsonObject ai(JsonObject c, State.Acct a) {
        JsonObject o = c.deepCopy();
        long id = o.getAsJsonObject("character").get("id").getAsLong();
        int free = a.aiFree.getOrDefault(id, c.get("freeCount").getAsInt());
        o.addProperty("freeCount", free);
        o.addProperty("showPrice", free <= 0);
        o.addProperty("isAiReplying", false);
        return o;
    }

    private JsonArray aiList(State.Acct a) {
        JsonArray l = new JsonArray();
        for (JsonObject c : st.ai) l.add(ai(c, a));
        return l;
    }

    void aiReply(long to, long charId, String text) {
        long ts = System.currentTimeMillis();
        st.aiMessages.computeIfAbsent(to, k -> new ArrayList<>()).add(Json.obj("role", "assistant", "charId", charId, "content", text, "ts", ts));
        srv.push(to, "ai/msg/insert", Json.obj("role", "assistant", "bodyString", text, "charId", charId, "type", 1, "ts", ts));
    }

    // ---- the paths of r4.MapKeys (the app.http client; any method, envelope {code, msg, data}) ----

    private Handler route(String key) { return routes.get(key); }

    /** A number from a path part such as "42" or "eve42". */
    private static long num(String s) {
        String d = s.replaceAll("\\D", "");
        return d.isEmpty() ? -1 : Long.parseLong(d);
    }

    private JsonObject me(Req r) { return Json.obj("user", st.user(r.me, r.me), "info", Json.obj("showGiftBoard", r.acct.showGiftBoard)); }

    /** Upload tokens, as file/token hands out, for the files the request names. */
    private Object uploadTokens(Req r) {
        int n = (int) Math.max(1, r.n("count", 1));
        String files = r.q("files");
        if (files != null && Json.parse(files).isJsonArray()) n = Math.max(1, Json.parse(files).getAsJsonArray().size());
        else if (files != null) n = files.split(",").length;
        List<JsonObject> l = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            long id = st.id();
            String key = "u" + r.me + "/" + id, token = "up-" + Long.toHexString(id * 2654435761L);
            st.uploadKeys.put(key, token);
            l.add(Json.obj("id", id, "key", key, "token", token, "url", st.base + "file?key=" + key));
        }
        return Json.obj("list", Json.arr(l));
    }

    /** Phone codes: one is made and printed per request; a login or change with it uses it up. */
    private Object sendCode(String phone) {
        if (phone == null || phone.isEmpty()) throw err(400, "phone required");
        String c = String.valueOf(100000 + Math.floorMod((phone + st.nextId++).hashCode(), 900000));
        st.phoneCodes.put(phone, c);
        System.out.println("stand-in server: code for " + phone + " is " + c);
        return Json.obj("sent", true);
    }

    private void checkCode(Req r) {
        String code = r.q("code", "");
        if (code.isEmpty() || !code.equals(st.phoneCodes.remove(r.q("phone", "")))) throw err(400, "wrong verification code");
    }

    private Long phoneAccount(String phone) {
        Long uid = st.devices.get("phone:" + phone);
        return uid != null && st.accts.containsKey(uid) ? uid : null;
    }

    private State.Acct phoneLogin(String phone) {
        Long uid = phoneAccount(phone);
        if (uid == null) st.devices.put("phone:" + phone, uid = st.newAccount().id);
        State.Acct a = st.accts.get(uid);
        a.phone = phone;
        return a;
    }

    private JsonObject lastCall(long me) {
        JsonObject last = null;
        for (JsonObject c : st.calls.values())
            if (Json.num(c, "fromUserId", 0) == me || Json.num(c, "toUserId", 0) == me) last = c;
        if (last == null) throw err(404, "no call");
        return last;
    }

    private JsonObject translate(String text) { return Json.obj("text", "[translated] " + text); }

    private void appHttp() {
        Handler config = route("GET system/config");
        anyOpen("config", config);
        anyOpen("device/info", r -> {
            optAuth(r);
            JsonObject info = new JsonObject();
            r.fields.forEach(info::addProperty);
            r.json.entrySet().forEach(e -> info.add(e.getKey(), e.getValue()));
            String device = r.q("deviceId");
            Long uid = r.me != 0 ? Long.valueOf(r.me) : device == null ? null : st.devices.get(device);
            if (uid != null && uid != 0) st.deviceInfo.put(uid, info); // a fresh install reports before any login
            return null;
        });
        Handler update = route("POST user");
        any("user/info", r -> {
            if (!"GET".equals(r.raw.getMethod())) update.handle(r);
            return me(r);
        });
        any("user/{n}", r -> detail(r.me, num(r.args.get(0))));
        any("user/{n}/detail", r -> detail(r.me, num(r.args.get(0))));
        any("user/{n}/profile", r -> Json.obj("call", callBean(call(num(r.args.get(0)), r.me))));
        any("call/extra", r -> dial(lastCall(r.me)));
        any("event/report", r -> {
            JsonObject v = new JsonObject();
            r.fields.forEach(v::addProperty);
            st.events.add(Json.obj("key", r.q("eventName", ""), "value", v, "userId", r.me, "at", State.now()));
            return null;
        });
        any("custom/url", r -> {
            String url = r.body.trim();
            return Json.obj("url", url.matches("^[a-z]+://.*") ? url : st.base + url.replaceFirst("^/", ""));
        });
        any("file/bind", this::uploadTokens);
        any("file/register", this::uploadTokens);
        // a profile change waits for review: user/settings lists what waits, by field
        any("user/profile/update", r -> {
            String field = r.q("category", "intro");
            r.acct.review.put(field, r.q("reason", ""));
            return Json.obj("id", r.q("id", ""), "status", 0);
        });
        any("user/settings", r -> {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"avatar", "nickname", "intro"})
                o.add(f, r.acct.review.containsKey(f) ? Json.obj("content", r.acct.review.get(f)) : null);
            return o;
        });
        any("user/profile", r -> {
            if (!"GET".equals(r.raw.getMethod())) return uploadTokens(r);
            JsonObject o = me(r);
            o.add("images", images(r.me));
            return o;
        });
        any("post/detail", r -> dynamic(r.me, post(r)));
        any("post/list", route("GET post/list"));
        any("agreement", r -> Json.obj("terms", st.base + "standin/page/terms", "privacy", st.base + "standin/page/privacy"));
        any("post/upload", r -> {
            String image = r.q("image", "");
            if (image.isEmpty()) throw err(400, "image required");
            String key = "u" + r.me + "/" + st.id() + "-" + r.q("fileName", "image");
            st.files.put(key, java.util.Base64.getMimeDecoder().decode(image));
            JsonArray imgs = new JsonArray();
            imgs.add(st.base + "file?key=" + key);
            return dynamic(r.me, st.addPost(r.me, r.q("content", ""), imgs));
        });
        any("account/status", r -> Json.obj("phone", r.acct.phone, "password", r.acct.password != null, "google", null));
        any("account/verify", r -> {
            Long uid = st.tokens.get(r.q("token", ""));
            if (uid == null || uid != r.me) throw err(4010, "token does not match the account");
            return Json.obj("verified", true);
        });
        any("report/{n}", r -> {
            st.reports.add(Json.obj("userId", r.me, "targetId", num(r.args.get(0)), "fields", Json.GSON.toJsonTree(r.fields),
                    "createdAt", State.now()));
            return null;
        });
        // calls through app.http: create dials, connect answers (the callee's side), end hangs up
        any("call/create", r -> dialUser(r, target(r, "toUserId")));
        anyOpen("call/connect", r -> {
            optAuth(r);
            JsonObject c = st.calls.get(r.n("callId", -1));
            if (c == null || (r.me != 0 && Json.num(c, "toUserId", 0) != r.me)) throw err(404, "no such call");
            if (c.get("status").getAsInt() != 0) throw err(4006, "the call has ended or was answered");
            JsonObject d = pickUp(c);
            srv.push(c.get("fromUserId").getAsLong(), "call/pickUp", d);
            return d;
        });
        any("call/end", r -> hangUp(call(r.n("callId", -1), r.me), r.me));
        // a free video call: the other party's recorded video, nothing charged
        any("fakeCall/start", r -> {
            JsonObject c = call(r.n("callId", -1), r.me);
            c.addProperty("goldPrice", 0);
            c.addProperty("free", true);
            c.addProperty("status", 1);
            c.addProperty("_pickedAt", System.currentTimeMillis());
            return Json.obj("call", callBean(c));
        });
        any("fakeCall/end", r -> hangUp(call(r.n("callId", -1), r.me), r.me));
        any("video/{n}/end", r -> hangUp(call(num(r.args.get(0)), r.me), r.me));
        any("pay/google/verify", route("POST order/consume"));
        any("fate/list", route("GET match/config"));
        any("contacts", route("GET user/activeList"));
        any("conversation/list", route("GET message/system/unread"));
        any("notices", route("GET message/system/unread"));
        any("im/list", route("GET gift/list"));
        any("im/{}/first", r -> detail(r.me, num(r.args.get(0))));
        any("im/{}/second", r -> Json.obj("images", images(num(r.args.get(0)))));
        any("im/message/{}", r -> translate(r.args.get(0)));
        any("message/send", r -> translate(r.q("text", "")));
        any("translate", r -> translate(r.q("text", "")));
        // texts that carry a phone number or an address to reach someone outside the app are refused
        any("text/check", r -> {
            String text = r.q("text", "");
            if (text.replaceAll("[\\s-]", "").matches(".*\\d{7,}.*") || text.matches("(?i).*(whatsapp|telegram|@\\w+\\.\\w+).*"))
                throw err(4007, "contact details can't be sent");
            return Json.obj("text", text);
        });
        // profile completion (SelectSexActivity): "&nickname=..&birthDate=.."; the screen offers no
        // gender choice, so an account without one gets "M" unless sex/gender is sent
        any("user/sex", r -> {
            JsonObject u = st.users.get(r.me);
            String sex = r.q("sex", r.q("gender", u.has("gender") && !u.get("gender").getAsString().isEmpty() ? u.get("gender").getAsString() : "M")).toUpperCase();
            if (!sex.equals("M") && !sex.equals("F")) throw err(400, "sex is M or F");
            u.addProperty("gender", sex);
            if (!r.q("nickname", "").isEmpty()) u.addProperty("nickname", r.q("nickname"));
            if (!r.q("birthDate", "").isEmpty()) u.addProperty("birthDate", r.q("birthDate"));
            return me(r);
        });
        any("feedback", r -> {
            if (r.q("content", "").isEmpty()) throw err(400, "content required");
            st.feedback.add(Json.obj("userId", r.me, "fileIds", r.q("fileIds", ""), "content", r.q("content"), "createdAt", State.now()));
            return null;
        });
        any("video/list", r -> Json.obj("status", r.acct.introStatus, "filePath", r.acct.introPath));
        any("video/file", r -> {
            String key = "u" + r.me + "/" + r.n("fileId", -1);
            if (!st.files.containsKey(key)) throw err(404, "no such uploaded file");
            r.acct.introStatus = 1;
            r.acct.introPath = st.base + "file?key=" + key;
            return Json.obj("status", 1, "filePath", r.acct.introPath);
        });
        any("home", r -> {
            State.Acct a = r.acct;
            boolean vip = st.isVip(r.me);
            return Json.obj("canPayCheckIn", a.recharged, "canAiChat", !st.ai.isEmpty(), "showFirstVipPrompt", !vip,
                    "firstVipPromptVideo", "", "showFirstRechargePrompt", !a.recharged, "firstRechargePromptVideo", "",
                    "imSessionExpiresIn", 24 * 3600, "eventReport", Json.obj("activeInApp", true, "viewUserPage", true,
                            "viewPostImage", true, "viewImList", true, "requestTsList", false),
                    "liveCanSendMsg", vip, "level1", !vip);
        });
        // notifications: tab 3 the system's, other tabs follows and likes; older than lastUpdatedAt when given
        any("message/sync", r -> {
            boolean system = r.n("tab", 1) == 3;
            String before = r.q("lastUpdatedAt", "");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : st.notices.getOrDefault(r.me, List.of()))
                if ((Json.num(n, "type", 0) == 3) == system && (before.isEmpty() || Json.str(n, "updatedAt", "").compareTo(before) < 0))
                    l.add(n);
            return Json.page(l, 0, PAGE);
        });
        any("message/tab", r -> {
            long tab = r.n("tab", 1);
            if (tab == 3) r.acct.unreadSystem = 0;
            return Json.obj("tab", tab);
        });
        // phone accounts of app.http: codes, register with a password, log in by code or password
        anyOpen("code/login", r -> sendCode(r.q("phone")));
        anyOpen("code/send", r -> sendCode(r.q("phone")));
        anyOpen("code/reset", r -> {
            if (phoneAccount(r.q("phone", "")) == null) throw err(404, "no account with this phone");
            return sendCode(r.q("phone"));
        });
        Handler check = r -> {
            Long uid = phoneAccount(r.q("phone", ""));
            return Json.obj("registered", uid != null, "hasSetPassword", uid != null && st.accts.get(uid).password != null);
        };
        anyOpen("phone/check", check);
        anyOpen("phone/registered", check);
        anyOpen("login/code", r -> {
            checkCode(r);
            return login(phoneLogin(r.q("phone")).id);
        });
        anyOpen("register", r -> {
            if (phoneAccount(r.q("phone", "")) != null) throw err(4008, "this phone is already registered");
            if (r.q("password", "").length() < 6) throw err(400, "the password needs 6 characters or more");
            checkCode(r);
            State.Acct a = phoneLogin(r.q("phone"));
            a.password = r.q("password");
            if (r.q("deviceId") != null) st.devices.put(r.q("deviceId"), a.id);
            return login(a.id);
        });
        anyOpen("password/reset", r -> {
            Long uid = phoneAccount(r.q("phone", ""));
            if (uid == null) throw err(404, "no account with this phone");
            if (r.q("password", "").length() < 6) throw err(400, "the password needs 6 characters or more");
            checkCode(r);
            st.accts.get(uid).password = r.q("password");
            return null;
        });
        anyOpen("login/password", r -> {
            Long uid = phoneAccount(r.q("phone", ""));
            if (uid == null || !r.q("password", "").equals(st.accts.get(uid).password)) throw err(4009, "wrong phone or password");
            return login(uid);
        });
    }

    // ---- the embedded analytics SDK's uploads: JSON arrays in, {status} out ----

    private void analytics() {
        String base = "datareceiver/receive/v1/";
        for (String kind : new String[]{"events", "recordLog", "debugApi"})
            anyOpen(base + kind, r -> {
                JsonElement body = Json.parse(r.body);
                int n = body.isJsonArray() ? body.getAsJsonArray().size() : 1;
                st.events.add(Json.obj("key", "sdk/" + kind, "value", body, "at", State.now()));
                return json(200, Json.GSON.toJson(Json.obj("status", 0, "count", n)));
            });
        // attribution: installs that reach this server come from no campaign; the first event's time
        anyOpen(base + "attribution", r -> {
            String first = null;
            for (JsonObject e : st.events) if (Json.str(e, "key", "").equals("sdk/events")) { first = Json.str(e, "at", null); break; }
            return json(200, Json.GSON.toJson(Json.obj("status", 0, "data", Json.obj("attribution", "organic",
                    "channel", "organic", "first_event_time", first))));
        });
    }

    // ---- the control endpoint: another account acts ----

    /**
     * POST standin/act, JSON {as, action, ...}: as = the acting (seeded) user; to = the app's user
     * (default: the newest account). Actions: dial, pickUp, hangUp (callId), startLive, endLive,
     * blockLive (message), im (text; via ws: type text, image, audio or gift, giftId, number), aiReply (charId, text), follow, visit, pay (id), clock (days),
     * kickOut, freeCall, rating, notify (type, text, id, url).
     */
    private Object act(Req r) {
        long as = r.n("as", -1), to = r.n("to", -1);
        if (to == -1) for (Long id : st.accts.keySet()) to = Math.max(to, id);
        String action = r.q("action", "");
        switch (action) {
            case "dial": {
                if (!st.users.containsKey(as) || !st.accts.containsKey(to)) throw err(404, "no such users");
                if (st.inCall(to)) throw err(4006, "the user is busy"); // not rung, as for the app's own dial
                JsonObject d = dial(newCall(as, to, 0));
                boolean sent = srv.push(to, "call/dial", d);
                d.addProperty("pushed", sent);
                return d;
            }
            case "pickUp": {
                JsonObject c = call(r.n("callId", -1), as);
                JsonObject d = pickUp(c);
                srv.push(c.get("fromUserId").getAsLong() == as ? c.get("toUserId").getAsLong() : c.get("fromUserId").getAsLong(), "call/pickUp", d);
                return d;
            }
            case "hangUp": return hangUp(call(r.n("callId", -1), as), as);
            case "startLive": {
                if (!st.users.containsKey(as)) throw err(404, "no such user");
                if (st.lives.containsKey(as)) return callBean(st.lives.get(as));
                JsonObject live = st.startLive(as);
                srv.farEndJoin(as, live.get("roomId").getAsString(), live.get("streamId").getAsString());
                return callBean(live);
            }
            case "endLive": {
                JsonObject live = st.lives.remove(as);
                if (live == null) throw err(404, "not live");
                srv.farEndLeave(as, live.get("roomId").getAsString());
                srv.pushAll("live/endLive", Json.obj("streamId", live.get("streamId"), "roomId", live.get("roomId")));
                srv.roomMessage(as, live.get("imRoomId").getAsString(), Json.obj("type", 103)); // the viewers' "stream unavailable"
                return callBean(live);
            }
            case "blockLive":
                srv.push(to, "live/blockUser", Json.obj("fromUserId", as, "message", r.q("message", "")));
                return Json.obj("to", to);
            case "im":
                if (!st.users.containsKey(as)) throw err(404, "no such user");
                if (r.q("via", "").equals("ws")) // the server's own frame on the websocket, not the IM's
                    return Json.obj("to", to, "pushed", !st.blocked(as, to) && srv.push(to, "im/p2p/msg/insert", imInsert(as, to, r)));
                return Json.obj("to", to, "delivered", srv.deliverIm(as, to, r.q("text", "")));
            case "aiReply":
                aiReply(to, r.n("charId", 1), r.q("text", ""));
                return Json.obj("to", to);
            case "follow":
                if (st.set(st.following, as).add(to)) st.notice(to, 2, as, 0, "followed you", null);
                return Json.obj("to", to);
            case "visit": // the visited account hears of it by a "user" notice that opens the visitor's profile
                visit(as, to);
                srv.notify(as, to, Json.GSON.toJson(Json.obj("type", "user", "data", Json.obj("id", as))),
                        Json.str(st.users.getOrDefault(as, new JsonObject()), "nickname", "Someone") + " visited your profile");
                return Json.obj("to", to);
            case "pay": {
                String id = r.q("id", "");
                JsonObject p = st.payments.get(id);
                if (id.isEmpty()) // no id: the account's newest unpaid order
                    for (JsonObject o : st.payments.values())
                        if (o.get("userId").getAsLong() == to && !o.get("paid").getAsBoolean()
                                && (p == null || o.get("id").getAsLong() > p.get("id").getAsLong())) p = o;
                if (p == null) throw err(404, "no such payment");
                if (!p.get("paid").getAsBoolean()) paid(p);
                return p;
            }
            case "kickOut": // the app's account logs in elsewhere
                srv.kickOut(to);
                return Json.obj("to", to);
            case "freeCall": { // a free call from [as]: their recorded video plays, nothing is charged
                if (!st.users.containsKey(as) || !st.accts.containsKey(to)) throw err(404, "no such users");
                JsonObject c = newCall(as, to, 0);
                c.addProperty("goldPrice", 0);
                c.addProperty("videoPath", Json.str(st.users.get(as), "_video", ""));
                JsonObject d = dial(c);
                d.addProperty("pushed", srv.push(to, "freeCall/dial", d));
                return d;
            }
            case "rating":
                return Json.obj("to", to, "pushed", srv.push(to, "rating/show", new JsonObject()));
            case "notify": { // an IM custom notification (type post, user, web, system, call/dial) from [as]
                if (!st.users.containsKey(as)) throw err(404, "no such user");
                String type = r.q("type", "user"), text = r.q("text", "");
                if (type.equals("system") && st.accts.containsKey(to)) {
                    st.notice(to, 3, 0, 0, text, null);
                    st.accts.get(to).unreadSystem++;
                }
                srv.notify(as, to, Json.GSON.toJson(Json.obj("type", type, "data", Json.obj("id", r.n("id", as), "url", r.q("url", "")))), text);
                return Json.obj("to", to);
            }
            case "clock":
                st.dayOffset += (int) r.n("days", 1);
                return Json.obj("today", java.time.LocalDate.ofEpochDay(st.today()).toString());
            default:
                throw err(400, "unknown action " + action);
        }
    }

    /**
     * The data of an `im/p2p/msg/insert` frame from [as] to [to] (type text, image, audio or gift): a
     * text, a picture or a sound that this server serves, or a gift (giftId, number) as a custom message.
     */
    private JsonObject imInsert(long as, long to, Req r) {
        String type = r.q("type", "text"), body = r.q("text", "");
        long subType = 0;
        if (type.equals("image") || type.equals("audio")) {
            boolean img = type.equals("image");
            byte[] b = img ? PHOTO : SILENCE;
            String name = as + (img ? "_photo.png" : "_voice.wav");
            JsonObject o = Json.obj("url", st.base + "standin/" + (img ? "img/" : "audio/") + name, "size", b.length,
                    "ext", img ? "png" : "wav", "md5", okio.ByteString.of(b).md5().hex());
            if (img) { o.addProperty("w", 240); o.addProperty("h", 180); o.addProperty("name", name); }
            else o.addProperty("dur", 1000);
            body = Json.GSON.toJson(o);
        } else if (type.equals("gift")) {
            JsonObject g = st.gift(r.n("giftId", Json.num(st.gifts.get(0), "id", 1)));
            if (g == null) throw err(404, "no such gift");
            long number = Math.max(1, r.n("number", 1));
            st.giftsReceived.computeIfAbsent(to, k -> new LinkedHashMap<>()).merge(g.get("id").getAsLong(), number, Long::sum);
            type = "custom";
            subType = 1;
            body = Json.GSON.toJson(Json.obj("type", 1, "data", Json.obj("number", number, "gift", g, "diamondIncome", g.get("value").getAsLong() / 2.0)));
        } else if (!type.equals("text")) throw err(400, "type is text, image, audio or gift");
        return Json.obj("bodyString", body, "type", type, "from", as, "to", to, "ts", System.currentTimeMillis(), "subType", subType);
    }

    /** A payment the test has declared paid: coins (or VIP days and their bonus) go to the account. */
    private void paid(JsonObject p) {
        p.addProperty("paid", true);
        State.Acct a = st.accts.get(p.get("userId").getAsLong());
        JsonObject item = st.item(p.get("itemId").getAsLong());
        if (a == null || item == null) return;
        boolean vip = Json.num(item, "type", 1) == 2, first = !vip && !a.recharged; // type 1: the first recharge
        double money = item.get("money").getAsDouble();
        JsonObject success = Json.obj("id", Long.parseLong(p.get("id").getAsString()), "money", money, "type", first ? 1 : 0);
        srv.push(a.id, "payment/success", success);
        if (first) srv.push(a.id, "payment/success/first", success);
        srv.push(a.id, "event/3p/report", Json.obj("name", vip ? "vip_purchase" : "recharge", "channels", "all", "money", money));
        if (vip) {
            a.vipUntilDay = Math.max(a.vipUntilDay, st.today() - 1) + Json.num(item, "durationDay", 30);
            long bonus = Json.num(item, "vipGoldBonus", 0);
            st.coins(a, bonus, "VIP bonus", "VIP");
            srv.push(a.id, "vip/bonus/gold", Json.obj("gold", bonus));
        } else {
            long gold = Json.num(item, "gold", 0) + Json.num(item, "bonus", 0) + (a.recharged ? 0 : Json.num(item, "firstGoldBonus", 0));
            st.coins(a, gold, "Recharge", Json.str(item, "iapProductId", ""));
            a.recharged = true;
        }
    }
}
