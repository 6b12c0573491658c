/*
 * Removes all stored chapter rows for one user and book. run() reads them in ascending Sort order
 * on the thread that runs the task, then deletes the fetched list inside one transaction.
 */
package app.novel.task;

import g.g.a.e.db.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBeanDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class DeleteChapterInfoListTask implements Runnable {
    public final long userId;
    public final long bookId;

    public DeleteChapterInfoListTask(NovelRepository repo, long userId, long bookId) {
        this.userId = userId;
        this.bookId = bookId;
    }

    @Override
    public void run() {
        QueryBuilder<BookChapterInfoBean> builder = DaoSessionHolder.instance.daoSession.getBookChapterInfoBeanDao().queryBuilder();
        // Both conditions must hold, so chapters of the same book saved under another user are
        // left untouched.
        builder.where(BookChapterInfoBeanDao.Properties.UserId.eq(userId), BookChapterInfoBeanDao.Properties.BookId.eq(bookId));
        builder.orderAsc(BookChapterInfoBeanDao.Properties.Sort);
        final List<BookChapterInfoBean> list = builder.list();
        DaoSessionHolder.instance.daoSession.getBookChapterInfoBeanDao().deleteInTx(list);
    }
}
