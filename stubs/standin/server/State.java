// Stand-in for the app's server, written for this project: the state it keeps while it runs
// (accounts, tokens, seeded users, relations, posts, coins, calls, lives, files ...).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class State {
    /** What the server keeps for an account made by a login. */
    static final class Acct {
        final long id;
        long gold;
        int showGiftBoard = 1;
        final JsonObject notif = Json.obj("notifPostLike", true, "notifUserFollow", true,
                "notifSystemMessage", true, "notifImMessage", true);
        final List<JsonObject> records = new ArrayList<>();
        final List<Long> signDays = new ArrayList<>(), rechargeSignDays = new ArrayList<>();
        int freeMatch = 1, unreadSystem = 1;
        long vipUntilDay = -1;
        final Map<Long, Integer> aiFree = new HashMap<>();
        final Set<Long> unlocked = new HashSet<>(), feedbackDone = new HashSet<>();
        final Map<String, Integer> preIm = new HashMap<>();
        boolean recharged, matching;
        String phone, password;
        int introStatus; // intro video: 0 none, 1 under review
        String introPath;
        final Map<String, String> review = new HashMap<>(); // profile field → content awaiting review

        Acct(long id) { this.id = id; }
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    final String base;
    final Map<Long, JsonObject> users = new LinkedHashMap<>(); // UserBean fields; "_…" keys stay here
    final Map<Long, Acct> accts = new HashMap<>();
    final Map<String, Long> devices = new HashMap<>(), tokens = new HashMap<>();
    final Map<String, String> phoneCodes = new HashMap<>();
    final Map<Long, Set<Long>> following = new HashMap<>(), blocks = new HashMap<>();
    final Map<Long, LinkedHashMap<Long, long[]>> visitors = new HashMap<>(); // target → visitor → {count, ms}
    final List<JsonObject> posts = new ArrayList<>();
    final Map<Long, Set<Long>> postLikes = new HashMap<>();
    final Map<Long, List<JsonObject>> albums = new HashMap<>();
    final List<JsonObject> areas = new ArrayList<>(), gifts = new ArrayList<>(), recharge = new ArrayList<>(),
            vip = new ArrayList<>(), ai = new ArrayList<>();
    final List<Integer> recommendGiftIds = new ArrayList<>();
    final Map<Long, Map<Long, Long>> giftsReceived = new HashMap<>(); // user → gift id → count
    final Map<Long, JsonObject> calls = new LinkedHashMap<>();
    final Map<Long, JsonObject> lives = new LinkedHashMap<>(); // streaming user → live
    final Map<String, JsonObject> payments = new HashMap<>(); // payments and store orders
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> uploadKeys = new HashMap<>(); // key → upload token
    final List<JsonObject> feedback = new ArrayList<>(), events = new ArrayList<>(), reports = new ArrayList<>();
    final Map<Long, JsonObject> deviceInfo = new HashMap<>();
    final Map<Long, List<JsonObject>> aiMessages = new HashMap<>();
    final Map<Long, List<JsonObject>> notices = new HashMap<>();
    final List<JsonObject> imSent = new ArrayList<>(); // IM messages the app's users sent // user → notifications, newest first
    final Map<Long, String> imTokens = new HashMap<>(); // user → the IM token of the last login
    long nextId = 100000;
    int dayOffset; // moved by the control endpoint ("clock") so that a run can reach tomorrow

    State(String base) {
        this.base = base;
        JsonObject seed;
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            seed = Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${base}", base))
                    .getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("standin/server/seed.json not on the classpath", e);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            long id = u.get("id").getAsLong();
            users.put(id, u);
            for (JsonElement p : u.getAsJsonArray("_posts")) {
                JsonObject post = p.getAsJsonObject();
                addPost(id, Json.str(post, "content", ""), post.getAsJsonArray("images"));
            }
            List<JsonObject> album = new ArrayList<>();
            for (JsonElement p : u.getAsJsonArray("_album"))
                album.add(Json.obj("id", ++nextId, "userId", id, "path", p.getAsString()));
            albums.put(id, album);
            if (u.get("_live").getAsBoolean()) startLive(id);
        }
        for (String k : new String[]{"areas", "gifts", "recharge", "vip", "ai"})
            for (JsonElement e : seed.getAsJsonArray(k)) listOf(k).add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("recommendGiftIds")) recommendGiftIds.add(e.getAsInt());
    }

    /** The state as kept between runs: JSON, the base URL written as in seed.json. */
    String save() { return Json.GSON.toJson(this).replace(base, "${base}"); }

    /** A state kept by save(), served now at [base]. */
    static State load(String kept, String base) {
        State s = Json.GSON.fromJson(kept.replace("${base}", base), State.class);
        for (JsonObject c : s.calls.values()) if (Json.num(c, "status", 2) < 2) c.addProperty("status", 2); // ended with the last run
        return s;
    }

    private List<JsonObject> listOf(String k) {
        switch (k) {
            case "areas": return areas;
            case "gifts": return gifts;
            case "recharge": return recharge;
            case "vip": return vip;
            default: return ai;
        }
    }

    long id() { return ++nextId; }

    static String now() { return TIME.format(java.time.Instant.now()); }

    long today() { return LocalDate.now(ZoneOffset.UTC).plusDays(dayOffset).toEpochDay(); }

    /** A new account (device or phone login): no nickname or gender yet, so the app asks for them. */
    Acct newAccount() {
        long id = id();
        users.put(id, Json.obj("id", id, "cuteId", 700000 + id % 100000, "nickname", "", "gender", "",
                "age", 0, "avatar", "", "region", "IN", "vipLevel", 0, "active", 1, "createdAt", now(),
                "videoCallPrice", 0, "videoCallVipPrice", 0));
        Acct a = new Acct(id);
        accts.put(id, a);
        notice(id, 3, 0, 0, "Welcome! Say hi to someone new today.", null);
        return a;
    }

    String issueToken(long uid) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, uid);
        return t;
    }

    /** A notification for [uid]: 2 follow, 3 system, 4 like of a post (relId, image). */
    void notice(long uid, int type, long from, long relId, String content, String image) {
        JsonObject u = from == 0 ? null : users.get(from);
        JsonArray us = new JsonArray();
        if (u != null) us.add(user(uid, from));
        notices.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, Json.obj("id", id(), "type", type, "userId", uid,
                "users", us, "relUserId", from, "relId", relId, "image", image, "content", content, "updatedAt", now()));
    }

    boolean isVip(long uid) {
        Acct a = accts.get(uid);
        return a != null && a.vipUntilDay >= today();
    }

    Set<Long> set(Map<Long, Set<Long>> m, long uid) { return m.computeIfAbsent(uid, k -> new LinkedHashSet<>()); }

    boolean blocked(long me, long other) { return set(blocks, me).contains(other) || set(blocks, other).contains(me); }

    /** The UserBean JSON of [uid] as [viewer] sees it: server-only keys dropped, relations filled in. */
    JsonObject user(long viewer, long uid) {
        JsonObject src = users.get(uid);
        if (src == null) return null;
        JsonObject u = new JsonObject();
        for (Map.Entry<String, JsonElement> e : src.entrySet())
            if (!e.getKey().startsWith("_")) u.add(e.getKey(), e.getValue());
        int fans = 0;
        for (Set<Long> f : following.values()) if (f.contains(uid)) fans++;
        u.addProperty("fansCount", fans);
        u.addProperty("friendCount", set(following, uid).size());
        u.addProperty("liked", set(following, viewer).contains(uid) ? 1 : 0);
        u.addProperty("hasVideoStream", lives.containsKey(uid));
        u.addProperty("inCall", inCall(uid) ? 1 : 0);
        u.addProperty("vipLevel", isVip(uid) ? 1 : Json.num(src, "vipLevel", 0));
        int postCount = 0;
        for (JsonObject p : posts) if (Json.num(p, "_userId", 0) == uid) postCount++;
        u.addProperty("postCount", postCount);
        LinkedHashMap<Long, long[]> v = visitors.get(uid);
        u.addProperty("viewedCount", v == null ? 0 : v.size());
        return u;
    }

    boolean inCall(long uid) {
        for (JsonObject c : calls.values())
            if (Json.num(c, "status", 2) < 2 && (Json.num(c, "fromUserId", 0) == uid || Json.num(c, "toUserId", 0) == uid))
                return true;
        return false;
    }

    JsonObject addPost(long uid, String content, JsonArray images) {
        long id = id();
        JsonObject u = users.get(uid);
        JsonObject p = Json.obj("id", id, "content", content, "likeCount", 0, "createdAt", now(),
                "city", u == null ? "" : Json.str(u, "city", ""), "hasVideo", 0, "postTranslate", null,
                "_userId", uid, "_images", images == null ? new JsonArray() : images);
        posts.add(0, p);
        return p;
    }

    JsonObject startLive(long uid) {
        long sid = id();
        JsonObject u = users.get(uid);
        JsonObject live = Json.obj("userId", uid, "streamId", "s" + sid, "roomId", "r" + sid,
                "url", Json.str(u, "_video", base + "standin/video/" + uid + ".mp4"),
                "imRoomId", "im" + sid, "_watchers", new JsonArray());
        lives.put(uid, live);
        return live;
    }

    /** Adds [delta] coins to [uid] and writes a wallet record. */
    void coins(Acct a, long delta, String title, String desc) {
        a.gold += delta;
        a.records.add(0, Json.obj("amount", (double) delta, "title", title, "desc", desc, "createdAt", now()));
    }

    JsonObject gift(long id) {
        for (JsonObject g : gifts) if (Json.num(g, "id", -1) == id) return g;
        return null;
    }

    JsonObject aiChar(long id) {
        for (JsonObject c : ai) if (c.getAsJsonObject("character").get("id").getAsLong() == id) return c;
        return null;
    }

    JsonObject item(long id) {
        for (List<JsonObject> l : List.of(recharge, vip))
            for (JsonObject i : l) if (Json.num(i, "id", -1) == id) return i;
        return null;
    }

    JsonObject itemByProduct(String productId) {
        for (List<JsonObject> l : List.of(recharge, vip))
            for (JsonObject i : l) if (productId.equals(Json.str(i, "iapProductId", ""))) return i;
        return null;
    }
}
