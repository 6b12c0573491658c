/*
 * Notifies that a request has finished, after any success or error callback.
 */
package app.net.callback2;

public interface CompleteCallback {
    void onComplete();
}
