/*
 * Maps the result of a local book-info query to the view's loading flag. It sets true when a
 * stored bean was found, and false when the result is null or the query failed. Nothing is set
 * while no view is attached.
 */
package app.reader.chapter;

import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.novel.task.QueryCallback;
import app.read.ui.ReadEndView;

public class LoadStateCallback implements QueryCallback {

	public final ReaderPresenter presenter;


	public LoadStateCallback(ReaderPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFailure() {
		if (presenter.view != null && presenter.view.get() != null) {
			((ReadEndView) presenter.view.get()).setLoading(false);
		}
	}

	@Override
	public void onSuccess(Object data) {
		// The cast expects the query result to be a BookInfoBean or null.
		BookInfoBean bookInfoBean = (BookInfoBean) data;
		if (presenter.view != null && presenter.view.get() != null) {
			if (bookInfoBean != null) {
				((ReadEndView) presenter.view.get()).setLoading(true);
			} else {
				((ReadEndView) presenter.view.get()).setLoading(false);
			}
		}
	}
}
