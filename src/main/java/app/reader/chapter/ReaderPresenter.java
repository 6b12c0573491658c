/*
 * Presenter for the read-end view that fetches book info, unlock counts and chapter lists through
 * the shared BookShelfRepository and passes the results to the view. Every callback checks that
 * view and view.get() are non-null before touching it, so responses that arrive after the view is
 * gone are dropped. A retry reissues the same request with a changed count: book info and chapter
 * lists count up to 2, while unlock counts count down to 0. Chapter lists are sorted, converted to
 * beans and, when asked, saved with the book to the local shelf.
 */
package app.reader.chapter;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookRemainUnlockInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.ui.callback.Callback2;
import app.ui.presenter.BasePresenter;
import app.book.data.BookShelfRepository;
import app.book.data.RemainUnlockCallback;
import app.novel.config.ApiConfig;
import app.analytics.AgentHelper;
import app.core.AppManager;
import app.novel.task.InsertChapterListTask;
import app.novel.task.NovelRepository;
import g.g.a.e.db.DaoSessionHolder;
import app.read.ui.ReadEndView;
import app.util.AppHelper;
import app.util.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ReaderPresenter<T extends ReadEndView> extends BasePresenter<T> {

	public ReaderPresenter() {
	}

	/**
	 * Static so that callbacks holding only a presenter reference can restart a request;
	 * BookInfoFetchCallback calls it again for each retry.
	 */
	public static void fetchBookInfo(ReaderPresenter presenter, int retryCount, long bookId, boolean silent, BookInfoBean bookInfoBean) {
		AppHelper.getSingleton().getBookShelfRepository().getBookInfo(bookId, new BookInfoFetchCallback(presenter, silent, retryCount, bookId, bookInfoBean));
	}

	/**
	 * retryCount is the number of retries left: 2 gives at most three requests, and after the last
	 * error nothing is shown.
	 */
	public void fetchUnlockCount(final int retryCount, final long bookId) {
		BookShelfRepository repository = AppHelper.getSingleton().getBookShelfRepository();
		Callback2<BookRemainUnlockInfo> callback = new Callback2<BookRemainUnlockInfo>() {
			@Override
			public void onError(int code, String msg) {
				if (retryCount > 0) {
					fetchUnlockCount(retryCount - 1, bookId);
				}
			}

			@Override
			public void onSuccess(BookRemainUnlockInfo data) {
				if (view != null && view.get() != null) {
					view.get().showRemainUnlock(data);
				}
			}
		};
		String baseUrl = ApiConfig.baseUrl;
		// The map carries the request parameters; the result comes back through
		// RemainUnlockCallback, which wraps the callback above.
		HashMap<String, Object> map = new HashMap<>();
		// 请求剩余解锁次数
		StringHelper.createRequest(bookId, map, "book_id").post("/free/book/unlockCount", map, new RemainUnlockCallback(repository, callback));
	}

	/**
	 * Loads the remote chapter list for bookInfoBean.bookId. silent suppresses every view update,
	 * so a silent call only sorts and, with saveBook, stores. refresh is passed through to the
	 * view, and minChapterCount only decides whether a short-list event is logged.
	 */
	public final void loadChapters(final int retryCount, final BookInfoBean bookInfoBean, final boolean saveBook, final boolean silent, final boolean refresh, final int minChapterCount) {
		// Filled inside onSuccess and used both for saving and for the view, so the same bean list
		// reaches both.
		final List chapterBeans = new ArrayList<>();
		AppHelper.getSingleton().getBookShelfRepository().getChapterList(bookInfoBean.bookId, new Callback2<List<BookChapterInfo>>() {
			@Override
			public void onSuccess(List<BookChapterInfo> data) {
				// An empty list is not retried: it logs an event and, unless silent, shows the
				// load-failed text.
				if (data.size() <= 0) {
					AgentHelper.getInstance().logFirebaseEvent("lmr_chapter_size_s3");
					if (!silent) {
						if (view != null && view.get() != null) {
							view.get().showChapterContent(AppManager.instance.application.getResources().getString(R.string.img_Load_failed), silent, refresh);
						}
					}
				} else {
					if (data.size() <= minChapterCount) {
						AgentHelper.getInstance().logFirebaseEvent("lmr_chapter_size_s4");
					}
					// A failing sort is logged and then ignored, leaving the chapters in the order
					// the server returned.
					try {
						Collections.sort(data, new ChapterComparator(this));
					} catch (Exception e) {
						e.printStackTrace();
						AgentHelper.getInstance().logFirebaseEvent("lmr_Collections_sort");
					}
					chapterBeans.addAll(AppHelper.toBookChapterBeanList(bookInfoBean.bookId, data));
					if (saveBook) {
						// The chapter count is set from the converted list before the book and its
						// chapters are stored.
						bookInfoBean.setChapterCount(chapterBeans.size());
						AppHelper.getSingleton().getBookShelfRepository().addBookToShelfLocal(bookInfoBean, chapterBeans);
					}

					if (!silent) {
						if (view != null && view.get() != null) {
							view.get().showChapterList(chapterBeans, silent, refresh);
						}
					}
				}
			}

			@Override
			public void onError(int code, String msg) {
				// Silent calls never retry or report errors, and neither does a call whose view
				// has gone. Starting from zero, counts 0 and 1 retry and count 2 shows the no-data
				// text, for three requests in all.
				if (!silent) {
					if (view != null && view.get() != null) {
						if (retryCount < 2) {
							loadChapters(retryCount + 1, bookInfoBean, saveBook, silent, refresh, minChapterCount);
						} else {
							view.get().showChapterContent(AppManager.instance.application.getResources().getString(R.string.img_nodata), silent, refresh);
						}
					}
				}
			}
		});
	}

	/**
	 * Stores the chapter list again after a chapter was unlocked, so its paid flag is kept.
	 */
	public void updateChapterList(long bookId, List<BookChapterInfoBean> chapters) {
		// Queues InsertChapterListTask in one transaction on an async session, so the write can
		// finish after this method returns.
		DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new InsertChapterListTask(NovelRepository.getInstance(), chapters));
	}
}
