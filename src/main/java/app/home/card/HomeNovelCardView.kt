/*
 * Shows a home card as one featured book plus a horizontal list of the card's other books, and
 * logs analytics for it. bind() puts bookItems[0] into bookInfo and the rest into the adapter, so
 * adapter position p maps to bookItems[p + 1]. The adapter, layout manager, item decoration and
 * scroll listener are created once and reused when the view is bound again. Clicks in either part
 * log card and book events, then open NovelDetailsActivity with the full list and that book's
 * index in it. reportShow and reportVisibleBooks keep exposure logging to once per id through
 * shared sets in DiscoverFragment, and they read visible positions from the layout manager that
 * bind creates.
 */
package app.home.card

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.AppHelper
import app.analytics.AgentHelper
import app.analytics.event.BookExposureEvent
import app.analytics.event.FileNotFoundEvent
import app.analytics.event.ModuleActionEvent
import app.discover.adapter.BookListAdapter
import app.image.ImageLoader
import app.novel.book.comment.HorizontalSpacingDecoration
import app.novel.config.RequestCodes
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.config.entity.ConfigInfo
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.google.android.gms.common.util.CollectionUtils
import kotlinx.android.synthetic.main.view_discover_novel_1n.view.*

/**
 *  总分结构：第一本书单独展示，其余书籍在横向列表中展示
 */
@SuppressLint("NonConstantResourceId")
class HomeNovelCardView(context: Context, vip: Boolean) : HomeCardView(context, vip) {
    // Last bound card, or null before the first bind; the click and scroll callbacks read it when
    // they fire, not when they are created.
    @JvmField var cardInfo: HomeCardItemInfo? = null
    // The featured book, always bookItems[0] of the last non-empty bind.
    var bookInfo: BookInfo? = null
    // Created on the first bind with two or more books; while it is null, reportVisibleBooks
    // reports only the first book.
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: BookListAdapter? = null
    // Stops a second scroll listener from being added when the view is bound again, which would
    // report each scroll twice.
    private var scrollListenerAdded = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_discover_novel_1n, this)
        AppHelper.utils.applyVipTextColor1(tvMore, context, this.vip)
        AppHelper.utils.setVipArrowIcon(ivMore, context, this.vip)
        AppHelper.utils.applyVipTextColor1(title, context, this.vip)
        // Checked once, at construction, so a later change to RequestCodes.requestCode does not
        // change the more label of a card that already exists.
        if (RequestCodes.requestCode == 10002) {
            tvMore?.visibility = View.GONE
        } else {
            tvMore?.visibility = View.VISIBLE
        }
        btnMore.setOnClickListener(CardMoreBookListClickListener(this))
    }

    // Fills the header and both book areas from info; index is used only in the empty-card report.
    override fun bind(info: HomeCardItemInfo, index: Int) {
        cardInfo = info
        title.text = info.cardName
        // TextUtils.isEmpty treats null as empty, so a missing subtitle also hides its view.
        if (TextUtils.isEmpty(info.subheadName)) {
            tv_title2_1n.visibility = View.GONE
        } else {
            tv_title2_1n.visibility = View.VISIBLE
            tv_title2_1n.text = info.subheadName
        }

        // With no books the method hides the book views, reports and returns early.
        if (CollectionUtils.isEmpty(info.bookItems)) {
            rl_recommend.visibility = View.GONE
            novelListView.visibility = View.GONE
            FileNotFoundEvent.reportFileNotFound(
                "cardBookNotFound", "$index",
                "${info.cardId}", 200
            )
            return
        }
        if (info.bookItems.size <= 0) {
            rl_recommend.visibility = View.GONE
            novelListView.visibility = View.GONE
        } else {
            rl_recommend.visibility = View.VISIBLE
            novelListView.visibility = View.VISIBLE
            // Example: with 4 books, bookInfo is item 0 and subList(1, 4) gives items 1 to 3 to
            // the horizontal list.
            val size = info.bookItems.size
            var list: List<BookInfo>? = null
            if (size == 1) {
                bookInfo = info.bookItems[ZERO_INDEX]
                novelListView.visibility = View.GONE
            } else {
                bookInfo = info.bookItems[ZERO_INDEX]
                list = info.bookItems.subList(
                    1,
                    info.bookItems.size
                )
                novelListView.visibility = View.VISIBLE
                // The adapter is kept across binds, but the listener is replaced on every bind so
                // that it captures the current info.
                if (adapter == null)
                    adapter = BookListAdapter(context, vip)
                adapter?.listener = object : BookListAdapter.OnBookClickListener {
                    override fun onItemClick(position: Int) {
                        reportCardClick(info, false)
                        // 列表从第二本书开始，位置需加一
                        val item = cardInfo?.bookItems?.get(position + 1)
                        reportBookClick(info, item)
                        // Passes the full list, not the sublist, so the index must be position + 1
                        // to point at the clicked book.
                        NovelDetailsActivity.openFromCard(
                            context,
                            cardInfo?.cardName,
                            info.bookItems,
                            position + 1
                        )
                    }
                }
                // Adding the decoration only when none exists keeps the spacing from stacking each
                // time the view is bound again.
                if (novelListView.getItemDecorationCount() <= 0) {
                    novelListView.addItemDecoration(
                        HorizontalSpacingDecoration(
                            context.resources.getDimension(
                                R.dimen.dp_20
                            ).toInt(),
                            context.resources.getDimension(
                                R.dimen.dp_16
                            ).toInt()
                        )
                    )
                }
                if (layoutManager == null) {
                    layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    novelListView.layoutManager = layoutManager
                }

                // Sets the books and attaches the adapter on every bind, so the list shows the new
                // card's books even though the adapter object is reused.
                adapter?.books = list
                novelListView.adapter = adapter
                novelListView.isNestedScrollingEnabled = false
                if (!scrollListenerAdded) {
                scrollListenerAdded = true
                // Registered once, yet it calls reportVisibleBooks, which reads cardInfo, so later
                // binds are reported against the current card.
                novelListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // Exposure is checked only when scrolling stops, not on each onScrolled
                        // frame.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            reportVisibleBooks()
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                    }
                })
                }
            }
            // The cover is loaded only when the config manager returns a non-null config.
            val configInfo: ConfigInfo? = app.util.AppHelper.getSingleton().getConfigManager().getConfig()
            if (configInfo != null)
                ImageLoader.loadRounded(
                    context,
                    AppHelper.utils.toAbsoluteUrl(bookInfo?.book_cover_thumb),
                    context.resources.getDimension(R.dimen.dp_2)
                        .toInt(),
                ).into(iv_cover);

            // The watermark is hidden only when source equals 3; any other value, null included,
            // shows it.
            if (bookInfo?.source == 3) {
                iv_also_watermark.visibility = View.GONE
            } else {
                iv_also_watermark.visibility = View.VISIBLE
            }
            tv_novel_name.text = bookInfo?.book_name
            AppHelper.utils.applyVipTextColor1(tv_novel_name, context, vip)
            tv_author_name.text = bookInfo?.author_nick_name
            AppHelper.utils.applyVipTextColor2(tv_author_name, context, vip)
            tv_novel_detail.text = bookInfo?.book_desc
            AppHelper.utils.applyVipTextColor2(tv_novel_detail, context, vip)
            // A null read_count is shown as 0 once formatted.
            tvReadCount.text = AppHelper.utils.formatCount((bookInfo?.read_count ?: 0).toFloat())
            AppHelper.utils.applyVipTextColor2(tvReadCount, context, vip)
            // The featured book is index 0 of the full list passed to the details screen.
            rl_recommend.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    AgentHelper.getInstance().logSimpleEvent("discover_jump_details")
                    reportCardClick(info, false)
                    reportBookClick(info, bookInfo)
                    NovelDetailsActivity.openFromCard(
                        context,
                        cardInfo?.cardName,
                        info.bookItems,
                        0
                    )
                }
            })
        }
    }

    // The card show event goes out once per cardId. DiscoverFragment.cardIds is shared by every card.
    // Book exposure is checked on every call.
    override fun reportShow() {
        val info = cardInfo
        val cardIds = DiscoverFragment.cardIds
        // Does nothing before the first bind.
        if (info != null) {
            // cardIds is shared through DiscoverFragment, so another card view bound to the same
            // cardId does not log show again.
            if (!cardIds.contains(info.cardId.toLong())) {
                cardIds.add(info.cardId.toLong())
                val module = ModuleActionEvent()
                module.moduleType = "home"
                module.moduleId = cardInfo?.cardId?.toString()
                module.title = cardInfo?.cardName
                module.category = "card"
                module.action = "show"
                module.tabName = pageName
                AgentHelper.getInstance().logIggEvent(module)
            }

            reportVisibleBooks()
        }
    }

    // Logs nothing for a null book; the source label is "home_" plus the card name, and the third
    // argument is always 0 here.
    fun reportBookClick(info: HomeCardItemInfo, book: BookInfo?) {
        if (null != book) {
            BookExposureEvent.recordClick(
                book.book_id,
                "home_${info.cardName}", 0, book.recommend_type
            )
        }
    }


    // Book exposures are deduplicated through the shared DiscoverFragment.bookIds.
    fun reportVisibleBooks() {
        // Returns when there is no bound card or it has no books.
        if (CollectionUtils.isEmpty(cardInfo?.bookItems)) {
            return
        }
        // The featured book is reported without any visibility check, once per book_id across all
        // cards.
        val first = cardInfo?.bookItems?.get(ZERO_INDEX)
        val bookIds = DiscoverFragment.bookIds
        if (!bookIds.contains(first?.book_id)) {
            if (null != first) {
                bookIds.add(first.book_id)
                BookExposureEvent.recordShow(
                    first.book_id,
                    "home_${cardInfo?.cardName}",
                    0,
                    first.recommend_type
                )
            }
        }
        // Both positions are null until the layout manager exists, for example on a card with one
        // book.
        val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition()
        if (null == firstVisibleItemPosition || null == lastVisibleItemPosition) return
        // RecyclerView gives a negative position when nothing is laid out, and the method returns
        // in that case.
        if (firstVisibleItemPosition < 0 || firstVisibleItemPosition > lastVisibleItemPosition) {
            return
        }
        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
            // Adapter positions are one lower than bookItems indices: visible 0 to 2 report
            // bookItems 1 to 3, and getOrNull skips positions past the end.
            val item = cardInfo?.bookItems?.getOrNull(i + 1)
            if (!bookIds.contains(item?.book_id)) {
                if (null != item)
                    bookIds.add(item.book_id)
                if(null != item)
                    BookExposureEvent.recordShow(
                        item.book_id,
                        "home_${cardInfo?.cardName}",
                        0,
                        item.recommend_type
                    )
            }
        }
    }

    // Logs on every call, with no deduplication; path is set only when more is true, and both
    // calls in this file pass false.
    fun reportCardClick(info: HomeCardItemInfo, more: Boolean) {
        val module = ModuleActionEvent()
        module.moduleType = "home"
        module.moduleId = info.cardId.toString()
        module.title = info.cardName
        module.category = "card"
        module.action = "click"
        if (more) {
            module.path = "more"
        }
        module.tabName = pageName
        AgentHelper.getInstance().logIggEvent(module)
    }

    companion object {
        /**
         * Index of the featured book in bookItems.
         */
        const val ZERO_INDEX = 0
    }

}
