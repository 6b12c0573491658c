/*
 * Stores chapter beans like InsertChapterListTask but also reports the outcome. run() writes the
 * list in one transaction, then posts either onSuccess or onFailure to the main thread through the
 * repository's handler. Any exception thrown by the write is caught and becomes onFailure.
 */
package app.novel.task;

import g.g.a.e.db.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;

import java.util.List;

public class InsertChapterListWithCallbackTask implements Runnable {
    public final QueryCallback<String> callback;
    public final List<BookChapterInfoBean> chapters;
    public final NovelRepository repository;

    public InsertChapterListWithCallbackTask(NovelRepository repo, List<BookChapterInfoBean> chapters,
                                             QueryCallback<String> callback) {
        this.repository = repo;
        this.chapters = chapters;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            DaoSessionHolder.instance.daoSession.getBookChapterInfoBeanDao().insertOrReplaceInTx(chapters);
            // Posting keeps callback code on the main looper even when run() itself executes on a
            // background thread.
            repository.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A null callback is allowed, and the write still happens.
                    if (callback != null) {
                        callback.onSuccess("insert success");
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
