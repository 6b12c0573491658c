/*
 * Removes every stored book-info row that matches one user and book. run() queries the matching
 * rows on whichever thread executes it, then deletes that list in a single transaction.
 */
package app.novel.task;

import g.g.a.e.db.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBeanDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class DeleteBookInfoListTask implements Runnable {
    public final long userId;
    public final long bookId;

    public DeleteBookInfoListTask(NovelRepository repo, long userId, long bookId) {
        this.userId = userId;
        this.bookId = bookId;
    }

    @Override
    public void run() {
        // When nothing matches, the list is empty and deleteInTx removes nothing.
        QueryBuilder<BookInfoBean> builder = DaoSessionHolder.instance.daoSession.getBookInfoBeanDao().queryBuilder();
        builder.where(BookInfoBeanDao.Properties.UserId.eq(userId), BookInfoBeanDao.Properties.BookId.eq(bookId));
        final List<BookInfoBean> list = builder.list();
        DaoSessionHolder.instance.daoSession.getBookInfoBeanDao().deleteInTx(list);
    }
}
