package app.novel.task;

import g.g.a.e.db.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBeanDao;
import o.b.a.k.f_2;

import java.util.List;

/**
 * Removes every book row stored for this user and book.
 */
public class DeleteBookInfoListTask implements Runnable {
    public final long userId;
    public final long bookId;

    public DeleteBookInfoListTask(NovelRepository repo, long userId, long bookId) {
        this.userId = userId;
        this.bookId = bookId;
    }

    @Override
    public void run() {
        f_2<BookInfoBean> builder = DaoSessionHolder.instance.daoSession.getBookInfoBeanDao().queryBuilder();
        builder.e(BookInfoBeanDao.Properties.UserId.a(userId), BookInfoBeanDao.Properties.BookId.a(bookId));
        final List<BookInfoBean> list = builder.b();
        // The matched rows are deleted in one transaction. An empty match deletes nothing.
        DaoSessionHolder.instance.daoSession.getBookInfoBeanDao().deleteInTx(list);
    }
}
