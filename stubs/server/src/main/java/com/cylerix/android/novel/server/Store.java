// Data of the stand-in backend: the seed file (seed.json) plus what users change, all in memory,
// one Store per server instance.
package com.cylerix.android.novel.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.stream.Collectors;

public class Store {
    static final Gson G = new Gson();
    static final long DAY = 86400000L;
    final JsonObject seed;
    final Map<Long, JsonObject> books = new LinkedHashMap<>(), users = new LinkedHashMap<>();
    final Map<Integer, JsonObject> cats = new LinkedHashMap<>(), tags = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<Long, Map<Long, Long>> shelf = new HashMap<>();            // user -> book -> added at
    final Map<Long, Map<Long, JsonObject>> history = new HashMap<>();    // user -> book -> last read
    final Map<Long, List<JsonObject>> inbox = new HashMap<>();
    final List<JsonObject> comments = new ArrayList<>(), replies = new ArrayList<>(), reports = new ArrayList<>(),
            feedback = new ArrayList<>(), gifts = new ArrayList<>(), orders = new ArrayList<>(),
            events = new ArrayList<>(), newsEvents = new ArrayList<>(), uploads = new ArrayList<>(), acks = new ArrayList<>();
    final Set<String> likes = new HashSet<>(), unlocked = new HashSet<>();
    final Map<String, JsonObject> codes = new HashMap<>();                // e-mail -> {code, user_id, time}
    final Map<String, byte[]> files = new HashMap<>();                   // uploaded files by path
    final Map<String, String> uploadTokens = new HashMap<>();            // token -> path it may write
    final Map<String, Integer> searches = new HashMap<>();
    final Random random = new Random();
    long seq = 100000;

    public Store() {
        seed = JsonParser.parseReader(new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("categories")) cats.put(gi(e, "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("tags")) tags.put(gi(e, "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("users")) users.put(gl(e, "user_id"), prepare(e.getAsJsonObject(), 0));
        for (JsonElement e : seed.getAsJsonArray("books")) books.put(gl(e, "book_id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (!c.has("comment_id")) c.addProperty("comment_id", String.valueOf(next()));
            comments.add(c);
        }
    }

    synchronized long next() {
        return ++seq;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static int gi(JsonElement o, String k) {
        JsonElement e = o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static long gl(JsonElement o, String k) {
        JsonElement e = o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static String gs(JsonElement o, String k) {
        JsonElement e = o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** An object from key/value pairs; values may be JSON elements, plain values or collections. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : G.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k));
        return o;
    }

    static <T> List<T> page(List<T> l, int p, int n) {
        int from = Math.min(l.size(), (Math.max(p, 1) - 1) * n);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + n)));
    }

    // ---- users ----

    JsonObject prepare(JsonObject u, int type) {
        long t = now();
        JsonObject d = o("type", type, "nickname", "", "avatar", "", "gender", 0, "birthday", "", "reg_country", "US", "is_author", 0,
                "user_group_id", 0, "register_time", t, "year_act_type", 0, "year_act_rank", 0, "show_read_history_switch", 1, "show_comment_switch", 1,
                "setting", o("comment_switch_flag", 1, "chapter_update_switch_flag", 1, "reward_switch_flag", 1),
                "free_expire_time", 0, "is_free_expire", 0, "ad_time", 0, "ad_until", 0, "banned", 0);
        for (Map.Entry<String, JsonElement> e : u.entrySet()) d.add(e.getKey(), e.getValue());
        return d;
    }

    JsonObject newUser(int type) {
        long id = next();
        JsonObject u = prepare(o("user_id", id, "nickname", "Reader" + id), type);
        users.put(id, u);
        List<JsonObject> box = new ArrayList<>();
        long t = now();
        for (JsonElement e : seed.getAsJsonArray("inbox")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("id", next());
            m.addProperty("content", G.toJson(m.remove("content")));
            m.addProperty("create_time", t);
            m.addProperty("execute_time", t);
            m.addProperty("msg_status", 0);
            box.add(m);
        }
        inbox.put(id, box);
        return u;
    }

    String login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, gl(u, "user_id"));
        return token;
    }

    JsonObject info(JsonObject u) {
        return pick(u, "user_id", "type", "nickname", "email", "gender", "birthday", "avatar", "reg_country", "is_author", "user_group_id",
                "register_time", "year_act_type", "year_act_rank", "show_read_history_switch", "show_comment_switch");
    }

    JsonObject wealth(JsonObject u) {
        return o("user_id", gl(u, "user_id"), "free_expire_time", gl(u, "free_expire_time"), "is_free_expire", gi(u, "is_free_expire"),
                "server_current_time", now(), "is_pay", orders.stream().anyMatch(x -> gl(x, "user_id") == gl(u, "user_id") && x.get("paid").getAsBoolean()) ? 1 : 0);
    }

    JsonObject setting(JsonObject u) {
        JsonObject s = u.getAsJsonObject("setting").deepCopy();
        s.addProperty("user_id", gl(u, "user_id"));
        return s;
    }

    JsonObject simple(JsonObject u) {
        return o("user_info", info(u), "user_wealth", wealth(u), "user_setting", setting(u));
    }

    /** A banned user (the field "banned" set to 1): every request for that user answers 10050. */
    static boolean banned(JsonObject u) {
        return u != null && gi(u, "banned") == 1;
    }

    boolean vip(JsonObject u) {
        return gi(u, "is_free_expire") == 1 && gl(u, "free_expire_time") > now();
    }

    void addVipDays(JsonObject u, long days) {
        u.addProperty("free_expire_time", Math.max(now(), gl(u, "free_expire_time")) + days * DAY);
        u.addProperty("is_free_expire", 1);
    }

    /** A per-day counter on the user; it starts again at 0 each UTC day. */
    int daily(JsonObject u, String key, int add) {
        long day = now() / DAY;
        if (gl(u, key + "_day") != day) {
            u.addProperty(key + "_day", day);
            u.addProperty(key, 0);
        }
        u.addProperty(key, gi(u, key) + add);
        return gi(u, key);
    }

    long limit(String k) {
        return gl(seed.get("limits"), k);
    }

    // ---- books ----

    JsonObject tag(int id) {
        JsonObject t = tags.get(id);
        return o("tag_id", id, "tag_name", gs(t, "name"), "is_point", 0);
    }

    List<Integer> tagIds(JsonObject b) {
        List<Integer> l = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("tags")) l.add(e.getAsInt());
        return l;
    }

    JsonArray chapters(JsonObject b) {
        return b.getAsJsonArray("chapters");
    }

    JsonObject chapter(long bookId, String chapterId) {
        JsonObject b = books.get(bookId);
        if (b != null) for (JsonElement e : chapters(b)) if (gs(e, "id").equals(chapterId)) return e.getAsJsonObject();
        return null;
    }

    int sort(JsonObject b, String chapterId) {
        JsonArray ch = chapters(b);
        for (int i = 0; i < ch.size(); i++) if (gs(ch.get(i), "id").equals(chapterId)) return i + 1;
        return 0;
    }

    /** Chapters from charge_start_chapter on are paid (1); earlier ones are free (0). */
    int paid(JsonObject b, int sort) {
        return sort >= gi(b, "charge_start_chapter") ? 1 : 0;
    }

    /** A chapter as the app reads it; its "paid" is 1 when the user may read it (a free chapter, or one unlocked for uid). */
    JsonObject chapterInfo(JsonObject b, int i, Long uid) {
        JsonObject c = chapters(b).get(i).getAsJsonObject();
        boolean open = paid(b, i + 1) == 0 || unlocked.contains(uid + ":" + gl(b, "book_id") + ":" + gs(c, "id"));
        String text = gs(c, "text");
        return o("chapter_id", gs(c, "id"), "chapter_title", gs(c, "title"), "chapter_part", text.substring(0, Math.min(80, text.length())),
                "sort", i + 1, "paid", open ? 1 : 0, "recommend_type", i == chapters(b).size() - 1 ? 2 : 1,
                "update_time", gl(b, "publish_time") + i * DAY, "author_word", "");
    }

    String chapterKey(long bookId, String chapterId) {
        return StandInServer.md5("chapter:" + bookId + ":" + chapterId).substring(0, 16);
    }

    long readers(long bookId) {
        return history.values().stream().filter(h -> h.containsKey(bookId)).count();
    }

    double score(JsonObject b) {
        List<Double> s = comments.stream().filter(c -> gl(c, "book_id") == gl(b, "book_id") && gi(c, "score") > 0)
                .map(c -> (double) gi(c, "score")).collect(Collectors.toList());
        s.add(b.get("score").getAsDouble());
        return Math.round(s.stream().mapToDouble(d -> d).average().orElse(0) * 10) / 10.0;
    }

    /** A book as the app's BookInfo reads it; with a user, also that user's shelf and reading state. */
    JsonObject book(JsonObject b, Long uid) {
        long id = gl(b, "book_id");
        JsonObject o = b.deepCopy();
        o.remove("chapters");
        o.remove("tags");
        JsonArray ch = chapters(b);
        o.addProperty("chapter_count", ch.size());
        o.addProperty("book_cover", gs(b, "book_cover_thumb"));
        o.addProperty("book_update_time", gl(b, "publish_time") + (ch.size() - 1) * DAY);
        o.addProperty("category_names", G.toJson(cats.get(gi(b, "category_id")).get("names")));
        o.add("book_tag_items", G.toJsonTree(tagIds(b).stream().map(this::tag).collect(Collectors.toList())));
        JsonObject a = users.get(gl(b, "author_user_id"));
        o.addProperty("author_nick_name", gs(a, "nickname"));
        o.addProperty("author_avatar", gs(a, "avatar"));
        o.addProperty("author_book_count", books.values().stream().filter(x -> gl(x, "author_user_id") == gl(a, "user_id")).count());
        o.addProperty("read_count", gl(b, "read_count") + readers(id));
        o.addProperty("score", score(b));
        if (uid != null) {
            Long added = shelf.getOrDefault(uid, Map.of()).get(id);
            if (added != null) o.addProperty("add_shelf_time", added);
            JsonObject h = history.getOrDefault(uid, Map.of()).get(id);
            if (h != null) {
                for (String k : new String[]{"history_id", "last_read_chapter_number", "last_read_page_number", "last_read_time", "chapter_name"}) o.add(k, h.get(k));
                o.addProperty("has_update", added != null && gl(b, "publish_time") + (ch.size() - 1) * DAY > gl(h, "last_read_time"));
            }
        }
        return o;
    }

    List<JsonObject> books(Collection<JsonObject> l, Long uid) {
        return l.stream().map(b -> book(b, uid)).collect(Collectors.toList());
    }

    List<JsonObject> byScore() {
        List<JsonObject> l = new ArrayList<>(books.values());
        l.sort(Comparator.comparingDouble(b -> -b.get("recommend_score").getAsDouble()));
        return l;
    }

    /** Books the user has neither shelved nor read, best recommended first; all books when none are left. */
    List<JsonObject> mayLike(Long uid) {
        List<JsonObject> l = byScore();
        if (uid == null) return l;
        List<JsonObject> f = l.stream().filter(b -> !shelf.getOrDefault(uid, Map.of()).containsKey(gl(b, "book_id"))
                && !history.getOrDefault(uid, Map.of()).containsKey(gl(b, "book_id"))).collect(Collectors.toList());
        return f.isEmpty() ? l : f;
    }
}
