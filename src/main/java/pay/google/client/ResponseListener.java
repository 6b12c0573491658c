package pay.google.client;

/**
 * Answer of a billing call: its response code and result (null when it timed out).
 */
public interface ResponseListener {
    void onResponse(int responseCode, Object result);
}
