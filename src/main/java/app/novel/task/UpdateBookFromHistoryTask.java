/*
 * Copies reading progress from a history record onto the book rows with the same user and book.
 * The rows are queried on the running thread and edited in memory, then saved through
 * InsertBookInfoListTask in an async transaction.
 */
package app.novel.task;

import g.g.a.e.db.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBeanDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class UpdateBookFromHistoryTask implements Runnable {
    public final NovelRepository repository;
    public final BookHistoryRecordBean history;

    public UpdateBookFromHistoryTask(NovelRepository repo, BookHistoryRecordBean history) {
        this.repository = repo;
        this.history = history;
    }

    @Override
    public void run() {
        QueryBuilder<BookInfoBean> builder = DaoSessionHolder.instance.daoSession.getBookInfoBeanDao().queryBuilder();
        builder.where(BookInfoBeanDao.Properties.UserId.eq(history.userId), BookInfoBeanDao.Properties.BookId.eq(history.bookId));
        final List<BookInfoBean> bookList = builder.list();
        for (BookInfoBean book : bookList) {
            book.setChapterName(history.getChapterTitle());
            book.setLastReadTime(history.updateTime);
            // Adds one to chapterPos, so position 4 in the history becomes chapter number 5 on the
            // book.
            book.setLastReadChapterNumber(history.chapterPos + 1);
        }
        // The save runs later on the async session's thread, not before run() returns.
        DaoSessionHolder.instance.daoSession.startAsyncSession()
                .runInTx(new InsertBookInfoListTask(repository, bookList));
    }
}
