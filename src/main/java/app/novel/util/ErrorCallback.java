/*
 * A Runnable that answers a page callback with an error. run builds a map of event "error" and the
 * numeric code as data, and turns it into JSON with the shared Gson. It then loads a javascript:
 * URL that calls _IGH.callback with the escaped callback name and that JSON. Run it on the UI
 * thread, because WebView calls must be made there.
 */
package app.novel.util;

import app.util2.GsonHolder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ErrorCallback implements Runnable {

    public final WebBridge bridge;
    public final String callback;
    public final int code;

    public ErrorCallback(WebBridge bridge, String callback, int code) {
        this.bridge = bridge;
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        Map<String, Object> map = new HashMap<>();
        map.put("data", code);
        map.put("event", "error");
        String json = GsonHolder.gson.toJson(map);
        bridge.webView.loadUrl("javascript: _IGH.callback('" + jsString(callback) + "','" + jsString(json) + "')");
    }

    private static String jsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '.') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
