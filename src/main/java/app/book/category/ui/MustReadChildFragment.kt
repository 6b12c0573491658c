/*
 * Shows one rank list as a vertically scrolling, pageable list of books, fed by a
 * BookRankPresenter that reports back through showRankResult or showRankError. initViews wraps a
 * MustReadAdapter built over the books list in an LRecyclerViewAdapter and requests page 1. It
 * hands one shared page counter to both the load-more listener and the reload action. Results are
 * appended to the adapter's items, and an empty result ends paging and appends a single entry with
 * no book. The nv_data status view is shown only while books is empty.
 */
package app.book.category.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseMvpFragment
import app.novel.category.MustReadAdapter
import app.novel.category.PositionedBook
import app.novel.rank.data.BookRankPresenter
import app.ui.presenter.BasePresenter
import app.util.AppHelper
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.bookrank.entity.BookRankResultInfo
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import kotlinx.android.synthetic.main.fragment_must_read_child.*
import kotlin.jvm.internal.Ref

/**
 * rankType defaults to 11 and is passed both to the adapter and to the first page request.
 */
class MustReadChildFragment(
    @JvmField var rankType: Int = 11
) : BaseMvpFragment<BasePresenter<*>>(),
    BookRankResultView {
    override fun getLayoutId() = R.layout.fragment_must_read_child

    private val books = ArrayList<PositionedBook>()
    private var adapter: MustReadAdapter? = null

    override fun initViews(view: View, bundle: Bundle?) {

        adapter = MustReadAdapter(books, rankType)
        val mAdapter = LRecyclerViewAdapter(adapter)
        val layoutManager = LinearLayoutManager(activity)
        rv_must_book.layoutManager = layoutManager
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_must_book.setNoMore(false)
        rv_must_book.setPullRefreshEnabled(false)
        rv_must_book.adapter = mAdapter
        // The counter is boxed in an IntRef so the load-more listener and the reload runnable
        // share one value; it starts at INITIAL_PAGE + 1, which is 1.
        val currentPage = Ref.IntRef()
        currentPage.element = Companion.INITIAL_PAGE + 1
        rv_must_book.setOnLoadMoreListener(RankLoadMoreListener(currentPage, this))

        if (books.isEmpty()) {
            mustReadProgress?.setVisibility(View.VISIBLE)
        }
        (this.presenter as BookRankPresenter).loadRankPage(
            rankType,
            Companion.INITIAL_PAGE + 1,
            1
        )

        nv_data?.onClickRefresh = RankReloadRunnable(this, currentPage)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun showRankResult(rankResultInfo: BookRankResultInfo, page: Int, action: Int) {
        mustReadProgress?.visibility = View.GONE
        nv_data.visibility = View.GONE
        rv_must_book.refreshComplete()
        // When action is 1 and the list has entries, books is cleared before new items are added;
        // an empty result keeps whatever is already there.
        if (action == 1 && !AppHelper.isCollectionEmpty(rankResultInfo.list)) {
            books.clear()
        }
        //如果本次查询到有数据显示，则加入到数据集中
        if (!AppHelper.isCollectionEmpty(rankResultInfo.list)) {
            //得到item集合
            rankResultInfo.list?.let {
                val mustBooks = it.map { bookInfo -> PositionedBook(bookInfo, 0) }
                adapter?.let { bookAdapter ->
                    if (!AppHelper.isCollectionEmpty(mustBooks)) {
                        bookAdapter.items?.addAll(mustBooks)
                        bookAdapter.notifyDataSetChanged()
                    }
                }
            }
        } else {
            // An empty page stops further load-more calls and adds one entry whose book is null
            // and whose second argument is 1, unlike the 0 given to real books.
            rv_must_book.setNoMore(true)
            val rankBooks = ArrayList<PositionedBook>()
            rankBooks.add(PositionedBook(null, 1))
            adapter?.let { bookAdapter ->
                if (!AppHelper.isCollectionEmpty(rankBooks)) {
                    bookAdapter.items?.addAll(rankBooks)
                    bookAdapter.notifyDataSetChanged()
                }
            }
        }


        if (books.size == 0) {
            nv_data.showStatus(0)
        }
    }


    /**
     * The toast shows on every failure, but the status view takes the code only when nothing is
     * loaded, so a failed later page leaves earlier books on screen.
     */
    override fun showRankError(code: Int) {
        mustReadProgress?.visibility = View.GONE

        app.account.ui.AppHelper.utils.showErrorToast(code)
        rv_must_book.refreshComplete()

        if (books.size == 0) {
            nv_data.showStatus(code)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createPresenter(): BasePresenter<*> {
        return BookRankPresenter<MustReadChildFragment>()
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}
