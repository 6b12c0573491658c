/*
 * Loads every book-info row for one user on the thread running the task, then posts the list to
 * the callback on the main thread; the list is empty when the user has none.
 */
package app.novel.task;

import g.g.a.e.db.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBeanDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class QueryBookInfoListTask implements Runnable {
    public final QueryCallback callback;
    public final long userId;
    public final NovelRepository repository;

    public QueryBookInfoListTask(NovelRepository repo, long userId, QueryCallback callback) {
        this.repository = repo;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void run() {
        QueryBuilder<BookInfoBean> builder = DaoSessionHolder.instance.daoSession.getBookInfoBeanDao().queryBuilder();
        // Only the user filter applies, so books with any book id come back.
        builder.where(BookInfoBeanDao.Properties.UserId.eq(userId));
        final List<BookInfoBean> list = builder.list();

        repository.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The callback must be non-null because it is called unchecked.
                callback.onSuccess(list);
            }
        });
    }
}
