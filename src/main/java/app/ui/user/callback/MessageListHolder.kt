package app.ui.user.callback

import app.ui.presenter.BasePresenter
import app.novel.setting.listener.PreferenceConfigView

/**
 * A presenter with no members of its own, bound to PreferenceConfigView.
 */
class MessageListHolder<T : PreferenceConfigView> : BasePresenter<T>() {


}
