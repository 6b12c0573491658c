package app.novel.task;

import g.g.a.e.db.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBeanDao;
import o.b.a.k.f_2;

import java.util.List;

/**
 * Copies the reading position from a history record onto every matching book row, then saves those
 * rows.
 */
public class UpdateBookFromHistoryTask implements Runnable {
    public final NovelRepository repository;
    public final BookHistoryRecordBean history;

    public UpdateBookFromHistoryTask(NovelRepository repo, BookHistoryRecordBean history) {
        this.repository = repo;
        this.history = history;
    }

    @Override
    public void run() {
        f_2<BookInfoBean> builder = DaoSessionHolder.instance.daoSession.getBookInfoBeanDao().queryBuilder();
        builder.e(BookInfoBeanDao.Properties.UserId.a(history.userId), BookInfoBeanDao.Properties.BookId.a(history.bookId));
        final List<BookInfoBean> bookList = builder.b();
        for (BookInfoBean book : bookList) {
            book.setChapterName(history.getChapterTitle());
            book.setLastReadTime(history.updateTime);
            // The stored number is chapterPos plus one, so chapterPos 4 stores 5.
            book.setLastReadChapterNumber(history.chapterPos + 1);
        }
        // A separate InsertBookInfoListTask writes the rows. With no matching book the list is
        // empty and nothing changes.
        DaoSessionHolder.instance.daoSession.startAsyncSession()
                .a(new InsertBookInfoListTask(repository, bookList));
    }
}
