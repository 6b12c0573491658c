/*
 * Database facade kept as a lazily created singleton that owns a main-looper Handler. Asynchronous
 * methods hand a Runnable to a greenDAO async session, which runs it in a transaction off the
 * caller's thread. They then post results through mainHandler, so QueryCallback methods run on the
 * main thread. getHistoryRecord and getPayChapterInfo query synchronously instead, and the
 * package's task classes reuse mainHandler for their own callbacks.
 */
package app.novel.task;

import android.os.Handler;
import android.os.Looper;

import g.g.a.e.db.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBeanDao;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBeanDao;
import com.cylerix.android.novelcore.db.bean.PayChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.UnlockChapterBean;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class NovelRepository {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile NovelRepository instance;
    /**
     * Runnables posted here always run on the main thread, whichever thread posts them.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NovelRepository getInstance() {
        // The second check, inside the lock, stops two threads that both saw null from each
        // creating a repository.
        if (instance == null) {
            synchronized (NovelRepository.class) {
                if (instance == null) {
                    instance = new NovelRepository();
                }
            }
        }
        return instance;
    }

    public void saveBookInfo(final BookInfoBean bookInfo) {
        DaoSessionHolder.instance.daoSession.startAsyncSession()
                .runInTx(new Runnable() {
                    @Override
                    public void run() {
                        // Zero means unset and is stamped with the current time; a nonzero value
                        // survives re-saves.
                        if (bookInfo.addShelfTime == 0L) {
                            bookInfo.addShelfTime = System.currentTimeMillis();
                        }
                        DaoSessionHolder.instance.daoSession.getBookInfoBeanDao()
                                .insertOrReplaceInTx(bookInfo);
                    }
                });
    }

    /**
     * Delivers the matching row, or null when none matches, to onSuccess on the main thread; the
     * callback is invoked without a null check.
     */
    public void queryBookInfo(final long userId, final long bookId, final QueryCallback<BookInfoBean> callback) {
        DaoSessionHolder.instance.daoSession.startAsyncSession()
                .runInTx(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            QueryBuilder<BookInfoBean> builder = DaoSessionHolder.instance.daoSession.getBookInfoBeanDao().queryBuilder();
                            builder.where(BookInfoBeanDao.Properties.UserId.eq(userId), BookInfoBeanDao.Properties.BookId.eq(bookId));
                            // unique() returns null when nothing matches and throws when more than
                            // one row matches; the catch below turns that exception into
                            // onFailure.
                            final BookInfoBean book = builder.unique();
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(book);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Returns every matching row, or an empty list when none match; a query exception here is not
     * routed to onFailure.
     */
    public void queryBookInfoList(final long userId, final long bookId, final QueryCallback<List<BookInfoBean>> callback) {
        DaoSessionHolder.instance.daoSession.startAsyncSession()
                .runInTx(new Runnable() {
                    @Override
                    public void run() {
                        QueryBuilder<BookInfoBean> builder = DaoSessionHolder.instance.daoSession.getBookInfoBeanDao().queryBuilder();
                        builder.where(BookInfoBeanDao.Properties.UserId.eq(userId), BookInfoBeanDao.Properties.BookId.eq(bookId));
                        final List<BookInfoBean> list = builder.list();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(list);
                            }
                        });
                    }
                });
    }

    /**
     * Runs synchronously and returns the user's history row for the book, or null; more than one
     * match makes unique() throw.
     */
    public BookHistoryRecordBean getHistoryRecord(final long userId, final long bookId) {
        QueryBuilder<BookHistoryRecordBean> builder = DaoSessionHolder.instance.daoSession.getBookHistoryRecordBeanDao().queryBuilder();
        builder.where(BookHistoryRecordBeanDao.Properties.UserId.eq(userId), BookHistoryRecordBeanDao.Properties.BookId.eq(bookId));
        return builder.unique();
    }

    /**
     * Finds the user's most recently updated history record; with a null callback the query still
     * runs but nothing is posted.
     */
    public void queryLatestHistory(final long userId, final QueryCallback<BookHistoryRecordBean> callback) {
        DaoSessionHolder.instance.daoSession.startAsyncSession()
                .runInTx(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            QueryBuilder<BookHistoryRecordBean> builder = DaoSessionHolder.instance.daoSession
                                    .getBookHistoryRecordBeanDao().queryBuilder();
                            builder.where(BookHistoryRecordBeanDao.Properties.UserId.eq(userId));
                            // Sorting by descending UpdateTime with limit 1 yields at most one
                            // row, so unique() cannot fail on duplicates and returns the newest
                            // record.
                            builder.orderDesc(BookHistoryRecordBeanDao.Properties.UpdateTime);
                            builder.limit(1);
                            final BookHistoryRecordBean history = builder.unique();
                            if (callback != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // No history for the user is reported as onFailure rather
                                        // than as onSuccess(null).
                                        if (history != null) {
                                            callback.onSuccess(history);
                                        } else {
                                            callback.onFailure();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure();
                                    }
                                });
                            }
                        }
                    }
                });
    }

    public void saveUnlockChapter(final long userId, final long bookId, final String chapterId) {
        DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                UnlockChapterBean bean = new UnlockChapterBean();
                // userId + bookId is evaluated as long addition before chapterId is appended, so
                // user 12, book 34, chapter "c" produces key "46c"; LoadUnlockChapterTask and
                // DeleteUnlockChapterTask build the same key.
                bean.setUserBookChapterId(userId + bookId + chapterId);
                bean.setUserId(userId);
                bean.setBookId(bookId);
                bean.setChapterId(chapterId);
                DaoSessionHolder.instance.daoSession.getUnlockChapterBeanDao().insertOrReplace(bean);
            }
        });
    }

    /**
     * Returns null when no row has this key.
     */
    public PayChapterInfoBean getPayChapterInfo(long userId, long bookId, String chapterId) {
        // Here each number is turned into text before joining, so user 12, book 34, chapter "c"
        // gives "1234c", unlike the summed unlock key.
        String key = String.valueOf(userId) + String.valueOf(bookId) + chapterId;
        return DaoSessionHolder.instance.daoSession.getPayChapterInfoBeanDao().load(key);
    }
}
