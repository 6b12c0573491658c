/*
 * Four request operations, each keyed by a tag string, that report their outcome through a
 * ResponseCallback rather than a return value.
 */
package app.net.callback;

import java.util.Map;

public interface RequestApi {

    void postRaw(String tag, Map<String, Object> params, ResponseCallback callback);

    void getWithHeaders(String tag, Map<String, String> headers, Map<String, Object> params, ResponseCallback callback);

    void post(String tag, Map<String, Object> params, ResponseCallback callback);

    void postRawWithHeaders(String tag, Map<String, String> headers, Map<String, Object> params, ResponseCallback callback);
}
