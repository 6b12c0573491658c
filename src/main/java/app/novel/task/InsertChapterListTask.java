/*
 * Stores a list of chapter beans in a single transaction, inserting new rows and overwriting those
 * with a matching key. It reports nothing back to the caller.
 */
package app.novel.task;

import g.g.a.e.db.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;

import java.util.List;

public class InsertChapterListTask implements Runnable {
    public final List<BookChapterInfoBean> chapters;

    public InsertChapterListTask(NovelRepository repo, List<BookChapterInfoBean> chapters) {
        this.chapters = chapters;
    }

    @Override
    public void run() {
        DaoSessionHolder.instance.daoSession.getBookChapterInfoBeanDao()
                .insertOrReplaceInTx(chapters);
    }
}
