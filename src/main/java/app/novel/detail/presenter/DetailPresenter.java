/*
 * Presenter base typed to a ProgressView that adds nothing to BasePresenter.
 */
package app.novel.detail.presenter;

import app.ui.presenter.BasePresenter;

public class DetailPresenter<T extends app.ui.adapter.ProgressView> extends BasePresenter<T> {
}
