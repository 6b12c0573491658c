package app.ui.user.callback

import app.ui.adapter.ProgressView
import app.ui.presenter.BasePresenter

/**
 * A presenter with no members of its own, bound to ProgressView.
 */
class PlainCallback<T : ProgressView> : BasePresenter<T>() {

}
