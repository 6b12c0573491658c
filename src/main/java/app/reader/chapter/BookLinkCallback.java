/*
 * Passes the book id from a book-link lookup to the read-end view while it is still attached;
 * errors are ignored, so the view is left unchanged.
 */
package app.reader.chapter;

import com.cylerix.android.novelcore.book.entity.BookLinkInfo;

import app.ui.callback.Callback2;
import app.read.ui.ReadEndView;

public class BookLinkCallback implements Callback2<BookLinkInfo> {

	public final ReaderPresenter presenter;


	public BookLinkCallback(ReaderPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(BookLinkInfo data) {
		if (presenter.view != null && presenter.view.get() != null) {
			((ReadEndView) presenter.view.get()).showBookId(data.book_id);
		}
	}

	@Override
	public void onError(int code, String msg) {
	}
}
