/*
 * Handles the network result of a book-info request started by ReaderPresenter.fetchBookInfo,
 * retrying on error and showing the book status on success. It keeps the request's arguments so
 * that a retry can reissue the same request with a higher count. The silent flag decides whether a
 * successful result reaches the view.
 */
package app.reader.chapter;

import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.ui.callback.Callback2;
import app.ui.login.UserInfoHelper;
import app.read.ui.ReadEndView;
import app.util.AppHelper;

public class BookInfoFetchCallback implements Callback2<BookInfo> {

	public final ReaderPresenter presenter;
	public final boolean silent;
	public final int retryCount;
	public final long bookId;
	public final BookInfoBean bookInfoBean;

	public BookInfoFetchCallback(ReaderPresenter presenter, boolean silent, int retryCount, long bookId, BookInfoBean bookInfoBean) {
		this.presenter = presenter;
		this.silent = silent;
		this.retryCount = retryCount;
		this.bookId = bookId;
		this.bookInfoBean = bookInfoBean;
	}

	@Override
	public void onError(int code, String msg) {
		// Retries and hides loading only while the view is still attached; once it is gone, errors
		// are dropped.
		if (presenter.view != null && presenter.view.get() != null) {
			// Starting from zero, this allows three requests in all: counts 0 and 1 retry, and
			// count 2 gives up and hides loading.
			if (retryCount < 2) {
				ReaderPresenter.fetchBookInfo(presenter, retryCount + 1, bookId, silent, bookInfoBean);
			} else {
				((ReadEndView) presenter.view.get()).hideLoading();
			}
		}
	}

	@Override
	public void onSuccess(BookInfo data) {
		// A silent request, as BookInfoLoader makes after showing its stored bean, shows nothing
		// here on success.
		if (presenter.view != null && presenter.view.get() != null && !silent) {
			((ReadEndView) presenter.view.get()).showBookStatus(silent, AppHelper.toBookInfoBean(UserInfoHelper.INSTANCE.getUserId(), data));
		}
	}
}
