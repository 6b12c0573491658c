/*
 * Inserts or replaces one chapter bean inside its own transaction when run, and reports nothing
 * back; a row with the same key is overwritten.
 */
package app.novel.task;

import g.g.a.e.db.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;

public class SaveChapterTask implements Runnable {
    public final BookChapterInfoBean chapter;

    public SaveChapterTask(NovelRepository repo, BookChapterInfoBean chapter) {
        this.chapter = chapter;
    }

    @Override
    public void run() {
        DaoSessionHolder.instance.daoSession.getBookChapterInfoBeanDao()
                .insertOrReplaceInTx(chapter);
    }
}
