/*
 * Completion listener for a push-token Task. A failed task is logged with its exception and
 * changes nothing. A successful one stores the token on the shared fetcher, then passes it to the
 * callback if one was given.
 */
package app.push.token;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.core.PushTokenCallback;
import app.util.logger.NovelLog;

/**
 * Receives the push token from Firebase Messaging: keeps it in the fetcher and hands it on.
 */
public final class TokenFetchListener implements OnCompleteListener<String> {
    public final PushTokenFetcher fetcher;
    public final PushTokenCallback callback;

    public TokenFetchListener(PushTokenFetcher fetcher, PushTokenCallback callback) {
        this.fetcher = fetcher;
        this.callback = callback;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            NovelLog.error("Novel", "push token fetch failed: " + task.getException());
            return;
        }
        // Stored first, so fetcher.token already holds the new value when the callback runs.
        fetcher.token = task.getResult();
        if (callback != null) {
            callback.onResult(fetcher.token);
        }
    }
}
