/*
 * Handles a tap on a book in a SimilarBookCardView's recommendation row by logging a card "click"
 * event and then opening the details screen.
 */
package app.home.card

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novelcore.book.entity.BookInfo
import app.analytics.AgentHelper
import app.analytics.event.ModuleActionEvent
import app.discover.adapter.HorizonBookAdapter

class BookItemClickListener(
    private val owner: SimilarBookCardView,
    private val books: List<BookInfo>?
) :
    HorizonBookAdapter.OnBookClickListener {
    override fun onItemClick(index: Int) {
        // Logging is skipped while the card has no card info, but the details screen still opens.
        if (owner.cardInfo != null) {
            val actionEvent: ModuleActionEvent = ModuleActionEvent()
            actionEvent.moduleType = "home"
            actionEvent.moduleId = owner.cardInfo!!.cardId.toString()
            actionEvent.title = owner.cardInfo!!.cardName
            actionEvent.category = "card"
            actionEvent.action = "click"
            actionEvent.tabName = owner.pageName
            AgentHelper.getInstance().logIggEvent(actionEvent)
        }
        // Index refers to the list captured when this listener was built, not to the card's
        // current books.
        NovelDetailsActivity.openFromList(owner.context, this.books, index)
    }
}
