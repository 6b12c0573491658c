/*
 * A presenter with no members of its own, bound to FeedbackDetailsView.
 */
package app.ui.user.callback

import app.ui.presenter.BasePresenter
import app.novel.setting.listener.FeedbackDetailsView

class FeedbackDetailHolder<T : FeedbackDetailsView> : BasePresenter<T>() {


}
