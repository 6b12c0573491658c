/*
 * Single observer that hands its subscription to the presenter through addDisposable and ignores
 * both result and error.
 */
package app.reader.chapter;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class ReaderObserver implements SingleObserver {

	public final ReaderPresenter presenter;


	public ReaderObserver(ReaderPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSubscribe(Disposable dis) {
		presenter.addDisposable(dis);
	}

	@Override
	public void onSuccess(Object result) {
	}

	@Override
	public void onError(Throwable e) {
	}
}
