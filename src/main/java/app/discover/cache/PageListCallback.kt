/*
 * Handles the reply to the page list request. A non-empty list is saved to MMKV under
 * SAVE_DISCOVER_PAGE_TAG, and the view is refreshed only when the list differs from the one
 * already shown. Status codes are shown only when no cached list is on screen.
 */
package app.discover.cache

import app.home.card.HotWordView
import app.novel.config.MmkvUtil
import app.ui.callback.Callback2
import app.util.AppHelper
import app.util2.GsonHolder
import com.cylerix.android.novelcore.home.entity.HomeCardInfo
import com.google.android.gms.common.util.CollectionUtils

class PageListCallback(private val previousList: List<HomeCardInfo>?,
                       private val presenter: PageListPresenter<out HotWordView>, private val useCache: Boolean) : Callback2<Any?> {
    override fun onSuccess(list: Any?) {
        // A null or non-list result becomes an empty list, so the checks below need no null test.
        val cardList = (list as? List<HomeCardInfo>).orEmpty()
        if (!CollectionUtils.isEmpty(cardList)) {
            val result = GsonHolder.gson.toJson(cardList)
            MmkvUtil.putString("SAVE_DISCOVER_PAGE_TAG", result)
        }
        if (!AppHelper.isCollectionEmpty(cardList)) {
            var changed = false
            // Lists count as different when their sizes differ or any index holds a different
            // pageId. Equal ids in the same order leave the view untouched even if other fields
            // changed.
            if (previousList == null || cardList.size != previousList.size) {
                changed = true
            } else {
                for (idx in cardList.indices) {
                    val card = cardList[idx]
                    val cache = previousList[idx]
                    if (card.pageId != cache.pageId) {
                        changed = true
                        break
                    }
                }
            }
            if (changed) {
                presenter.view?.get()?.showCardList(cardList, false)
            }
        } else if (!useCache) {
            // An empty reply shows status -1004 only when nothing cached is displayed.
            presenter.view?.get()?.showStatus(-1004)
        }
    }

    override fun onError(code: Int, msg: String?) {
        if (!useCache) {
            presenter.view?.get()?.showStatus(code)
        }
    }

}
