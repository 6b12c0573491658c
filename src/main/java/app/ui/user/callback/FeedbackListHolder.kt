/*
 * A presenter with no members of its own, bound to FeedbackBriefView.
 */
package app.ui.user.callback

import app.ui.presenter.BasePresenter
import app.novel.setting.listener.FeedbackBriefView

class FeedbackListHolder<T : FeedbackBriefView> : BasePresenter<T>() {


}
