/*
 * Looks up one unlock record by its composite key and reports the result through a QueryCallback
 * on the main thread. A found row goes to onSuccess. A missing row and any exception both end in
 * onFailure, so callers receive the same signal for either case. The repository is kept only for
 * its mainHandler.
 */
package app.novel.task;

import g.g.a.e.db.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.UnlockChapterBean;

public class LoadUnlockChapterTask implements Runnable {
    public final QueryCallback<UnlockChapterBean> callback;
    public final NovelRepository repository;
    public final long userId;
    public final long bookId;
    public final String chapterId;

    public LoadUnlockChapterTask(NovelRepository repo, long userId, long bookId, String chapterId, QueryCallback<UnlockChapterBean> callback) {
        this.repository = repo;
        this.userId = userId;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            final UnlockChapterBean unlockChapter = DaoSessionHolder.instance.daoSession
                    .getUnlockChapterBeanDao().load(userId + bookId + chapterId);
            repository.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        if (unlockChapter == null) {
                            callback.onFailure();
                        } else {
                            callback.onSuccess(unlockChapter);
                        }
                    }
                }
            });
        } catch (Exception e) {
            repository.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        }
    }
}
