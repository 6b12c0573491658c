package app.novel.rank.data

import app.ui.presenter.BasePresenter

/**
 * Presenter that adds nothing to BasePresenter.
 */
class EmptyGenreRankPresenter<T : app.ui.adapter.ProgressView> : BasePresenter<T>()
