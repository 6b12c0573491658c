/*
 * Reads all chapter rows for one user and book, sorted by ascending Sort, and posts the list to
 * the callback on the main thread through the repository's handler. Any exception during the query
 * is caught and posted as onFailure instead. The callback is used without a null check, so it must
 * be supplied.
 */
package app.novel.task;

import g.g.a.e.db.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBeanDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class QueryChapterListTask implements Runnable {
    public final NovelRepository repository;
    public final long userId;
    public final long bookId;
    public final QueryCallback callback;

    public QueryChapterListTask(NovelRepository repo, long userId, long bookId, QueryCallback callback) {
        this.repository = repo;
        this.userId = userId;
        this.bookId = bookId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            QueryBuilder<BookChapterInfoBean> builder = DaoSessionHolder.instance.daoSession
                    .getBookChapterInfoBeanDao().queryBuilder();
            builder.where(BookChapterInfoBeanDao.Properties.UserId.eq(userId),
                    BookChapterInfoBeanDao.Properties.BookId.eq(bookId));
            // Ordering happens in the query, so the posted list needs no further sorting; rows
            // with equal Sort values have no defined order between them.
            builder.orderAsc(BookChapterInfoBeanDao.Properties.Sort);
            final List<BookChapterInfoBean> list = builder.list();
            repository.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(list);
                }
            });
        } catch (Exception e) {
            repository.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure();
                }
            });
        }
    }
}
