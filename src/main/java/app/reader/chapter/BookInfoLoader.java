/*
 * Receives the result of a local book-info query and decides how to refresh from the network. A
 * stored bean is shown at once and then refreshed silently. A missing bean or a failed query
 * starts a visible fetch with no stored bean.
 */
package app.reader.chapter;

import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.novel.task.QueryCallback;
import app.read.ui.ReadEndView;

public class BookInfoLoader implements QueryCallback {

	public final ReaderPresenter presenter;
	public final long bookId;

	public BookInfoLoader(ReaderPresenter presenter, long bookId) {
		this.presenter = presenter;
		this.bookId = bookId;
	}

	@Override
	public void onFailure() {
		// Failure falls back to a full, non-silent fetch starting at retry count zero.
		ReaderPresenter.fetchBookInfo(presenter, 0, bookId, false, null);
	}

	@Override
	public void onSuccess(Object data) {
		BookInfoBean bookInfoBean = (BookInfoBean) data;
		// If the view is gone, neither the stored status nor any fetch happens.
		if (presenter.view != null && presenter.view.get() != null) {
			if (bookInfoBean != null) {
				((ReadEndView) presenter.view.get()).showBookStatus(true, bookInfoBean);
				ReaderPresenter.fetchBookInfo(presenter, 0, bookId, true, bookInfoBean);
			} else {
				ReaderPresenter.fetchBookInfo(presenter, 0, bookId, false, null);
			}
		}
	}
}
