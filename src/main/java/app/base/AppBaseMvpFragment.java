/*
 * Adds a presenter to AppBaseFragment. onViewCreated creates and attaches it before initViews
 * runs, so initViews can already use it, and onDestroyView detaches it. The unchecked cast to V
 * needs each subclass to implement the view type it names.
 */
package app.base;

import android.os.Bundle;
import android.view.View;

import app.ui.adapter.ProgressView;
import app.ui.presenter.BasePresenter;

/**
 * An AppBaseFragment with a presenter of view type V (this fragment).
 */
public abstract class AppBaseMvpFragment<V extends ProgressView> extends AppBaseFragment {
    public BasePresenter<V> presenter;

    public abstract BasePresenter<V> createPresenter();

    public abstract void initViews(View view, Bundle savedInstanceState);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made each time the view is recreated, replacing the one that
        // onDestroyView detached.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        initViews(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
