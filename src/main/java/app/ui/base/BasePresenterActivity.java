/*
 * Adds a presenter, built by createPresenter, which is attached after the base onCreate sets up
 * views and detached after the base onDestroy runs.
 */
package app.ui.base;

import android.os.Bundle;

import app.ui.presenter.BasePresenter;

public abstract class BasePresenterActivity<T extends BasePresenter> extends BaseActivity {

    public T presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    public abstract T createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
