/*
 * Reports a non-empty list of retention recommendations under the read_retention source, then
 * shows it on the read-end view. Null or empty lists, a detached view and errors leave the view
 * unchanged.
 */
package app.reader.chapter;

import app.ui.callback.Callback2;
import app.analytics.event.BookRecommendEvent;
import app.read.ui.ReadEndView;

import java.util.List;

public class ReadRetentionCallback implements Callback2<List<com.cylerix.android.novelcore.book.entity.BookInfo>> {

	public final ReaderPresenter presenter;


	public ReadRetentionCallback(ReaderPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(List<com.cylerix.android.novelcore.book.entity.BookInfo> data) {
		if (presenter.view != null && presenter.view.get() != null) {
			if (data != null && data.size() > 0) {
				BookRecommendEvent.reportBookRecommend(data, "read_retention");
				((ReadEndView) presenter.view.get()).showBookList(data);
			}
		}
	}

	@Override
	public void onError(int code, String msg) {
	}
}
