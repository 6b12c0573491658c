/*
 * Presenter base that holds its view weakly and collects Rx subscriptions. attachView and
 * detachView bracket the view's lifetime. detachView releases the view and disposes every
 * collected subscription.
 */
package app.ui.presenter;

import app.ui.adapter.ProgressView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class BasePresenter<T extends ProgressView> {

    /**
     * Weak, so the presenter does not keep the view alive; get() may return null once the view is
     * collected.
     */
    public WeakReference<T> view;
    public CompositeDisposable disposables;

    /**
     * The container is created lazily on the first add. After detachView disposes it, the same
     * container stays in place, and RxJava disposes anything added to it at once.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void attachView(T view) {
        this.view = new WeakReference(view);
    }

    public void detachView() {
        if (view != null) {
            view.clear();
            view = null;
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

}
