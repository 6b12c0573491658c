/*
 * Loads the discover page list. With useCache it first shows the cached list from
 * SavedPageTagSource, then requests /index/pageList and passes the cached list so PageListCallback
 * can skip an unchanged refresh. If the cache read fails, the request runs as if no cache were
 * shown, so errors reach the view as a status.
 */
package app.discover.cache

import app.device.util.DeviceUtils
import app.home.card.HotWordView
import g.g.a.e.request.ListResultHandlerB
import app.novel.config.ApiConfig
import app.novel.http.NovelHttpClient
import app.ui.presenter.BasePresenter
import app.util.AppHelper
import app.util2.rx.RxUtils
import com.cylerix.android.novelcore.home.entity.HomeCardInfo

class PageListPresenter<T : HotWordView> : BasePresenter<T>() {

    fun loadPageList(useCache: Boolean) {
        // Local flag that is still false whenever onError runs, so a failed cache read always
        // leads to a request treated as uncached.
        var hasLoaded = false
        if (useCache) {
            io.reactivex.Single.create(SavedPageTagSource.INSTANCE).compose(RxUtils::applySchedulers).subscribe(object : io.reactivex.SingleObserver<List<HomeCardInfo>> {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    addDisposable(d)
                }

                override fun onSuccess(t: List<HomeCardInfo>) {
                    view?.get()?.showCardList(t, true)
                    hasLoaded = true
                    requestPageList(true, t)
                }

                override fun onError(e: Throwable) {
                    requestPageList(hasLoaded, null)
                }
            })
        } else {
            requestPageList(hasLoaded, null)
        }
    }

    private fun requestPageList(useCache: Boolean, previousList: List<HomeCardInfo>?) {
        if (!DeviceUtils.isNetworkAvailable(AppHelper.getSingleton().getAppContext())) {
            // The error toast is shown on every offline call, while the status view is set only
            // when no cached list is displayed.
            app.account.ui.AppHelper.utils.showErrorToast(-1002)
            if (!useCache) {
                view?.get()?.showStatus(-1002)
            }
            return
        }
        val novelHttp = AppHelper.getSingleton().getNovelApi()
        val callback = PageListCallback(previousList, this, useCache)
        val baseUrl = ApiConfig.baseUrl
        val params = HashMap<String, Any>()
        // The request sends an empty parameter map, and the reply goes through ListResultHandlerB
        // to the PageListCallback built above.
        NovelHttpClient.getInstance().request("/index/pageList", params, ListResultHandlerB(novelHttp, callback))
    }

}
