/*
 * Declares what a hot-word page view receives: the hot word delivered by HotWordCallback, card
 * lists with a fill flag, and a numeric status.
 */
package app.home.card

import app.ui.adapter.ProgressView
import com.cylerix.android.novelcore.home.entity.HomeCardInfo
import com.cylerix.android.novelcore.home.entity.HomeHotWord

/**
 * @see HotWordCallback
 */
interface HotWordView : ProgressView {
    
    fun showHotWord(hotWord: HomeHotWord)
    
    fun showCardList(cardList: List<HomeCardInfo>, isFill: Boolean)
    
    fun showStatus(status: Int)
    
}
