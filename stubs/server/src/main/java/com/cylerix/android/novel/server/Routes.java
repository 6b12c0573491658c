// Endpoints of the stand-in backend: a map from path to handler. Each handler reads the request
// params and the Store and returns the envelope's data (null for none).
package com.cylerix.android.novel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.cylerix.android.novel.server.Store.*;

final class Routes {
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Days of a product's period code, as the app's VIP cards read the codes (1: 7 days ... 5: 365). */
    static final int[] PERIOD_DAYS = {0, 7, 30, 90, 180, 365};

    static Fail bad() {
        return new Fail(-10003, "Illegal request");
    }

    final class Req {
        final JsonObject q;
        final String token, device, lang;

        Req(JsonObject q, String token, String device, String lang) {
            this.q = q;
            this.token = token;
            this.device = device;
            this.lang = lang;
        }

        boolean has(String k) {
            return q.has(k) && !q.get(k).isJsonNull() && !s(k).isEmpty();
        }

        String s(String k) {
            JsonElement e = q.get(k);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        long l(String k) {
            if (!has(k)) return 0;
            try {
                return (long) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                throw bad();
            }
        }

        int i(String k, int d) {
            return has(k) ? (int) l(k) : d;
        }

        int p() {
            return Math.max(1, i("p", 1));
        }

        int n(int d) {
            return Math.max(1, i("l", d));
        }

        /** A JSON array (or one value) of ids as strings. */
        List<String> list(String k) {
            List<String> l = new ArrayList<>();
            JsonElement e = q.get(k);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsString());
            else if (has(k)) for (String x : s(k).replaceAll("[\\[\\]\\s]", "").split(",")) if (!x.isEmpty()) l.add(x);
            return l;
        }

        List<Long> ids(String k) {
            try {
                return list(k).stream().map(x -> (long) Double.parseDouble(x)).collect(Collectors.toList());
            } catch (NumberFormatException e) {
                throw bad();
            }
        }

        /** The signed-in user: 10003 without a token, 10004 for one the server never issued or has revoked, 10050 for a banned one. */
        JsonObject me() {
            if (token == null || token.isEmpty()) throw new Fail(10003, "tourist token expired");
            Long id = st.tokens.get(token);
            if (id == null) throw new Fail(10004, "third login token expired");
            return unbanned(st.users.get(id));
        }

        Long uid() {
            Long id = token == null ? null : st.tokens.get(token);
            if (id != null) unbanned(st.users.get(id));
            return id;
        }

        long myId() {
            return gl(me(), "user_id");
        }

        /** The user named by user_id; 0 or none means the signed-in user. */
        long user() {
            return l("user_id") > 0 ? l("user_id") : myId();
        }

        JsonObject book(String k) {
            JsonObject b = st.books.get(l(k));
            if (b == null) throw bad();
            return b;
        }
    }

    final Map<String, Function<Req, Object>> map = new HashMap<>();
    final Store st;
    final String baseUrl;

    Routes(Store st, String baseUrl) {
        this.st = st;
        this.baseUrl = baseUrl;
        users();
        books();
        reading();
        comments();
        extras();
    }

    void on(String path, Function<Req, Object> h) {
        map.put(path, h);
    }

    static boolean email(String e) {
        return e != null && e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    static JsonObject unbanned(JsonObject u) {
        if (Store.banned(u)) throw new Fail(10050, "user account ban");
        return u;
    }

    JsonObject igg(JsonObject u) {
        JsonObject o = st.simple(unbanned(u));
        o.addProperty("token", st.login(u));
        return o;
    }

    JsonObject findUser(Predicate<JsonObject> f) {
        return st.users.values().stream().filter(f).findFirst().orElse(null);
    }

    // ---- accounts ----

    void users() {
        on("/user/guest_login", r -> {
            JsonObject u = r.device == null ? null : findUser(x -> gi(x, "type") == 0 && r.device.equals(gs(x, "device_id")));
            if (u == null) {
                u = st.newUser(0);
                if (r.device != null) u.addProperty("device_id", r.device);
            }
            return igg(u);
        });
        on("/user/email_login", r -> {
            JsonObject u = findUser(x -> r.has("email") && r.s("email").equalsIgnoreCase(gs(x, "email")) && x.has("password"));
            if (u == null) throw new Fail(10509, "The account or password is incorrect");
            if (!gs(u, "password").equals(r.s("password"))) throw new Fail(10902, "The account or password is incorrect");
            return igg(u);
        });
        on("/user/email_register", r -> {
            String e = r.s("email");
            if (!email(e)) throw new Fail(-10010, "Email format error");
            if (!r.has("password")) throw bad();
            if (findUser(x -> e.equalsIgnoreCase(gs(x, "email"))) != null) throw new Fail(10901, "email existing");
            if (r.device != null && st.users.values().stream().filter(x -> r.device.equals(gs(x, "register_device"))).count() >= 3)
                throw new Fail(10904, "The same device has been registered for more than three times");
            JsonObject u = st.newUser(1);
            u.addProperty("email", e);
            u.addProperty("password", r.s("password"));
            u.addProperty("nickname", e.substring(0, e.indexOf('@')));
            if (r.device != null) u.addProperty("register_device", r.device);
            return igg(u);
        });
        on("/user/third_login", r -> {
            int type = r.i("type", 0);
            if ((type != 2 && type != 3) || !r.has("account_id")) throw bad();
            String third = type + ":" + r.s("account_id");
            JsonObject u = findUser(x -> third.equals(gs(x, "third")));
            if (u == null) {
                u = st.newUser(type);
                u.addProperty("third", third);
            }
            return igg(u);
        });
        on("/user/logout", r -> {
            if (r.token != null) st.tokens.remove(r.token);
            return null;
        });
        on("/user/get_info", r -> {
            if (r.has("user_id") && r.l("user_id") != (r.uid() == null ? -1 : r.uid())) {
                JsonObject u = st.users.get(r.l("user_id"));
                if (u == null) throw new Fail(-10008, "Account does not exist");
                return o("user_info", st.info(u), "user_wealth", st.wealth(u));
            }
            return st.simple(r.me());
        });
        on("/user/update_info", r -> {
            JsonObject u = r.me();
            if (r.has("nickname") && r.s("nickname").length() > 30) throw new Fail(-10017, "The character is too long");
            for (String k : new String[]{"avatar", "nickname", "birthday"}) if (r.q.has(k)) u.addProperty(k, r.s(k));
            for (String k : new String[]{"gender", "show_read_history_switch", "show_comment_switch"}) if (r.has(k)) u.addProperty(k, r.i(k, 0));
            return st.simple(u);
        });
        on("/user/update_setting", r -> {
            JsonObject u = r.me();
            for (String k : new String[]{"comment_switch_flag", "chapter_update_switch_flag", "reward_switch_flag"})
                if (r.has(k)) u.getAsJsonObject("setting").addProperty(k, r.i(k, 0));
            return st.setting(u);
        });
        on("/user/get_config", r -> o("user_id", r.myId(), "free_inter_ad_interval_time", gi(st.seed.get("config"), "free_inter_ad_interval_time")));
        on("/user/send_code", r -> {
            JsonObject u = r.me();
            String e = r.s("email");
            if (!email(e)) throw new Fail(-10010, "Email format error");
            JsonObject old = st.codes.get(e.toLowerCase());
            if (old != null && now() - gl(old, "time") < 60000) throw new Fail(-10013, "Frequent email delivery");
            if (findUser(x -> e.equalsIgnoreCase(gs(x, "email")) && x != u) != null) throw new Fail(10901, "email existing");
            String code = String.format("%06d", st.random.nextInt(1000000));
            st.codes.put(e.toLowerCase(), o("code", code, "user_id", gl(u, "user_id"), "time", now()));
            System.out.println("[mail] verification code for " + e + ": " + code);
            return null;
        });
        on("/user/verify_code", r -> {
            JsonObject u = r.me();
            String e = String.valueOf(r.s("email")).toLowerCase();
            JsonObject c = st.codes.get(e);
            if (c == null || gl(c, "user_id") != gl(u, "user_id") || !gs(c, "code").equals(r.s("code"))) throw new Fail(10507, "Verification code error");
            st.codes.remove(e);
            u.addProperty("email", e);
            return st.simple(u);
        });
        on("/user/installReferrer", r -> {
            if (!r.has("referrer")) throw bad();
            st.events.add(o("install_referrer", r.s("referrer"), "user_id", r.uid(), "device_id", r.device, "time", now()));
            return null;
        });
        on("/fb/user", r -> {
            JsonObject u = r.me();
            if (r.has("page_id")) u.addProperty("page_id", r.i("page_id", 0));
            return o("page_id", gi(u, "page_id"));
        });
        on("/sys/push_token", r -> {
            r.me().addProperty("push_token", r.s("push_token"));
            return o("push_token", r.s("push_token"));
        });
        on("/sys/v1/config", r -> st.seed.get("config"));
        on("/sys/version", r -> st.seed.get("version"));
        on("/preference/configList", r -> st.seed.get("preferences"));
    }

    // ---- books, lists and search ----

    List<JsonObject> sorted(Collection<JsonObject> l, Comparator<JsonObject> c) {
        List<JsonObject> out = new ArrayList<>(l);
        out.sort(c);
        return out;
    }

    static Comparator<JsonObject> desc(String k) {
        return Comparator.comparingDouble(b -> -b.get(k).getAsDouble());
    }

    List<JsonObject> where(Predicate<JsonObject> f) {
        return st.byScore().stream().filter(f).collect(Collectors.toList());
    }

    /** The book's name or its author's name holds kw (the hot word). */
    boolean matches(JsonObject b, String kw) {
        String k = kw.toLowerCase().trim();
        String hay = gs(b, "book_name") + " " + gs(st.users.get(gl(b, "author_user_id")), "nickname");
        return !k.isEmpty() && hay.toLowerCase().contains(k);
    }

    /** The book's own text (name, description, tags) holds kw; byAuthor, its author's name does. */
    boolean found(JsonObject b, String kw, boolean byAuthor) {
        String k = kw.toLowerCase().trim(), hay = byAuthor ? gs(st.users.get(gl(b, "author_user_id")), "nickname")
                : gs(b, "book_name") + " " + gs(b, "book_desc") + " " + st.tagIds(b).stream().map(t -> gs(st.tags.get(t), "name")).collect(Collectors.joining(" "));
        return !k.isEmpty() && hay.toLowerCase().contains(k);
    }

    /**
     * /search/keyword answers the books whose own text holds the keyword, /search/book (the app's search by author) those
     * whose author's name holds it, less those the keyword search answers: the app lists the two answers one after the other.
     */
    Object search(Req r, boolean byAuthor) {
        String kw = String.valueOf(r.s("keyword"));
        if (!byAuthor) st.searches.merge(kw.toLowerCase().trim(), 1, Integer::sum);
        long author = r.l("author_user_id");
        return page(st.books(where(b -> found(b, kw, byAuthor) && !(byAuthor && found(b, kw, false)) && (author <= 0 || gl(b, "author_user_id") != author)), r.uid()), r.p(), r.n(10));
    }

    JsonObject card(int id) {
        for (JsonElement p : st.seed.getAsJsonArray("pages"))
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cards")) if (gi(c, "card_id") == id) return c.getAsJsonObject();
        throw bad();
    }

    List<JsonObject> tagGroups() {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement g : st.seed.getAsJsonArray("tag_groups")) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("tags")) items.add(st.tag(t.getAsInt()));
            groups.add(o("group_name", gs(g, "name"), "book_tag_items", items));
        }
        return groups;
    }

    List<JsonObject> cardBooks(JsonObject c, Long uid) {
        JsonArray ids = c.getAsJsonArray("books");
        if (ids.size() == 0) return st.mayLike(uid);
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : ids) l.add(st.books.get(e.getAsLong()));
        return l;
    }

    JsonObject category(JsonObject c) {
        int id = gi(c, "id");
        return o("category_id", id, "category_name", G.toJson(c.get("names")), "category_name_en", gs(c.get("names"), "en"), "img", gs(c, "img"),
                "is_point", 0, "book_count", st.books.values().stream().filter(b -> gi(b, "category_id") == id).count());
    }

    /** Carousel items (HomeCarouselItemInfo): each editor-recommended book, opened as a book jump (target type 3). */
    List<JsonObject> carousel() {
        return where(b -> !String.valueOf(gs(b, "editor_recommend")).isEmpty()).stream().map(b -> o("carousel_id", gl(b, "book_id"), "carousel_name", gs(b, "book_name"),
                "carousel_url", gs(b, "book_cover_thumb"), "carousel_target", String.valueOf(gl(b, "book_id")), "carousel_target_type", 3,
                "carousel_target_h5_title", "", "param", o("param_1", String.valueOf(gl(b, "book_id"))))).collect(Collectors.toList());
    }

    List<JsonObject> tagsByReads() {
        Map<Integer, Long> reads = new HashMap<>();
        for (JsonObject b : st.books.values()) for (int t : st.tagIds(b)) reads.merge(t, gl(st.book(b, null), "read_count"), Long::sum);
        return st.tags.keySet().stream().sorted(Comparator.comparingLong(t -> -reads.getOrDefault(t, 0L))).map(st::tag).collect(Collectors.toList());
    }

    void books() {
        on("/book/info", r -> st.book(r.book("book_id"), r.uid()));
        on("/book/byAuthor", r -> page(st.books(where(b -> gl(b, "author_user_id") == r.l("author_user_id")), r.uid()), r.p(), r.n(10)));
        on("/book/byCategory", r -> page(st.books(where(b -> gi(b, "category_id") == r.l("category_id")), r.uid()), r.p(), r.n(10)));
        on("/book/card", r -> page(st.books(cardBooks(card(r.i("card_id", 0)), r.uid()), r.uid()), r.p(), r.n(10)));
        on("/book/mayLike", r -> st.books(st.mayLike(r.uid()), r.uid()));
        on("/book/banner", r -> carousel());
        on("/bookRecommend/android/newBook", r -> st.books(sorted(st.books.values(), desc("publish_time")), r.uid()));
        on("/book/listBookByNewUser", r -> o("books", st.books(st.byScore().subList(0, Math.min(3, st.books.size())), r.uid()), "jump_type", 1));
        on("/book/listBookByRecommend", r -> {
            List<JsonObject> l = where(b -> gi(b, "recommend_type") == r.i("type", 0));
            return st.books(l.isEmpty() ? st.byScore() : l, r.uid());
        });
        on("/book/listBookLikeRecently", r -> {
            long uid = r.user();
            Map<Long, Long> s = st.shelf.getOrDefault(uid, Map.of());
            return st.books(s.keySet().stream().sorted(Comparator.comparingLong(id -> -s.get(id))).map(st.books::get).collect(Collectors.toList()), r.uid());
        });
        on("/book/listBookCustomize", r -> {
            Long uid = r.uid();
            Set<Integer> read = uid == null ? Set.of() : st.history.getOrDefault(uid, Map.of()).keySet().stream().map(id -> gi(st.books.get(id), "category_id")).collect(Collectors.toSet());
            List<JsonObject> l = where(b -> uid == null || !st.shelf.getOrDefault(uid, Map.of()).containsKey(gl(b, "book_id")));
            l.sort(Comparator.comparingInt(b -> read.contains(gi(b, "category_id")) ? 0 : 1));
            return page(st.books(l, uid), r.p(), r.n(10));
        });
        on("/book/recommend/v2", r -> st.books(where(b -> (!r.has("category_id") || gi(b, "category_id") == r.l("category_id")) && gl(b, "book_id") != r.l("book_id"))
                .stream().limit(r.i("limit", 10)).collect(Collectors.toList()), r.uid()));
        on("/book/recommendEnd", r -> {
            List<JsonObject> l = where(b -> gl(b, "book_id") != r.l("book_id"));
            l.sort(Comparator.comparingInt(b -> (gl(b, "author_user_id") == r.l("author_user_id") ? 0 : 2) + (gi(b, "category_id") == r.l("category_id") ? 0 : 1)));
            return st.books(l.subList(0, Math.min(l.size(), r.i("limit", 10))), r.uid());
        });
        on("/book/recommendUserLike", r -> {
            long id = r.book("book_id").get("book_id").getAsLong();
            Map<Long, Integer> freq = new HashMap<>();
            for (Map.Entry<Long, Map<Long, JsonObject>> h : st.history.entrySet())
                if (h.getValue().containsKey(id) || st.shelf.getOrDefault(h.getKey(), Map.of()).containsKey(id))
                    for (long other : h.getValue().keySet()) freq.merge(other, 1, Integer::sum);
            int cat = gi(st.books.get(id), "category_id");
            List<JsonObject> l = where(b -> gl(b, "book_id") != id);
            l.sort(Comparator.comparingInt(b -> -freq.getOrDefault(gl(b, "book_id"), 0) * 2 - (gi(b, "category_id") == cat ? 1 : 0)));
            return st.books(l.subList(0, Math.min(l.size(), r.i("num", 10))), r.uid());
        });
        on("/book/recommendSale", r -> {
            JsonObject bk = r.book("book_id");
            List<Integer> t = st.tagIds(bk);
            Function<JsonObject, Long> shared = b -> st.tagIds(b).stream().filter(t::contains).count();
            List<JsonObject> l = where(b -> b != bk && shared.apply(b) > 0);
            l.sort(Comparator.comparingLong(b -> -shared.apply(b)));
            return st.books(l, r.uid());
        });
        on("/book/rank", r -> {
            int type = r.i("type", 1), days = r.i("last_day", 0);
            List<JsonObject> l = where(b -> type != 2 || days <= 0 || gl(b, "publish_time") > now() - days * DAY);
            if (type == 5) l.removeIf(b -> gi(b, "source") != 3);
            l.sort(type == 2 ? desc("publish_time") : type == 3 ? desc("click_count") : type == 4 ? Comparator.comparingLong(b -> -st.readers(gl(b, "book_id")) * 1000 - gl(b, "read_count") / 1000)
                    : type == 1 ? Comparator.comparingLong(b -> -gl(st.book(b, null), "read_count")) : Comparator.comparingDouble(b -> -st.score(b)));
            List<JsonObject> out = st.books(l, r.uid());
            for (int i = 0; i < out.size(); i++) {
                out.get(i).addProperty("ranking", i + 1);
                out.get(i).addProperty("rank_type", type);
            }
            return o("list", page(out, r.p(), r.n(20)), "total_count", out.size());
        });
        on("/book/linkBook", r -> o("book_id", gl(r.book("book_id"), "link_book_id")));
        on("/bookCategory/list", r -> o("book_category_list", st.cats.values().stream().map(this::category).collect(Collectors.toList()), "domain", baseUrl));
        on("/bookTag/all", r -> page(st.tags.keySet().stream().map(st::tag).collect(Collectors.toList()), r.p(), r.n(50)));
        on("/bookTag/bestSell", r -> tagsByReads().subList(0, Math.min(10, st.tags.size())));
        on("/bookTag/list", r -> page(tagGroups(), r.p(), r.n(10)));
        on("/index/pageList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement p : st.seed.getAsJsonArray("pages")) l.add(o("page_id", gi(p, "pageId"), "page_name", o("en", gs(p, "pageName"), "id", gs(p, "pageName"), "tl", gs(p, "pageName")).toString()));
            return l;
        });
        on("/index/cardPage", r -> {
            for (JsonElement p : st.seed.getAsJsonArray("pages"))
                if (gi(p, "pageId") == r.i("page_id", 0)) {
                    List<JsonObject> cards = new ArrayList<>();
                    for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cards")) {
                        JsonObject o = c.getAsJsonObject().deepCopy();
                        o.remove("books");
                        o.add("book_items", G.toJsonTree(st.books(cardBooks(c.getAsJsonObject(), r.uid()), r.uid())));
                        o.addProperty("hour_hide", 0);
                        if (gi(c, "card_type") == 1) o.add("carousel_items", G.toJsonTree(carousel()));
                        if (gi(c, "card_type") == 3) o.add("group_tag_items", G.toJsonTree(tagGroups()));
                        cards.add(o);
                    }
                    return page(cards, r.p(), r.n(4));
                }
            throw bad();
        });
        on("/index/hotWord", r -> {
            Optional<Map.Entry<String, Integer>> top = st.searches.entrySet().stream().filter(e -> where(b -> matches(b, e.getKey())).size() > 0)
                    .max(Map.Entry.comparingByValue());
            JsonObject b = top.isPresent() ? where(x -> matches(x, top.get().getKey())).get(0) : sorted(st.books.values(), desc("read_count")).get(0);
            return o("hot_word", gs(b, "book_name"), "book_id", gl(b, "book_id"));
        });
        on("/search/keyword", r -> search(r, false));
        on("/search/book", r -> search(r, true));
        on("/search/author", r -> {
            String kw = String.valueOf(r.s("keyword")).toLowerCase().trim();
            JsonObject a = kw.isEmpty() ? null : findUser(u -> gi(u, "is_author") == 1 && gs(u, "nickname").toLowerCase().contains(kw));
            if (a == null) return null;
            return o("id", gl(a, "user_id"), "avatar", gs(a, "avatar"), "gender", gi(a, "gender"), "pen_name", gs(a, "nickname"), "type", gi(a, "type"),
                    "book_list", page(st.books(where(b -> gl(b, "author_user_id") == gl(a, "user_id")), r.uid()), r.p(), r.n(10)));
        });
        on("/search/config", r -> {
            List<JsonObject> text = new ArrayList<>();
            for (JsonObject b : st.byScore().subList(0, Math.min(3, st.books.size()))) text.add(o("type", 1, "text_id", gl(b, "book_id"), "text_name", gs(b, "book_name")));
            for (JsonObject c : st.cats.values()) text.add(o("type", 2, "text_id", gi(c, "id"), "text_name", gs(c.get("names"), "en")));
            return o("book_list", st.books(st.mayLike(r.uid()), r.uid()), "text_list", text);
        });
        on("/search/bookList", r -> {
            List<Long> cats = r.ids("category_id"), tags = r.ids("tag_id");
            cats.removeIf(c -> c == 0);
            int wc = r.i("word_count", 0), ss = r.i("serial_status", 0), ps = r.i("pay_status", 0);
            return page(st.books(where(b -> (cats.isEmpty() || cats.contains(gl(b, "category_id")))
                    && (tags.isEmpty() || st.tagIds(b).stream().anyMatch(t -> tags.contains((long) t)))
                    && (wc == 0 || (wc == 1 ? gl(b, "word_count") < 20000 : wc == 2 ? gl(b, "word_count") >= 20000 && gl(b, "word_count") <= 50000 : gl(b, "word_count") > 50000))
                    && (ss == 0 || gi(b, "serial_status") == ss) && (ps == 0 || gi(b, "pay_status") == ps)), r.uid()), r.p(), r.n(10));
        });
    }

    // ---- shelf, history, chapters ----

    Map<Long, Long> shelf(long uid) {
        return st.shelf.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    Map<Long, JsonObject> history(long uid) {
        return st.history.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    void reading() {
        on("/bookShelf/operation", r -> {
            Map<Long, Long> s = shelf(r.myId());
            List<Long> ids = r.ids("book_ids");
            int opt = r.i("opt", 0);
            if ((opt != 1 && opt != 3) || ids.isEmpty() || !st.books.keySet().containsAll(ids)) throw bad();
            for (long id : ids) if (opt == 1) s.putIfAbsent(id, now()); else s.remove(id);
            return null;
        });
        on("/bookShelf/pageList", r -> {
            Map<Long, Long> s = shelf(r.myId());
            return page(st.books(s.keySet().stream().sorted(Comparator.comparingLong(id -> -s.get(id))).map(st.books::get).collect(Collectors.toList()), r.uid()), r.p(), r.n(20));
        });
        on("/bookHistory/list", r -> {
            long uid = r.user();
            JsonObject u = st.users.get(uid);
            if (u == null) throw new Fail(-10008, "Account does not exist");
            if (uid != (r.uid() == null ? -1 : r.uid()) && gi(u, "show_read_history_switch") != 1) return List.of();
            Map<Long, JsonObject> h = history(uid);
            List<JsonObject> l = h.keySet().stream().sorted(Comparator.comparingLong(id -> -gl(h.get(id), "last_read_time"))).map(id -> st.book(st.books.get(id), uid)).collect(Collectors.toList());
            return page(l, r.p(), r.n(20));
        });
        on("/bookHistory/batch_delete", r -> {
            List<String> ids = r.list("history_ids");
            history(r.myId()).values().removeIf(h -> ids.contains(gs(h, "history_id")));
            return null;
        });
        on("/bookHistory/reading_event", r -> {
            long uid = r.myId();
            JsonObject b = r.book("book_id"), c = st.chapter(gl(b, "book_id"), String.valueOf(r.s("chapter_id")));
            if (c == null) throw bad();
            history(uid).put(gl(b, "book_id"), o("history_id", uid + "_" + gl(b, "book_id"), "chapter_id", gs(c, "id"), "chapter_name", gs(c, "title"),
                    "last_read_chapter_number", st.sort(b, gs(c, "id")), "last_read_page_number", r.i("page_number", 1), "last_read_time", now()));
            return null;
        });
        on("/bookHistory/multi_reading_length_event", r -> {
            JsonObject u = r.me();
            JsonElement ev = r.q.get("events");
            if (ev == null || !ev.isJsonArray()) throw bad();
            long total = 0;
            for (JsonElement e : ev.getAsJsonArray()) total += Math.max(0, gl(e, "length"));
            u.addProperty("read_ms", gl(u, "read_ms") + total);
            return null;
        });
        on("/free/book/chapters", r -> {
            JsonObject b = r.book("book_id");
            List<JsonObject> l = new ArrayList<>();
            for (int i = 0; i < st.chapters(b).size(); i++) l.add(st.chapterInfo(b, i, r.uid()));
            return l;
        });
        on("/book/chapters/info", r -> {
            JsonObject b = r.book("book_id");
            int s = r.i("sorts", 1);
            return s >= 1 && s <= st.chapters(b).size() ? List.of(st.chapterInfo(b, s - 1, r.uid())) : List.of();
        });
        on("/chapter/endRecommend", r -> {
            JsonObject b = r.book("book_id");
            int s = st.sort(b, String.valueOf(r.s("chapter_id")));
            if (s == 0) throw bad();
            return o("recommend_type", gi(st.chapterInfo(b, s - 1, null), "recommend_type"));
        });
        on("/free/book/unlockCount", r -> o("remain_unlock_num", Math.max(0, st.limit("daily_unlocks") - st.daily(r.me(), "unlocks", 0))));
        // One free unlock a request opens every locked chapter it asks for, as the app counts them (remain_unlock_num
        // less one a response); with none left today, only the chapters already open are answered.
        on("/free/chapter/purchase", r -> {
            JsonObject u = r.me(), b = r.book("book_id");
            long uid = gl(u, "user_id"), bid = gl(b, "book_id");
            List<JsonObject> out = new ArrayList<>();
            boolean all = true, counted = false;
            for (String cid : r.list("chapter_ids")) {
                int s = st.sort(b, cid);
                if (s == 0) throw bad();
                String k = uid + ":" + bid + ":" + cid;
                boolean ok = st.unlocked.contains(k) || st.paid(b, s) == 0 || st.vip(u);
                if (!ok && (counted || st.daily(u, "unlocks", 0) < st.limit("daily_unlocks"))) {
                    if (!counted) {
                        st.daily(u, "unlocks", 1);
                        u.addProperty("unlocks_unreported", gi(u, "unlocks_unreported") + 1);
                    }
                    counted = ok = true;
                }
                if (!ok) {
                    all = false;
                    continue;
                }
                st.unlocked.add(k);
                JsonObject c = st.chapterInfo(b, s - 1, uid);
                out.add(o("book_id", bid, "chapter_id", cid, "chapter_title", gs(c, "chapter_title"), "chapter_url", "chapter/" + bid + "/" + cid + ".txt",
                        "encrypt_key", st.chapterKey(bid, cid), "score", 0, "update_time", gl(c, "update_time")));
            }
            return o("chapters", out, "pay_info", o("wealth", Math.max(0, st.limit("daily_unlocks") - st.daily(u, "unlocks", 0)), "flag", all ? 1 : 0));
        });
    }

    // ---- comments, replies, likes, reports, gifts ----

    JsonObject comment(String id) {
        return st.comments.stream().filter(c -> gs(c, "comment_id").equals(id)).findFirst().orElseThrow(Routes::bad);
    }

    int likeCount(String cid, String rid) {
        return (int) st.likes.stream().filter(k -> k.endsWith(":" + cid + ":" + rid)).count();
    }

    JsonObject withUser(JsonObject src, Long viewer, String rid) {
        JsonObject o = src.deepCopy();
        JsonObject u = st.users.get(gl(src, "user_id"));
        for (String k : new String[]{"nickname", "avatar", "year_act_type", "year_act_rank"}) o.add(k, u.get(k));
        String cid = gs(src, "comment_id");
        o.addProperty("like_count", likeCount(cid, rid));
        o.addProperty("is_like", viewer != null && st.likes.contains(viewer + ":" + cid + ":" + rid) ? 1 : 0);
        return o;
    }

    JsonObject firstLevel(JsonObject c, Long viewer) {
        JsonObject o = withUser(c, viewer, "0");
        o.addProperty("reply_count", st.replies.stream().filter(x -> gs(x, "comment_id").equals(gs(c, "comment_id"))).count());
        o.addProperty("is_top", gi(c, "is_top"));
        JsonObject ch = st.chapter(gl(c, "book_id"), String.valueOf(gs(c, "chapter_id")));
        o.addProperty("chapter_title", ch == null ? "" : gs(ch, "title"));
        return o;
    }

    JsonObject withBook(JsonObject o, long bookId) {
        JsonObject b = st.books.get(bookId);
        o.addProperty("book_name", gs(b, "book_name"));
        o.addProperty("book_cover", gs(b, "book_cover_thumb"));
        o.addProperty("author_user_id", gl(b, "author_user_id"));
        return o;
    }

    static final Comparator<JsonObject> NEWEST = Comparator.comparingLong(c -> -gl(c, "create_time"));

    void comments() {
        on("/bookcomment/list", r -> {
            long bid = gl(r.book("book_id"), "book_id");
            String ch = r.has("chapter_id") ? r.s("chapter_id") : null;
            return page(st.comments.stream().filter(c -> gl(c, "book_id") == bid && (ch == null || ch.equals(gs(c, "chapter_id"))))
                    .sorted(Comparator.comparingInt((JsonObject c) -> -gi(c, "is_top")).thenComparing(NEWEST))
                    .map(c -> firstLevel(c, r.uid())).collect(Collectors.toList()), r.p(), r.n(10));
        });
        on("/bookcomment/getTotalCount", r -> {
            long bid = gl(r.book("book_id"), "book_id");
            String ch = r.has("chapter_id") ? r.s("chapter_id") : null;
            return st.comments.stream().filter(c -> gl(c, "book_id") == bid && (ch == null || ch.equals(gs(c, "chapter_id")))).count();
        });
        on("/bookcomment/create", r -> {
            JsonObject u = r.me(), b = r.book("book_id");
            String content = String.valueOf(r.s("content")).trim(), ch = r.has("chapter_id") ? r.s("chapter_id") : "";
            if (content.isEmpty()) throw bad();
            if (content.length() > 1000) throw new Fail(-10017, "The character is too long");
            if (!ch.isEmpty() && st.chapter(gl(b, "book_id"), ch) == null) throw bad();
            String id = String.valueOf(st.next());
            st.comments.add(o("comment_id", id, "book_id", gl(b, "book_id"), "chapter_id", ch, "user_id", gl(u, "user_id"), "content", content,
                    "score", Math.max(0, Math.min(10, r.i("score", 0))), "create_time", now()));
            return o("comment_id", id);
        });
        on("/bookcomment/replyList", r -> {
            String cid = comment(r.s("comment_id")).get("comment_id").getAsString();
            return page(st.replies.stream().filter(x -> gs(x, "comment_id").equals(cid)).sorted(Comparator.comparingLong(x -> gl(x, "create_time")))
                    .map(x -> withUser(x, r.uid(), gs(x, "reply_id"))).collect(Collectors.toList()), r.p(), r.n(10));
        });
        on("/bookcomment/reply", r -> {
            JsonObject u = r.me(), c = comment(r.s("comment_id"));
            String content = String.valueOf(r.s("content")).trim(), to = r.has("reply_reply_id") ? r.s("reply_reply_id") : "0";
            if (content.isEmpty()) throw bad();
            if (content.length() > 1000) throw new Fail(-10017, "The character is too long");
            long toUser = gl(c, "user_id");
            if (!to.equals("0")) toUser = gl(st.replies.stream().filter(x -> gs(x, "reply_id").equals(to)).findFirst().orElseThrow(Routes::bad), "user_id");
            String id = String.valueOf(st.next());
            st.replies.add(o("reply_id", id, "comment_id", gs(c, "comment_id"), "book_id", gl(c, "book_id"), "user_id", gl(u, "user_id"), "reply_user_id", toUser,
                    "reply_reply_id", to, "content", content, "create_time", now(), "is_author", r.i("is_author", 0)));
            return o("reply_id", id);
        });
        on("/bookcomment/like", r -> {
            long uid = r.myId();
            String cid = comment(r.s("comment_id")).get("comment_id").getAsString(), rid = r.has("reply_id") ? String.valueOf(r.l("reply_id")) : "0";
            if (!rid.equals("0") && st.replies.stream().noneMatch(x -> gs(x, "reply_id").equals(rid))) throw bad();
            String k = uid + ":" + cid + ":" + rid;
            if (r.i("state", 1) == 1) st.likes.add(k); else st.likes.remove(k);
            return o("like_count", String.valueOf(likeCount(cid, rid)));
        });
        on("/bookcomment/userList", r -> {
            long uid = r.user();
            JsonObject u = st.users.get(uid);
            if (u == null) throw new Fail(-10008, "Account does not exist");
            if (uid != (r.uid() == null ? -1 : r.uid()) && gi(u, "show_comment_switch") != 1) return List.of();
            return page(st.comments.stream().filter(c -> gl(c, "user_id") == uid).sorted(NEWEST).map(c -> {
                JsonObject o = withBook(firstLevel(c, r.uid()), gl(c, "book_id"));
                o.add("book_comment", firstLevel(c, r.uid()));
                return o;
            }).collect(Collectors.toList()), r.p(), r.n(10));
        });
        on("/report/bookComment", r -> {
            long uid = r.myId();
            int type = r.i("report_type", 0);
            JsonObject c = comment(r.s("comment_id"));
            if (type < 1 || type > 9) throw bad();
            st.reports.add(o("user_id", uid, "book_id", gl(c, "book_id"), "comment_id", gs(c, "comment_id"), "reply_id", r.l("reply_id"), "report_type", type, "time", now()));
            return null;
        });
        on("/gift/list", r -> st.seed.get("gifts"));
        on("/free/gift/reward", r -> {
            long uid = r.myId();
            JsonObject b = r.book("book_id");
            JsonElement g = null;
            for (JsonElement x : st.seed.getAsJsonArray("gifts")) if (gl(x, "id") == r.l("gift_id")) g = x;
            int count = r.i("count", 1);
            if (g == null || count < 1) throw bad();
            st.gifts.add(o("user_id", uid, "book_id", gl(b, "book_id"), "chapter_id", String.valueOf(r.s("chapter_id")), "gift_id", gl(g, "id"), "count", count, "value", gl(g, "price") * count, "time", now()));
            return new JsonObject();
        });
        on("/gift/rank", r -> {
            long bid = gl(r.book("book_id"), "book_id");
            Map<Long, Long> sum = new HashMap<>();
            for (JsonObject g : st.gifts) if (gl(g, "book_id") == bid) sum.merge(gl(g, "user_id"), gl(g, "value"), Long::sum);
            return sum.keySet().stream().sorted(Comparator.comparingLong(id -> -sum.get(id))).map(id -> {
                JsonObject o = pick(st.users.get(id), "user_id", "nickname", "email", "avatar");
                o.addProperty("gift_value", sum.get(id));
                return o;
            }).collect(Collectors.toList());
        });
    }

    // ---- news, inbox, feedback, lottery, VIP, uploads, statistics, misc ----

    JsonObject inboxMsg(long uid, long id) {
        return st.inbox.getOrDefault(uid, List.of()).stream().filter(m -> gl(m, "id") == id).findFirst().orElseThrow(Routes::bad);
    }

    JsonObject lotteryUser(JsonObject u) {
        long until = gl(u, "ad_until"), left = until > now() ? until - now() : gl(u, "ad_time");
        List<JsonObject> rewards = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("lottery")) rewards.add(pick(e.getAsJsonObject(), "reward_id", "type", "nums"));
        int total = (int) st.limit("daily_draws");
        return o("remain_ad_time", left, "ad_status", until > now() ? 1 : 0, "reward", rewards, "total_lottery_num", total,
                "remain_lottery_num", Math.max(0, total - st.daily(u, "draws", 0)));
    }

    /** The seed's news, newest first. */
    List<JsonObject> news() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("news")) l.add(e.getAsJsonObject());
        l.sort(Comparator.comparing((JsonObject n) -> gs(n, "public_time")).reversed());
        return l;
    }

    void extras() {
        on("/news/push", r -> {
            Long uid = r.uid();
            Set<Long> seen = st.newsEvents.stream().filter(e -> uid != null && gl(e, "user_id") == uid && "click".equals(gs(e, "event")))
                    .map(e -> gl(e, "news_id")).collect(Collectors.toSet());
            return news().stream().filter(n -> !seen.contains(gl(n, "news_id"))).collect(Collectors.toList());
        });
        on("/news/list", r -> page(news(), r.p(), r.n(10)));
        on("/news/report", r -> {
            long uid = r.myId();
            JsonElement rep = r.q.get("report");
            if (!r.has("event") || rep == null || !rep.isJsonArray()) throw bad();
            for (JsonElement e : rep.getAsJsonArray()) st.newsEvents.add(o("user_id", uid, "event", r.s("event"), "news_id", gl(e, "news_id"), "time", now()));
            return null;
        });
        on("/userInbox/list/v2", r -> {
            List<JsonObject> l = new ArrayList<>(st.inbox.getOrDefault(r.myId(), List.of()));
            l.sort(Comparator.comparingLong(m -> -gl(m, "id")));
            return o("datav2", page(l, r.p(), r.n(10)), "count", l.size());
        });
        // The list sends each letter's texts by language for the app to pick from; the detail, which the app copies
        // into the listed letter as it is, sends the text in the app's language.
        on("/userInbox/detail", r -> {
            JsonObject m = inboxMsg(r.myId(), r.l("id"));
            if (gi(m, "msg_status") == 0) m.addProperty("msg_status", 1);
            JsonObject d = m.deepCopy(), texts = JsonParser.parseString(gs(m, "content")).getAsJsonObject();
            d.addProperty("content", gs(texts, texts.has(String.valueOf(r.lang)) ? r.lang : "en"));
            return d;
        });
        on("/userInbox/receive", r -> {
            JsonObject u = r.me(), m = inboxMsg(gl(u, "user_id"), r.l("id"));
            if (gi(m, "push_type") != 4) throw bad();
            if (gi(m, "msg_status") == 3) throw new Fail(14001, "already received");
            st.addVipDays(u, gl(m, "welfare_days"));
            m.addProperty("msg_status", 3);
            return st.wealth(u);
        });
        on("/userInbox/reply", r -> {
            JsonObject m = inboxMsg(r.myId(), r.l("id"));
            if (!r.has("content") || gi(m, "push_type") != 5) throw bad();
            if (gi(m, "msg_status") == 4) throw new Fail(14002, "already replied");
            m.addProperty("reply_content", r.s("content"));
            m.addProperty("msg_status", 4);
            return null;
        });
        // Replies others wrote to the signed-in user's comments and replies, newest first.
        on("/userInbox/replyList", r -> {
            long uid = r.myId();
            List<JsonObject> l = st.replies.stream().filter(x -> gl(x, "reply_user_id") == uid && gl(x, "user_id") != uid).sorted(NEWEST).map(x -> {
                JsonObject o = withBook(withUser(x, uid, gs(x, "reply_id")), gl(x, "book_id")), c = comment(gs(x, "comment_id"));
                o.addProperty("comment_content", gs(c, "content"));
                o.add("book_comment", firstLevel(c, uid));
                return o;
            }).collect(Collectors.toList());
            return o("total", l.size(), "list", page(l, r.p(), r.n(10)));
        });
        on("/novel/red", r -> {
            long uid = r.myId(), inboxTime = r.l("ask_inbox_time"), commentTime = r.l("ask_comment_time");
            long inbox = st.inbox.getOrDefault(uid, List.of()).stream().filter(m -> gi(m, "msg_status") == 0 && gl(m, "create_time") > inboxTime).count();
            long replies = st.replies.stream().filter(x -> gl(x, "reply_user_id") == uid && gl(x, "user_id") != uid && gl(x, "create_time") > commentTime).count();
            return o("inbox_unread_num", inbox, "comment_unread_num", replies);
        });
        on("/feedback/saveUserFeedback", r -> {
            long uid = r.myId();
            if (!r.has("content")) throw bad();
            if (r.has("email") && !email(r.s("email"))) throw new Fail(-10010, "Email format error");
            JsonObject f = o("id", st.next(), "user_id", uid, "status", 0, "content", r.s("content"), "attach", r.has("attach") ? r.s("attach") : "",
                    "email", r.has("email") ? r.s("email") : "", "add_time", now());
            st.feedback.add(f);
            return f;
        });
        on("/feedback/getUserFeedback", r -> {
            long uid = r.myId();
            return st.feedback.stream().filter(f -> gl(f, "user_id") == uid).sorted(Comparator.comparingLong(f -> -gl(f, "add_time")))
                    .map(f -> pick(f, "id", "status", "content", "add_time")).collect(Collectors.toList());
        });
        on("/feedback/getUserFeedbackByid", r -> {
            long uid = r.myId();
            return st.feedback.stream().filter(f -> gl(f, "user_id") == uid && gl(f, "id") == r.l("feedback_id")).findFirst().orElseThrow(Routes::bad);
        });
        on("/lottery/v2/user", r -> lotteryUser(r.me()));
        on("/lottery/ad", r -> {
            JsonObject u = r.me();
            if (gl(u, "ad_until") <= now()) {
                if (gl(u, "ad_time") <= 0) throw bad();
                u.addProperty("ad_until", now() + gl(u, "ad_time"));
                u.addProperty("ad_time", 0);
            }
            return o("remain_ad_time", gl(u, "ad_until") - now());
        });
        on("/lottery/v2/start", r -> {
            JsonObject u = r.me();
            if (st.daily(u, "draws", 0) >= st.limit("daily_draws")) throw new Fail(18001, "Click too often. The number of lucky draw has been used up today");
            JsonArray rewards = st.seed.getAsJsonArray("lottery");
            int total = 0, pick = 0;
            for (JsonElement e : rewards) total += gi(e, "weight");
            int roll = st.random.nextInt(total);
            while (roll >= gi(rewards.get(pick), "weight")) roll -= gi(rewards.get(pick++), "weight");
            JsonObject w = rewards.get(pick).getAsJsonObject();
            st.daily(u, "draws", 1);
            List<JsonObject> books = List.of();
            if (gi(w, "type") == 1) {
                long add = gl(w, "nums") * 60000;
                if (gl(u, "ad_until") > now()) u.addProperty("ad_until", gl(u, "ad_until") + add); else u.addProperty("ad_time", gl(u, "ad_time") + add);
            } else if (gi(w, "type") == 2) st.addVipDays(u, gl(w, "nums"));
            else books = st.books(st.mayLike(gl(u, "user_id")).subList(0, 1), gl(u, "user_id"));
            JsonObject lu = lotteryUser(u);
            return o("reward_id", gs(w, "reward_id"), "type", gi(w, "type"), "remain_ad_time", lu.get("remain_ad_time"), "ad_status", lu.get("ad_status"),
                    "remain_lottery_num", lu.get("remain_lottery_num"), "book_list", books);
        });
        on("/pay/item", r -> {
            int type = r.i("pay_type", 0);
            List<JsonElement> l = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("products")) if (type == 0 || gi(e, "pay_type") == type) l.add(e);
            return l;
        });
        on("/pay/v2/create_order", r -> {
            long uid = r.myId();
            boolean known = false;
            for (JsonElement e : st.seed.getAsJsonArray("products")) known |= gs(e, "item_id").equals(r.s("product_id"));
            if (!known) throw bad();
            JsonObject order = o("server_order_id", "O" + st.next(), "create_time", now(), "user_id", uid, "product_id", r.s("product_id"), "paid", false);
            st.orders.add(order);
            return pick(order, "server_order_id", "create_time");
        });
        on("/pay/check", r -> {
            long uid = r.myId();
            JsonObject order = st.orders.stream().filter(x -> gl(x, "user_id") == uid && gs(x, "server_order_id").equals(r.s("server_order_id"))).findFirst().orElseThrow(Routes::bad);
            // Paid only when the pay centre took a purchase of this product for this pid (/pay/google/ack), which
            // needs a purchase the billing side reported as purchased; the billing stand-in never reports one.
            JsonObject ack = st.acks.stream().filter(a -> gs(a, "pc_order_id").equals(r.s("pid")) && gs(a, "product_id").equals(gs(order, "product_id"))).findFirst().orElse(null);
            if (ack == null || order.get("paid").getAsBoolean()) throw new Fail(20001, "order " + gs(order, "server_order_id") + " is not paid");
            order.addProperty("paid", true);
            JsonObject u = r.me();
            for (JsonElement e : st.seed.getAsJsonArray("products")) if (gs(e, "item_id").equals(gs(order, "product_id"))) st.addVipDays(u, PERIOD_DAYS[gi(e, "period")]);
            return o("order_id", gs(order, "server_order_id"), "user_wealth", st.wealth(u));
        });
        on("/pay/google/ack", r -> {
            if (!r.has("purchase_token") || !r.has("product_id")) throw bad();
            JsonObject a = o("pc_order_id", "P" + st.next(), "purchase_token", r.s("purchase_token"), "product_id", r.s("product_id"));
            st.acks.add(a);
            return pick(a, "pc_order_id");
        });
        on("/firebase/report", r -> {
            JsonObject u = r.me(), o = new JsonObject();
            if (!u.has("active_reported")) {
                u.addProperty("active_reported", now());
                o.addProperty("active", "user_active");
            }
            if (gi(u, "unlocks_unreported") > 0) {
                o.addProperty("unlock", "chapter_unlock_" + gi(u, "unlocks_unreported"));
                u.addProperty("unlocks_unreported", 0);
            }
            return o;
        });
        on("/bookRecommend/android/push", r -> {
            long uid = r.myId();
            List<Long> ex = r.ids("exclude_book_id"), mine = new ArrayList<>(shelf(uid).keySet());
            mine.removeAll(ex);
            List<Long> pick = mine.isEmpty() ? st.mayLike(uid).stream().map(b -> gl(b, "book_id")).filter(id -> !ex.contains(id)).limit(3).collect(Collectors.toList()) : mine;
            JsonObject newest = sorted(st.books.values(), desc("publish_time")).stream().filter(b -> !shelf(uid).containsKey(gl(b, "book_id"))).findFirst().orElse(null);
            return o("book_id_list", pick, "new_book_id", newest == null ? 0 : gl(newest, "book_id"),
                    "update_book_id_list", shelf(uid).keySet().stream().filter(id -> gi(st.books.get(id), "serial_status") == 1).collect(Collectors.toList()),
                    "alive_text_list", st.seed.get("push_texts"), "comment_info_list", List.of(), "cool_info_list", List.of());
        });
        on("/translate/text", r -> {
            String id = String.valueOf(r.l("id"));
            String text = st.comments.stream().filter(c -> gs(c, "comment_id").equals(id)).map(c -> gs(c, "content")).findFirst()
                    .orElseGet(() -> st.replies.stream().filter(x -> gs(x, "reply_id").equals(id)).map(x -> gs(x, "content")).findFirst().orElseThrow(Routes::bad));
            JsonObject u = r.uid() == null ? null : st.users.get(r.uid());
            if (u != null && st.daily(u, "translations", 1) > st.limit("daily_translations")) throw new Fail(-10016, "Translation is full today");
            return o("id", Long.parseLong(id), "content", text);
        });
        on("/file/token", r -> {
            String sha = r.s("file_key"), name = String.valueOf(r.s("name")).replaceAll("[^A-Za-z0-9._-]", "_");
            if (sha == null || !sha.matches("[0-9a-f]{64}")) throw bad();
            String path = "feedback/" + sha.substring(0, 16) + "/" + name;
            boolean exist = st.uploads.stream().anyMatch(u -> sha.equals(gs(u, "file_key")));
            if (exist) path = gs(st.uploads.stream().filter(u -> sha.equals(gs(u, "file_key"))).findFirst().get(), "path");
            String token = UUID.randomUUID().toString().replace("-", "");
            st.uploadTokens.put(token, path);
            return o("exist", exist ? 1 : 0, "domain", baseUrl + "/upload", "path", path, "token", token, "expire", now() + 3600000);
        });
        on("/file/success", r -> {
            JsonElement c = r.q.get("content");
            if (c == null || !c.isJsonArray()) throw bad();
            for (JsonElement e : c.getAsJsonArray()) {
                if (!st.files.containsKey(gs(e, "path"))) throw bad();
                st.uploads.add(pick(e.getAsJsonObject(), "file_key", "size", "path"));
            }
            return null;
        });
        // Statistics SDK upload: a batch of events; code 0 tells the client it may drop them.
        on("/statistics", r -> {
            JsonElement d = r.q.get("data");
            if (d == null || !d.isJsonArray() || !r.has("app_id") || !r.has("sign")) throw bad();
            for (JsonElement e : d.getAsJsonArray()) st.events.add(o("app_id", r.s("app_id"), "event", e, "time", now()));
            return o("accepted", d.getAsJsonArray().size());
        });
        map.put("/novel/api", map.get("/statistics"));
    }
}
