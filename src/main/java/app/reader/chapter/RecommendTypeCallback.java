/*
 * Passes the chapter-end recommendation type received from the server to the read-end view while
 * it is attached. The value is passed as received, with no null check, and errors are ignored
 * without retry.
 */
package app.reader.chapter;

import com.cylerix.android.novelcore.book.entity.ReadChapterEndRecommendTypeInfo;

import app.ui.callback.Callback2;
import app.read.ui.ReadEndView;

public class RecommendTypeCallback implements Callback2<ReadChapterEndRecommendTypeInfo> {

	public final ReaderPresenter presenter;


	public RecommendTypeCallback(ReaderPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(ReadChapterEndRecommendTypeInfo data) {
		if (presenter.view != null && presenter.view.get() != null) {
			((ReadEndView) presenter.view.get()).showRecommendType(data);
		}
	}

	@Override
	public void onError(int code, String msg) {
	}
}
