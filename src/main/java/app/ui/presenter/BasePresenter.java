package app.ui.presenter;

import app.ui.adapter.ProgressView;

import h.a.b0.a;
import h.a.b0.b;

import java.lang.ref.WeakReference;

/**
 * The view is held weakly so that the presenter does not keep a destroyed screen in memory.
 */
public class BasePresenter<T extends ProgressView> {

    public WeakReference<T> view;
    public a disposables;

    public void addDisposable(b disposable) {
        // The container is created on the first add.
        if (disposables == null) {
            disposables = new a();
        }
        disposables.b(disposable);
    }

    public void attachView(T view) {
        this.view = new WeakReference(view);
    }

    public void detachView() {
        // Callers must handle a null view after detaching.
        if (view != null) {
            view.clear();
            view = null;
        }
        if (disposables != null && !disposables.t) {
            disposables.dispose();
        }
    }

}
