/*
 * Adds nothing to BasePresenter; it only bounds the view to ProgressView.
 */
package app.novel.detail.presenter

import app.ui.adapter.ProgressView
import app.ui.presenter.BasePresenter

class GenericReviewPresenter<T : ProgressView?> : BasePresenter<T>()
