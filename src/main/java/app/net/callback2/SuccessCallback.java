/*
 * Receives the body of a status-200 response, which may be null.
 */
package app.net.callback2;

public interface SuccessCallback {
    void onSuccess(String response);
}
