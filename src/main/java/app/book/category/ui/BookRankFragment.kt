/*
 * Shows a ranking screen with a list of rank types. Type 0 shows a list of book genres, and every
 * other type shows a paged list of ranked books loaded through LocalRankPresenter. Picking a type,
 * choosing a day range or tapping retry sends a request to the presenter. The presenter answers
 * through the BookRankView callbacks below, which choose which list or empty state is visible.
 * rankType, selectedDayIndex, pageIndex and isLoading are shared by the click handlers, the scroll
 * listeners and those callbacks. Books that appear on screen and books that are tapped are logged
 * as analytics events, and each shown book is logged once per rank type through
 * BookRankActivity.rankCache.
 */
package app.book.category.ui

import android.content.ContentResolver
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.AppHelper
import app.analytics.AgentHelper
import app.analytics.event.ModuleActionEvent
import app.base.BaseMvpFragment
import app.core.AppManager
import app.net.download.bus.EventBus
import app.net.download.bus.Subscribe
import app.novel.category.CategoryAdapter
import app.novel.category.RankBookAdapter
import app.novel.category.RankTypeAdapter
import app.novel.rank.data.LocalRankPresenter
import app.ui.presenter.BasePresenter
import com.cylerix.android.novel.book.bookrank.entity.LocalBookRankTypeInfo
import com.cylerix.android.novel.book.bookrank.view.BookRankActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookCategoryInfo
import com.cylerix.android.novelcore.book.entity.BookCategoryListInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnRefreshListener
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import com.xnh.commonlibrary.views.lrecyclerview.view.EmptyRefreshHeader
import kotlinx.android.synthetic.main.view_book_rank_container.*

class BookRankFragment : BaseMvpFragment<BasePresenter<*>>(), BookRankView, Runnable,
        OnRefreshListener {
  // Set before each book request and cleared by showBooks or showLoadError; while it is true,
  // load-more skips its request, so a second next-page request cannot start while one is pending.
  @JvmField var isLoading = false
  override fun initViews(view: View?, savedInstanceState: Bundle?) {
    // A new dialog is built on every tap. The chosen value (7, 30 or 0) goes to the presenter, and
    // page 0 of the current type is reloaded with reset set, so the list is replaced rather than
    // appended.
    filterLayout.setOnClickListener(View.OnClickListener {
      val dialog = DayChooseDialog(requireContext())
      dialog.listener = object : DayChooseDialog.OnDaySelectListener {
        override fun onDaySelected(day: Int) {
          val presenter = mPresenter as LocalRankPresenter<*>?
          presenter?.setDayRange(day)
          pageIndex = 0
          isLoading = true
          showProgressDialog()
          presenter?.loadBooks(getRankTypeKey(), pageIndex, true)
        }
      }
      dialog.show()
    })

    infoIconLayout.setOnClickListener(View.OnClickListener {
      AlertDialog.Builder(requireContext())
          .setMessage(getString(R.string.rank_hint))
          .setPositiveButton(android.R.string.ok, null)
          .create().show()
    })
    // Retry from the empty state repeats what the current type needs: the genre list for type 0,
    // otherwise page 0 of the book ranking.
    noDataView.onClickRefresh = Runnable {
      showProgressDialog()
      if (rankType == 0) {
        (mPresenter as LocalRankPresenter<*>?)?.loadCategory(true)
      } else {
        pageIndex = 0
        isLoading = true
        (mPresenter as LocalRankPresenter<*>?)?.loadBooks(getRankTypeKey(), pageIndex, true)
      }
    }

    infoIcon.visibility = View.VISIBLE
    infoIcon2.visibility = View.GONE
    // Type codes are not positions: the list holds codes 0, 1, 4, 5, 6, 7, 8, 9 in that order, so
    // position 2 carries code 4. Codes 2 and 3 are mapped by getRankTypeKey and getRankTypeTitle
    // but are not offered here.
    val rankTypeList = ArrayList<LocalBookRankTypeInfo>()
    val type0 = LocalBookRankTypeInfo()
    type0.type = 0
    type0.iconResId = R.drawable.ic_svg_classification2
    type0.name = this.activity?.getString(R.string.board_txt_genre)
    val type1 = LocalBookRankTypeInfo()
    type1.type = 1
    type1.iconResId = R.drawable.ic_svg_best_selling
    type1.name = this.activity?.getString(R.string.board_txt_bestsaller)
    val type2 = LocalBookRankTypeInfo()
    type2.type = 4
    type2.iconResId = R.drawable.ic_svg_soar
    type2.name = this.activity?.getString(R.string.board_txt_soar)
    val type3 = LocalBookRankTypeInfo()
    type3.type = 5
    type3.iconResId = R.drawable.ic_svg_original
    type3.name = this.activity?.getString(R.string.board_txt_original)
    val type4 = LocalBookRankTypeInfo()
    type4.type = 6
    type4.iconResId = R.drawable.ic_svg_list_score
    type4.name = this.activity?.getString(R.string.board_txt_score)
    val type5 = LocalBookRankTypeInfo()
    type5.type = 7
    type5.iconResId = R.drawable.ic_svg_gift2
    type5.name = this.activity?.getString(R.string.board_txt_reward)
    val type6 = LocalBookRankTypeInfo()
    type6.type = 8
    type6.iconResId = R.drawable.ic_svg_list_collection
    type6.name = this.activity?.getString(R.string.board_txt_favorite)
    val type7 = LocalBookRankTypeInfo()
    type7.type = 9
    type7.iconResId = R.drawable.ic_svg_list_end
    type7.name = this.activity?.getString(R.string.board_txt_finished)
    rankTypeList.add(type0)
    rankTypeList.add(type1)
    rankTypeList.add(type2)
    rankTypeList.add(type3)
    rankTypeList.add(type4)
    rankTypeList.add(type5)
    rankTypeList.add(type6)
    rankTypeList.add(type7)
    val rankTypeAdapter = RankTypeAdapter()
    rankTypeAdapter.types.clear()
    rankTypeAdapter.types.addAll(rankTypeList)
    rankTypeAdapter.notifyDataSetChanged()
    rankTypeAdapter.listener = object : RankTypeAdapter.OnTypeSelectedListener {
      override fun onTypeSelected(position: Int) {
        // The loop finds the position of the tapped type's code. The codes are distinct, so
        // newIndex equals position; for example, tapping position 2 gives type 4, key "soaring"
        // and selectedDayIndex 2.
        val type = rankTypeList[position].type
        var newIndex = 0
        for (i in rankTypeList.indices) {
          if (type == rankTypeList[i].type) {
            newIndex = i
          }
        }
        selectedDayIndex = newIndex
        rankType = type
        pageIndex = 0
        rankTypeRecyclerView.adapter?.notifyDataSetChanged()
        typeName.text = getRankTypeTitle()

        showProgressDialog()
        // The genre type reloads categories; book types start again at page 0 with reset.
        if (rankType == 0) {
          (mPresenter as LocalRankPresenter<*>?)?.loadCategory(true)
        } else {
          isLoading = true
          (mPresenter as LocalRankPresenter<*>?)?.loadBooks(getRankTypeKey(), pageIndex, true)
        }
      }
    }
    rankTypeRecyclerView.layoutManager = LinearLayoutManager(context,
        LinearLayoutManager.VERTICAL, false)
    rankTypeRecyclerView.adapter = rankTypeAdapter

    val categories = ArrayList<BookCategoryListInfo>()
    categoryAdapter = CategoryAdapter()

    // The category adapter gets a fixed "hot" header whose image is an android.resource URI built
    // from the scheme, "://", the package name, "/drawable/" and the numeric id of hot_tag. It
    // starts with no categories and an empty domain until showCategoryList fills it.
    categoryAdapter?.let {
      val header = BookCategoryListInfo()
      header.category_name = AppHelper.utils.getResString(R.string.hot_label)
      header.category_name_en = header.category_name
      header.img =
          StringBuilder().append(ContentResolver.SCHEME_ANDROID_RESOURCE).append("://")
              .append(AppManager.instance.application.packageName)
              .append("/drawable/").append(R.drawable.hot_tag).toString()
      it.header = header
      it.setCategories(categories, "")
    }

    categoryRecyclerView.layoutManager = LinearLayoutManager(context,
        LinearLayoutManager.VERTICAL, false)
    // Pull-down calls onRefresh and tail bounce calls run (the fragment is the Runnable), which
    // move the type selection up or down.
    categoryRecyclerView.setRefreshHeader(
        EmptyRefreshHeader(context?.applicationContext))
    categoryRecyclerView.setPullRefreshEnabled(true)
    categoryRecyclerView.setSupportTailBounce(true, this)
    categoryRecyclerView.setOnRefreshListener(this)
    // The genre list has a single page, so a load-more request only marks it as finished.
    categoryRecyclerView.setOnLoadMoreListener {
      categoryRecyclerView.setNoMore(true)
    }
    categoryRecyclerView.adapter = LRecyclerViewAdapter(categoryAdapter)
    categoryRecyclerView.setLoadMoreEnabled(true)

    rankAdapter = RankBookAdapter()
    val lAdapter = LRecyclerViewAdapter(rankAdapter)
    rankAdapter?.let {
      // A tap logs a click event with moduleId "-96", the current type key and a 1-based rank;
      // index 0 logs num 1.
      it.listener = object: RankBookAdapter.OnBookClickListener{
        override fun onBookClick(index: Int, book: BookInfo) {
          AgentHelper.getInstance().logModuleEvent(ModuleActionEvent().apply {
            moduleType = "bookTop"
            path = "default"
            moduleId = "-96"
            title = book.book_name
            category = getRankTypeKey()
            action = "click"
            bookId = book.book_id
            num = index + 1
          })
        }
      }
    }

    val linearLayoutManager = LinearLayoutManager(context,
        LinearLayoutManager.VERTICAL, false)
    rankRecyclerView.layoutManager = linearLayoutManager
    rankRecyclerView.setRefreshHeader(
        EmptyRefreshHeader(context?.applicationContext))
    rankRecyclerView.setPullRefreshEnabled(true)
    rankRecyclerView.setSupportTailBounce(true, this)
    rankRecyclerView.adapter = lAdapter
    rankRecyclerView.setLoadMoreEnabled(true)
    rankRecyclerView.setOnRefreshListener(this@BookRankFragment)
    // Load-more fetches the next page without reset, so its rows are appended; showLoadError rolls
    // pageIndex back if that page fails.
    rankRecyclerView.setOnLoadMoreListener {
      if (!isLoading) {
        isLoading = true
        pageIndex++
        (mPresenter as LocalRankPresenter<*>?)?.loadBooks(getRankTypeKey(), pageIndex, false)
      }
    }
    rankRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

      // Every scroll reports rows 0 through the last fully visible one. reportBookShow drops books
      // already logged for this type, so repeated rows cost only a cache lookup. If no row is
      // fully visible, lastItem is -1 and the range is empty.
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        //获取最后一个完全显示的itemPosition
        val lastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition()
        val visibleCount = linearLayoutManager.childCount
        val totalCount = linearLayoutManager.itemCount
        (0..lastItem).forEach { i ->
          reportBookShow(rankAdapter?.getItem(i), i + 1)
        }

        var firstIndex = 0
        if (lastItem == totalCount - 1) {
          firstIndex = lastItem - visibleCount + 1
        }
        (totalCount..firstIndex).forEach {
          reportBookShow(rankAdapter?.getItem(it), it + 1)
        }
      }
    })

    typeName.text = getRankTypeTitle()

    // The first load is the genre list because rankType starts at DEFAULT_TYPE. The EventBus
    // registration is paired with the unregister call in onDestroyView.
    showProgressDialog()
    (mPresenter as LocalRankPresenter<*>?)?.loadCategory(false)

    EventBus.getInstance().register(this)
  }

  // Key used for presenter requests and as the analytics category; type 0 and unknown codes give
  // an empty string.
  fun getRankTypeKey(): String {
    return when (rankType) {
      1 -> "bestSelling"
      2 -> "newBook"
      3 -> "hotRead"
      4 -> "soaring"
      5 -> "original"
      6 -> "score"
      7 -> "reward"
      8 -> "collection"
      9 -> "bookEnd"
      else -> ""
    }
  }

  // Null when the fragment is not attached to an activity; "" for unknown codes.
  fun getRankTypeTitle(): String? {
    return when (rankType) {
      0 -> this.activity?.getString(R.string.board_txt_genre)
      1 -> this.activity?.getString(R.string.board_txt_bestsaller)
      2 -> this.activity?.getString(R.string.board_txt_newbook)
      3 -> this.activity?.getString(R.string.board_txt_hot)
      4 -> this.activity?.getString(R.string.board_txt_soar)
      5 -> this.activity?.getString(R.string.board_txt_original)
      6 -> this.activity?.getString(R.string.board_txt_score)
      7 -> this.activity?.getString(R.string.board_txt_reward)
      8 -> this.activity?.getString(R.string.board_txt_favorite)
      9 -> this.activity?.getString(R.string.board_txt_finished)
      else -> ""
    }
  }

  // Pull-down asks the type adapter to select the previous position. categoryTagMode is read
  // before the move, so it reflects the list that was showing. Only the genre list's refresh
  // animation is ended here; the book list's ends in showBooks.
  override fun onRefresh() {
    val categoryTagMode = selectedDayIndex == 0
    moveRankSelection(true)
    if (categoryTagMode) {
      categoryRecyclerView?.refreshComplete()
    }
  }

  // Tail-bounce counterpart of onRefresh: it selects the next position, for example 3 to 4. When
  // the genre list was showing, it also ends that list's refresh and marks it as having no more
  // items.
  override fun run() {
    val categoryTagMode = selectedDayIndex == 0
    this.moveRankSelection(false)
    if (categoryTagMode) {
      categoryRecyclerView?.refreshComplete()
      categoryRecyclerView?.setNoMore(true)
    }
  }

  // Passes selectedDayIndex minus or plus one to the adapter, and does nothing when the adapter is
  // not a RankTypeAdapter.
  fun moveRankSelection(isUp: Boolean) {
    (rankTypeRecyclerView?.adapter as? RankTypeAdapter)?.let {
      it.selectType(selectedDayIndex + if (isUp) -1 else 1)
    }
  }

  // rankCache holds, for each rankType string, the ids already logged. A book is logged with
  // moduleId "-99" only the first time it appears for that type. The list is put back into the
  // cache so that a newly created list is kept. A null book is ignored.
  fun reportBookShow(book: BookInfo?, position: Int) {
    book?.let {
      var bookRankList: ArrayList<Long>? = BookRankActivity.rankCache.get(
          rankType.toString())
      bookRankList = bookRankList ?: ArrayList<Long>()

      if (!bookRankList.contains(book.book_id)) {
        bookRankList.add(book.book_id)
        BookRankActivity.rankCache.put(rankType.toString(), bookRankList)

        AgentHelper.getInstance().logModuleEvent(ModuleActionEvent().apply {
          moduleType = "bookTop"
          path = "default"
          moduleId = "-99"
          title = book.book_name
          category = getRankTypeKey()
          action = "show"
          bookId = book.book_id
          num = position
        })
      }
    }
  }

  // Reports the books visible in the rank list once the list has settled
  fun reportVisibleBooks() {
    if (rankRecyclerView != null) {
      // The cast relies on initViews having set a LinearLayoutManager.
      val linearLayoutManager = rankRecyclerView.layoutManager as LinearLayoutManager
      rankRecyclerView.postDelayed({
        val lastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition()
        (0..lastItem).forEach { i ->
          reportBookShow(rankAdapter?.getItem(i), i + 1)
        }
      }, 500L)
    }
  }

  // The casts of mPresenter to LocalRankPresenter elsewhere depend on this method returning that
  // type.
  override fun createPresenter(): BasePresenter<*> = LocalRankPresenter<BookRankView>()

  // Position of the selected type within the rank type list, not a day count; it starts at 0,
  // which holds type 0.
  var selectedDayIndex = 0

  // Zero-based page of the current book ranking; it is set back to 0 for every new query.
  @JvmField var pageIndex = 0
  // Rank type code; 0 means the genre list.
  @JvmField var rankType = DEFAULT_TYPE

  var categoryAdapter: CategoryAdapter? = null
  var rankAdapter: RankBookAdapter? = null
  // Kept in step with rankAdapter.books: both are cleared on reset and receive the same pages in
  // showBooks.
  @JvmField val books = ArrayList<BookInfo>()

  override fun getLayoutId(): Int = R.layout.view_book_rank_container

  fun scrollToTop() {
    rankRecyclerView?.scrollToPosition(0)
  }

  override fun onDestroyView() {
    super.onDestroyView()

    EventBus.getInstance().unregister(this)
  }

  // Switches to the genre list. Entries with category_id 0 are dropped, so ids 0, 12 and 15 give
  // two rows. If none remain, or data is null, the adapter keeps its previous content.
  override fun showCategoryList(data: BookCategoryInfo?) {
    closeProgressDialog()
    infoIconLayout.visibility = View.GONE
    noDataView.visibility = View.GONE
    rankRecyclerView.visibility = View.GONE
    categoryRecyclerView.visibility = View.VISIBLE
    if (data != null) {
      val categories = ArrayList<BookCategoryListInfo>()
      for (i in 0 until data.book_category_list.size) {
        val category = data.book_category_list[i]
        if (category.category_id != 0) {
          categories.add(category)
        }
      }
      if (categories.size > 0) {
        categoryAdapter?.setCategories(categories, data.domain)
        categoryRecyclerView.setNoMore(true)
        categoryRecyclerView?.adjustFooterViewHeight()
      }
    }
  }

  @Subscribe("report_rank_event")
  fun reportRankEvent(s: String) {
    // Logged only while the genre list is visible; the payload string is not read.
    if (categoryRecyclerView.visibility == View.VISIBLE) {
      AgentHelper.getInstance().logSimpleEvent("board_genre_show")
    }
  }

  // Hides the info icon and the genre list and shows the status for the code; the visibility of
  // the rank list is left as it is.
  override fun showNoDataView(throwable: Int) {
    closeProgressDialog()
    infoIconLayout?.visibility = View.GONE

    noDataView.showStatus(throwable)
    categoryRecyclerView?.visibility = View.GONE
  }

  // In genre mode only the toast appears. For book types, isLoading is cleared and pageIndex
  // rolled back, so a failed page 2 returns pageIndex to 1 and the next load-more asks for 2
  // again. Existing rows are kept; the empty state appears only when the adapter is empty.
  override fun showLoadError(throwable: Int) {
    closeProgressDialog()
    AppHelper.utils.showErrorToast(throwable)
    if (rankType == 0) {
      return
    }
    infoIconLayout?.visibility = View.VISIBLE
    isLoading = false
    if (pageIndex > 0) {
      pageIndex--
    }
    rankAdapter?.let {
      if (it.itemCount > 0) {
        return
      }
    }
    noDataView.showStatus(throwable)
    rankRecyclerView.visibility = View.GONE
    categoryRecyclerView?.visibility = View.GONE
  }

  // Ignored while type 0 is selected, so a book response that arrives after switching to genres
  // leaves the genre list in place. With null data, the method returns before the refresh
  // animation ends and before the no-more state is set.
  override fun showBooks(data: List<BookInfo>?, more: Boolean, reset: Boolean) {
    closeProgressDialog()
    if (rankType == 0) {
      return
    }
    categoryRecyclerView.visibility = View.GONE

    infoIconLayout?.visibility = View.VISIBLE
    infoIcon?.visibility = View.VISIBLE
    isLoading = false
    if (data == null) {
      return
    }

    rankRecyclerView?.refreshComplete()
    rankRecyclerView?.setNoMore(more)
    if (!data.isEmpty()) {
      noDataView?.visibility = View.GONE
      rankRecyclerView?.visibility = View.VISIBLE
      // Count of the wrapping adapter before this page is added; when it was zero, the footer
      // height is adjusted after this first fill.
      val lastSize = rankRecyclerView?.adapter?.itemCount ?: 0
      // Reset clears both lists first, so page 0 replaces the old content.
      if (reset) {
        books.clear()
        rankAdapter?.let {
          it.books.clear()
          it.notifyDataSetChanged()
        }
      }
      books.addAll(data)
      rankAdapter?.let {
        it.books.addAll(data)
        it.notifyDataSetChanged()
      }
      if (lastSize == 0) {
        rankRecyclerView?.adjustFooterViewHeight()
      }
    } else {
      if (reset) {
        books.clear()
        rankAdapter?.let {
          it.books.clear()
          it.notifyDataSetChanged()
        }
      }
      // An empty page shows the empty state only if no rows remain. An empty later
      // page leaves the list in place.
      if (rankAdapter?.itemCount!! <= 0) {
        noDataView.updateDisplay(0)
        rankRecyclerView.visibility = View.GONE
      }
    }
  }

  companion object {
    /**
     * Type 0, the genre list, is what the fragment shows first.
     */
    const val DEFAULT_TYPE = 0
  }
}
