/*
 * Rebuilds an okhttp Response around a cached string. Status code, protocol, message, headers and
 * request are copied from the stored Response, the body is the cached text, and a cachedResponse
 * header marks the copy.
 */
package app.cache;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 *
 * 用缓存内容构建一个新的 Response 对象
 */
public class CachedResponseBuilder {

    public String content;
    public Response body;
    public long cacheTime;

    public CachedResponseBuilder(String content, Response body, long cacheTime) {
        this.content = content;
        this.body = body;
        this.cacheTime = cacheTime;
    }

    public Response buildResponse() {
        ResponseBody originalBody = this.body.body();
        // Keeps the stored body's media type, and falls back to JSON in UTF-8 only when the stored
        // Response has no body.
        ResponseBody requestBody = ResponseBody.create(originalBody != null ? originalBody.contentType() : MediaType.parse("application/json; charset=utf-8"), this.content);
        Response.Builder builder = new Response.Builder();
        builder.code(this.body.code());
        builder.protocol(this.body.protocol());
        builder.message(this.body.message());
        builder.body(requestBody);
        // Headers must be copied before the marker is added, because headers() replaces the whole
        // set and would drop a header added earlier.
        builder.headers(this.body.headers());
        // 标记
        builder.addHeader("cachedResponse", "yes");
        // 原请求
        builder.request(this.body.request());
        return builder.build();
    }
}
