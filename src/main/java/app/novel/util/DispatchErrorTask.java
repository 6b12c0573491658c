package app.novel.util;

/**
 * Answers the page's pending login call with the login error code.
 */
public class DispatchErrorTask implements Runnable {
    public final WebBridge.DispatchCallback callback;
    public final int errorCode;

    public DispatchErrorTask(WebBridge.DispatchCallback callback, int errorCode) {
        this.callback = callback;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        callback.answer("error", errorCode);
    }
}
