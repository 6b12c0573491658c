/*
 * Presenter that pages through the tags of a home card. Each loadTags call advances page and then
 * GETs the tag list for that page, 10 at a time, adding language, card id and user id to the
 * common params. Success passes the list and an is-empty flag to the view, and an error passes the
 * code.
 */
package app.novel.bookpay

import app.novel.book.comment.HomeTagsView
import app.novel.config.ApiConfig
import app.novel.http.NovelHttpClient
import g.g.a.e.request.ArrayListResultHandler
import g.g.a.e.request.RequestBaseB
import app.ui.callback.Callback2
import app.ui.login.UserInfoHelper
import app.ui.presenter.BasePresenter
import app.util.AppHelper
import com.cylerix.android.novelcore.home.entity.HomeGroupTagItemInfo
import com.google.android.gms.common.util.CollectionUtils

class TagListLoader<T : HomeTagsView> : BasePresenter<T>() {
    /**
     * Starts at 0 and is incremented before each request, so the first call asks for p=1 and the
     * second for p=2. A failed request does not roll it back, so a retry asks for the next page.
     */
    var page = 0

    fun loadTags(cardId: Int) {
        ++page

        val module = AppHelper.getSingleton().getModule(RequestBaseB::class.java)
        val userId = UserInfoHelper.getUserId()
        val callback = object : Callback2<Any?> {
            override fun onError(code: Int, msg: String?) {
                // If the view reference is null or no longer holds a view, the result is dropped.
                view?.get()?.showTagError(code)
            }

            override fun onSuccess(result: Any?) {
                val data = result as ArrayList<HomeGroupTagItemInfo?>?

                view?.get()?.showHomeGroupTags(
                    data!!,
                    CollectionUtils.isEmpty(data),
                    false
                )
            }
        }
        // The common params map is extended in place with lang, card_id and user_id before the
        // request.
        val params = ApiConfig.buildCommonParams() as HashMap<String, Any>
        params["lang"] = AppHelper.getAppLanguage()
        params["card_id"] = cardId
        params["user_id"] = userId
        NovelHttpClient.getInstance().get(
            "/bookTag/list?os=1&p=$page&l=10",
            params,
            ArrayListResultHandler(module, callback)
        )
    }
}
