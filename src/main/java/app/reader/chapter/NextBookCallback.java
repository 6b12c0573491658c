/*
 * Shows the first book of a recommendation list at a chapter end, unless it is the book being
 * read, and reports the list as a recommendation event.
 */
package app.reader.chapter;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.ui.callback.Callback2;
import app.analytics.event.BookRecommendEvent;
import app.read.ui.ReadEndView;

import java.util.List;

public class NextBookCallback implements Callback2<List<BookInfo>> {

	public final ReaderPresenter presenter;
	public final long bookId;

	public NextBookCallback(ReaderPresenter presenter, long bookId) {
		this.presenter = presenter;
		this.bookId = bookId;
	}

	@Override
	public void onSuccess(List<BookInfo> data) {
		if (presenter.view != null && presenter.view.get() != null) {
			if (data != null && data.size() > 0) {
				BookInfo bookInfo = data.get(0);
				// Comparing with bookId keeps the current book from recommending itself.
				if (bookId != bookInfo.book_id) {
					((ReadEndView) presenter.view.get()).showBookInfo(bookInfo);
				}
			}
			// The report runs whenever the view is attached, even for a null or empty list.
			BookRecommendEvent.reportBookRecommend(data, "chapter_end");
		}
	}

	@Override
	public void onError(int code, String msg) {
	}
}
