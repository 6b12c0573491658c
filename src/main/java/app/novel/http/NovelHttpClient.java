/*
 * Sends API requests through the shared ConnectivityRequestApi and adds two headers to each.
 * REQUEST_POINT_URL carries the endpoint path, and REQUEST_KEY is DeviceUtils.md5Hex of the
 * parameters serialised to JSON by Gson. GET requests go straight to their own URL. Every POST
 * goes to /route/api, with the real path carried in that header and in the body's xwakbe_url
 * entry.
 */
package app.novel.http;

import java.util.HashMap;
import java.util.Map;

import app.device.util.DeviceUtils;
import app.sdk.common.LogFlags;
import app.net.callback.ConnectivityRequestApi;
import app.net.callback.JsonResponseCallback;
import app.net.callback.ResponseCallback;
import app.util.logger.NovelLog;
import app.util2.GsonHolder;

public class NovelHttpClient {
    public static NovelHttpClient instance;

    /**
     * Creates the instance on the first call while holding the class lock, so concurrent first
     * calls share one object.
     */
    public static NovelHttpClient getInstance() {
        synchronized (NovelHttpClient.class) {
            if (instance == null) {
                instance = new NovelHttpClient();
            }
        }
        return instance;
    }

    public void get(String url, Map<String, Object> map, ResponseCallback responseCallback) {
        NovelLog.error("Novel", ">>>>>>>>>>>>>get>>>>>>>>>===" + url + ":" + map);
        // When debug logging is on, the callback must be a JsonResponseCallback, because it is
        // cast so that its tag can hold the URL.
        if (LogFlags.debugEnabled) {
            ((JsonResponseCallback) responseCallback).tag = url;
        }
        Map<String, String> headMap = new HashMap<>();
        // The copy lets the key input include xwakbe_url while the caller's map is sent as the
        // query parameters unchanged.
        Map<String, Object> tempMap = new HashMap<>(map);
        tempMap.put("xwakbe_url", url);
        headMap.put("REQUEST_KEY", DeviceUtils.md5Hex(GsonHolder.gson.toJson(tempMap)));
        headMap.put("REQUEST_POINT_URL", url);
        ConnectivityRequestApi.getInstance().getWithHeaders(url, headMap, map, responseCallback);
    }

    public void post(String url, Map<String, Object> map, ResponseCallback responseCallback) {
        NovelLog.error("Novel", ">>>>>>>>>>>>>post>>>>>>>>>===" + url + ":" + map);
        // Unlike get, this writes xwakbe_url into the caller's own map, and that map becomes the
        // body sent to /route/api.
        map.put("xwakbe_url", url);
        Map<String, String> headMap = new HashMap<>();
        if (LogFlags.debugEnabled) {
            ((JsonResponseCallback) responseCallback).tag = url;
        }
        Map<String, Object> tempMap = new HashMap<>(map);
        // base_url goes only into the key input, not into the body.
        tempMap.put("base_url", "/route/api");
        tempMap.put("xwakbe_url", url);
        headMap.put("REQUEST_KEY", DeviceUtils.md5Hex(GsonHolder.gson.toJson(tempMap)));
        headMap.put("REQUEST_POINT_URL", url);
        ConnectivityRequestApi.getInstance().postRawWithHeaders("/route/api", headMap, map, responseCallback);
    }

    /** The form most callers use: a POST through /route/api. */
    public void request(String url, Map<String, Object> map, ResponseCallback responseCallback) {
        post(url, map, responseCallback);
    }
}
