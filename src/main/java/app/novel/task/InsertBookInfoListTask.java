/*
 * Writes a list of book-info beans in one transaction, replacing rows whose keys already exist.
 * UpdateBookFromHistoryTask hands its edited list here through an async session.
 */
package app.novel.task;

import g.g.a.e.db.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import java.util.List;

public class InsertBookInfoListTask implements Runnable {
    public final List<BookInfoBean> books;

    public InsertBookInfoListTask(NovelRepository repo, List<BookInfoBean> books) {
        this.books = books;
    }

    @Override
    public void run() {
        DaoSessionHolder.instance.daoSession.getBookInfoBeanDao()
                .insertOrReplaceInTx(books);
    }
}
