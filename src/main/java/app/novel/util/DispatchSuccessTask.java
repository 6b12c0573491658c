/*
 * A Runnable that keeps a DispatchCallback and the user info from construction and, when run,
 * calls answer with "success" and that user.
 */
package app.novel.util;

import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo;

/**
 * Answers the page's pending login call with the logged-in user.
 */
public class DispatchSuccessTask implements Runnable {
    public final WebBridge.DispatchCallback callback;
    public final IggUserInfo userInfo;

    public DispatchSuccessTask(WebBridge.DispatchCallback callback, IggUserInfo userInfo) {
        this.callback = callback;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        // A null user is answered with an empty string, so answer never gets null as its data.
        callback.answer("success", userInfo != null ? userInfo : "");
    }
}
