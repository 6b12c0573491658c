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

    /**
     * Rebuilds a response with the cached text as its body and keeps the stored response's
     * metadata.
     */
    public Response buildResponse() {
        ResponseBody originalBody = this.body.y;
        // If the stored response has no body, the content is labeled as JSON in UTF-8.
        ResponseBody requestBody = ResponseBody.create(originalBody != null ? originalBody.contentType() : MediaType.c("application/json; charset=utf-8"), this.content);
        Response.Builder builder = new Response.Builder();
        builder.c = this.body.u;
        builder.b = this.body.t;
        builder.d = this.body.v;
        builder.g_4 = requestBody;
        builder.e(this.body.x);
        // 标记
        builder.d("cachedResponse", "yes");
        // 原请求
        builder.a_4 = this.body.s_2;
        return builder.build();
    }
}
