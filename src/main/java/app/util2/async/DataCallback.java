package app.util2.async;

/**
 * Receives the result of a DataLoader run off the main thread.
 */
public interface DataCallback {
    void onSuccess(Object data);

    void onError(String message);
}
