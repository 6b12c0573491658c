package app.novel.rank.data

import app.ui.presenter.BasePresenter

/**
 * Presenter that adds no behaviour of its own to BasePresenter.
 */
class EmptyRankPresenter<T : app.ui.adapter.ProgressView> : BasePresenter<T>()
