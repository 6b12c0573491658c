// Stand-in for the app's backend (the API_HOST server, the chapter file host, the upload host and the
// statistics endpoint), for local runs and tests. It speaks the app's protocol: POSTs come as JSON to
// /route/api with the real path in header REQUEST_POINT_URL and body field xwakbe_url, GETs at the
// path itself; answers are {code, msg, data}. Bodies encoded by the NE stand-in (XOR with
// nonce + timestamp, then Base64) are decoded, and their answers' data is sent back as {"s": ...}
// encoded the same way. Chapter files are encoded with each chapter's encrypt_key. Image paths
// (/img/...) answer with one placeholder picture.
package com.cylerix.android.novel.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LazilyParsedNumber;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class StandInServer {
    static final String SALT = "SIGN_SALT_PLACEHOLDER";
    final HttpServer http;
    final ExecutorService pool = Executors.newFixedThreadPool(4);
    public final Store store = new Store();
    final Routes routes;
    /** The picture served at every image path the seed hands out (img/...): covers, avatars, news, gifts, categories. */
    static final byte[] PICTURE = picture();

    StandInServer(HttpServer http) {
        this.http = http;
        routes = new Routes(store, url());
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port) throws IOException {
        HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer s = new StandInServer(h);
        h.createContext("/", s::handle);
        h.setExecutor(s.pool);
        h.start();
        return s;
    }

    static byte[] picture() {
        try (InputStream in = StandInServer.class.getResourceAsStream("/picture.png")) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server at " + s.url());
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] xor(byte[] b, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8), out = new byte[b.length];
        for (int i = 0; i < b.length; i++) out[i] = (byte) (b[i] ^ k[i % k.length]);
        return out;
    }

    static String enc(String text, String key) {
        return Base64.getEncoder().encodeToString(xor(text.getBytes(StandardCharsets.UTF_8), key));
    }

    static String dec(String s, String key) {
        return new String(xor(Base64.getMimeDecoder().decode(s.trim()), key), StandardCharsets.UTF_8);
    }

    static List<String[]> pairs(String raw) {
        List<String[]> l = new ArrayList<>();
        if (raw != null) for (String p : raw.split("&")) {
            if (p.isEmpty()) continue;
            int i = p.indexOf('=');
            l.add(new String[]{URLDecoder.decode(i < 0 ? p : p.substring(0, i), StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8)});
        }
        return l;
    }

    void handle(HttpExchange x) throws IOException {
        String method = x.getRequestMethod(), path = x.getRequestURI().getPath().replaceAll("/{2,}", "/"), point = path, type = "application/json;charset=UTF-8";
        Headers h = x.getRequestHeaders();
        byte[] body = x.getRequestBody().readAllBytes(), out;
        int status = 200, code = 0;
        synchronized (store) {
            if (path.startsWith("/chapter/") && path.endsWith(".txt")) {
                String[] p = path.substring(9, path.length() - 4).split("/");
                JsonObject c = p.length == 2 && p[0].matches("\\d+") ? store.chapter(Long.parseLong(p[0]), p[1]) : null;
                if (c == null) status = 404;
                type = "text/plain;charset=UTF-8";
                out = c == null ? new byte[0] : enc(Store.gs(c, "text"), store.chapterKey(Long.parseLong(p[0]), p[1])).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/img/")) {
                type = "image/png";
                out = PICTURE;
            } else if (path.startsWith("/upload/")) {
                String file = path.substring(8);
                out = new byte[0];
                type = "application/octet-stream";
                if (method.equals("PUT")) {
                    String auth = String.valueOf(h.getFirst("Authorization")).replace("Bearer ", "");
                    if (file.equals(store.uploadTokens.get(auth))) store.files.put(file, body);
                    else status = 403;
                } else if (store.files.containsKey(file)) out = store.files.get(file);
                else status = 404;
            } else {
                JsonObject env;
                String[] pt = new String[]{path};
                try {
                    Object[] res = serve(method, path, x.getRequestURI().getRawQuery(), h, body, pt);
                    env = Store.o("code", 0, "msg", "success");
                    JsonElement data = res[0] == null ? null : res[0] instanceof JsonElement ? (JsonElement) res[0] : Store.G.toJsonTree(res[0]);
                    if (data != null && !data.isJsonNull()) env.add("data", res[1] != null ? Store.o("s", enc(data.toString(), (String) res[1])) : data);
                } catch (Routes.Fail f) {
                    code = f.code;
                    if (code == 404) status = 404;
                    env = Store.o("code", code, "msg", f.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = 500;
                    env = Store.o("code", 500, "msg", String.valueOf(e));
                }
                point = pt[0];
                out = env.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        System.out.println(method + " " + point + " -> " + (status != 200 ? "HTTP " + status : code));
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(out);
        }
    }

    /** Returns {data, key to encode data with or null}; pt[0] is set to the endpoint path. */
    Object[] serve(String method, String path, String rawQuery, Headers h, byte[] body, String[] pt) {
        String nonce = h.getFirst("nonce"), ts = h.getFirst("timestamp"), sign = h.getFirst("sign"), base = h.getFirst("base"), key = null;
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject q = new JsonObject(), bodyObj = null;
        List<String[]> query = pairs(rawQuery);
        for (String[] p : query) q.addProperty(p[0], p[1]);
        if (!text.isEmpty()) {
            if (nonce != null && ts != null && !text.startsWith("{") && !text.startsWith("[")) {
                key = nonce + ts;
                try {
                    text = dec(text, key);
                } catch (RuntimeException e) {
                    throw new Routes.Fail(-10003, "Illegal request");
                }
                if (!String.valueOf(sign).equals(md5("base=" + base + "&data=" + text + "&nonce=" + nonce + "&timestamp=" + ts + SALT).toUpperCase()))
                    throw new Routes.Fail(-10001, "Signature error");
            }
            if (String.valueOf(h.getFirst("Content-Type")).contains("x-www-form-urlencoded") || !(text.startsWith("{") || text.startsWith("["))) {
                for (String[] p : pairs(text)) q.addProperty(p[0], p[1]);
            } else {
                JsonElement e;
                try {
                    e = JsonParser.parseString(text);
                } catch (RuntimeException ex) {
                    throw new Routes.Fail(-10003, "Illegal request");
                }
                if (e.isJsonObject()) {
                    bodyObj = e.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> en : bodyObj.entrySet()) q.add(en.getKey(), en.getValue());
                }
            }
        }
        String point = h.getFirst("REQUEST_POINT_URL");
        if (point == null && q.has("xwakbe_url")) point = q.get("xwakbe_url").getAsString();
        if (point == null) point = path;
        pt[0] = point;
        int qi = point.indexOf('?');
        List<String[]> pointQuery = pairs(qi < 0 ? null : point.substring(qi + 1));
        for (String[] p : pointQuery) if (!q.has(p[0])) q.addProperty(p[0], p[1]);
        // A full URL (the statistics report names its own host) is routed by its path.
        String route = (qi < 0 ? point : point.substring(0, qi)).replaceFirst("^[a-z]+://[^/]*", "").replaceAll("/{2,}", "/");
        if (sign != null && key == null && method.equals("GET") && !route.startsWith("/file/")
                && !sign.equals(md5("base=" + base + "&nonce=" + nonce + "&timestamp=" + ts + SALT).toUpperCase()))
            throw new Routes.Fail(-10001, "Signature error");
        String rk = h.getFirst("REQUEST_KEY");
        if (rk != null && !requestKeyMatches(rk, method, bodyObj, query, pointQuery, point)) throw new Routes.Fail(-10001, "Signature error");
        Function<Routes.Req, Object> handler = routes.map.get(route);
        if (handler == null) throw new Routes.Fail(404, "Not found");
        String device = null, lang = null;
        try {
            device = base == null ? null : Store.gs(JsonParser.parseString(base), "device_id");
            lang = base == null ? null : Store.gs(JsonParser.parseString(base), "app_lang");
        } catch (RuntimeException ignored) {
        }
        return new Object[]{handler.apply(routes.new Req(q, h.getFirst("token"), device != null ? device : q.has("device_id") ? q.get("device_id").getAsString() : null, lang)), key};
    }

    /**
     * REQUEST_KEY is MD5 of the JSON of a HashMap copy of the params plus xwakbe_url (and base_url
     * for POSTs), as the app's client builds it. That copy's order depends on its table size, which
     * null-valued params (left out of the JSON) also change, so each size is tried. Query values
     * lost their JSON types, so each numeric one is tried both as number and as string.
     */
    static boolean requestKeyMatches(String rk, String method, JsonObject bodyObj, List<String[]> query, List<String[]> pointQuery, String point) {
        List<Map<String, JsonElement>> candidates = new ArrayList<>();
        if (!method.equals("GET")) {
            Map<String, JsonElement> m = new LinkedHashMap<>();
            if (bodyObj != null) for (Map.Entry<String, JsonElement> e : bodyObj.entrySet()) m.put(e.getKey(), e.getValue());
            m.put("base_url", new JsonPrimitive("/route/api"));
            candidates.add(m);
        } else {
            List<String[]> params = new ArrayList<>(query);
            params.removeIf(p -> pointQuery.stream().anyMatch(pq -> pq[0].equals(p[0])));
            int n = Math.min(params.size(), 8);
            for (int mask = 0; mask < (1 << n); mask++) {
                Map<String, JsonElement> m = new LinkedHashMap<>();
                for (int i = 0; i < params.size(); i++) {
                    String v = params.get(i)[1];
                    boolean asNumber = i < n && (mask & (1 << i)) != 0 && v.matches("-?\\d+(\\.\\d+)?");
                    m.put(params.get(i)[0], asNumber ? new JsonPrimitive(new LazilyParsedNumber(v)) : new JsonPrimitive(v));
                }
                candidates.add(m);
            }
        }
        for (Map<String, JsonElement> m : candidates)
            for (int cap = 1; cap <= 256; cap *= 2) {
                HashMap<String, JsonElement> t = new HashMap<>(cap);
                m.forEach(t::put);
                t.put("xwakbe_url", new JsonPrimitive(point));
                if (rk.equalsIgnoreCase(md5(Store.G.toJson(t)))) return true;
            }
        return false;
    }
}
