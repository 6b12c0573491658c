/*
 * Shows a non-empty recommended-book list on the read-end view while it is attached. Null or empty
 * lists and errors leave the view unchanged.
 */
package app.reader.chapter;

import app.ui.callback.Callback2;
import app.read.ui.ReadEndView;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

public class RecommendListCallback implements Callback2<List<BookInfo>> {

	public final ReaderPresenter presenter;


	public RecommendListCallback(ReaderPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(List<BookInfo> data) {
		if (presenter.view != null && presenter.view.get() != null) {
			if (data != null && data.size() > 0) {
				((ReadEndView) presenter.view.get()).showRecommendBooks(data);
			}
		}
	}

	@Override
	public void onError(int code, String msg) {
	}
}
