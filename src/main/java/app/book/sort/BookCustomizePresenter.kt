/*
 * Presenter typed to BookGridView views, adding no members to BasePresenter.
 */
package app.book.sort

import app.jalrafen.edit2.BookGridView
import app.ui.presenter.BasePresenter

class BookCustomizePresenter<T : BookGridView> : BasePresenter<T>() {


}
