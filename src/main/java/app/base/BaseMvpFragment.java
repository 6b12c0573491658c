/*
 * Ties a presenter to the fragment's view. onViewCreated builds it through createPresenter before
 * calling initViews, so subclasses can use it there. onDestroyView detaches it after the base
 * class has cleared its view cache.
 */
package app.base;

import android.os.Bundle;
import android.view.View;

import app.ui.presenter.BasePresenter;

/**
 * A BaseFragment with a presenter: created and attached when the view exists, detached with it.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {
    public P presenter;
    /**
     * Holds the same presenter as presenter; both are assigned together, so either name can be
     * read.
     */
    public P mPresenter;

    public abstract P createPresenter();

    public abstract void initViews(View view, Bundle savedInstanceState);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = mPresenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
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
