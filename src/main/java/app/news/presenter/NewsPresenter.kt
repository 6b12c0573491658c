package app.news.presenter

import app.net.callback.JsonResponseCallback
import app.news.view.NewsView
import app.novel.http.NovelHttpClient
import app.ui.presenter.BasePresenter
import com.cylerix.android.novelcore.news.entity.NewsInfo

/**
 * Loads the news list page by page (POST /news/list {p, l}); a refresh asks for page 1 again and
 * keeps the pages loaded. Only items the list does not hold yet are handed on, so a refresh brings
 * what is newer than the first row. Each answer of more than three items gets a native-ad row
 * (news_id -999) after its third item.
 */
class NewsPresenter : BasePresenter<NewsView>() {
    var page = 1
    private val held = HashSet<Long>()

    fun loadNews(refresh: Boolean) {
        val p = if (refresh) 1 else page + 1
        val params = HashMap<String, Any>()
        params["p"] = p
        params["l"] = PAGE_SIZE
        NovelHttpClient.getInstance().post("/news/list", params, object : JsonResponseCallback<ArrayList<NewsInfo>>() {
            override fun onResult(response: ArrayList<NewsInfo>?, code: Int, msg: String?) {
                if (!refresh) page = p
                val items = ArrayList(response.orEmpty().filter { held.add(it.news_id) })
                if (items.size > 3) items.add(3, NewsInfo().apply { news_id = -999 })
                view?.get()?.onNewsLoaded(refresh, items)
                if (response.isNullOrEmpty()) view?.get()?.finishRefresh()
            }

            override fun onFailure(code: Int, msg: String?) {
                view?.get()?.onNewsLoaded(refresh, emptyList())
            }
        })
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
