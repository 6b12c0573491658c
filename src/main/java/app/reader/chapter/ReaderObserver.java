package app.reader.chapter;

import h.a.w;

public class ReaderObserver implements w {

	public final ReaderPresenter presenter;


	public ReaderObserver(ReaderPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Hands the subscription to the presenter, while results and errors are dropped.
	 */
	@Override
	public void onSubscribe(h.a.b0.b dis) {
		presenter.addDisposable(dis);
	}

	@Override
	public void onSuccess(Object result) {
	}

	@Override
	public void onError(Throwable e) {
	}
}
