/*
 * Shows one category's books in a paged list, with a back-to-top button that fades in after
 * scrolling far enough. loadBooks rebuilds the adapter and resets paging and the button. It then
 * wires the load-more listener, the ViewModel observers, the retry view and the button click,
 * giving them this fragment and holder objects so they update the same adapter and page counter.
 * It runs when the view is created, again when saved state is restored, and on resume whenever the
 * host activity's word-count, serial or pay filters differ from the ones last used. Views are
 * looked up through a cache that is emptied when the view is destroyed.
 */
package app.novel.book.comment

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.AppHelper
import app.screen.App
import app.book.category.ui.CategoryBookViewModel
import app.device.util.DeviceUtils
import app.novel.category.BookInfoAdapter
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novel.book.bookrank.view.BookCategoryActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam
import com.cylerix.android.novel.widget.NoDataView
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.CategoryBookInfo
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import kotlin.jvm.internal.Ref

class CategoryFragment : Fragment {
    companion object {
        /**
         * Category id sent to the ViewModel when no categoryBookInfo is set.
         */
        const val DEFAULT_FLAG = 0
    }

    /**
     * Keyed by view id and holding only views that were found, it must be cleared with the view so
     * a new layout never gets old views.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Scroll distance at which the button shows: 1.6 times App.getScreenHeight(), e.g. 2000 gives
     * 3200. It is computed once, when the fragment is constructed.
     */
    val fabThreshold = (App.getScreenHeight() * 1.6f).toInt()
    /**
     * Filter values last sent with a load, which onResume compares with the activity's search
     * parameters. Since they start at 0, a first filter of all zeros triggers no extra reload.
     */
    @JvmField var wordCount = 0
    @JvmField var serialStatus = 0
    @JvmField var payStatus = 0

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Running sum of vertical scroll deltas since the last reset. Scrolling up lowers it, so
        // the button hides again once the sum drops below the threshold.
        var scrolledDistance: Int = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrolledDistance += dy

            val fabVisibility = if (scrolledDistance >= fabThreshold)
                View.VISIBLE
            else
                View.GONE

            // Returning when the visibility already matches keeps the fade animation from
            // restarting on every scroll event.
            if ((findCachedViewById(R.id.fab) as FloatingActionButton?)?.visibility == fabVisibility) {
                return
            }

            (findCachedViewById(R.id.fab) as FloatingActionButton?)?.visibility =
                fabVisibility

            (findCachedViewById(R.id.fab) as FloatingActionButton?)?.startAnimation(
                AnimationUtils.loadAnimation(
                    requireContext(),
                    if (fabVisibility == View.VISIBLE)
                        R.anim.fade_in
                    else
                        R.anim.fade_out
                )
            )
        }
    }

    /**
     * Null when the fragment is built with the no-arg constructor; loads then use DEFAULT_FLAG
     * until a saved copy is restored.
     */
    @JvmField var categoryBookInfo: CategoryBookInfo? = null

    /**
     * The framework recreates fragments through the no-arg constructor, so the category then comes
     * back only through onSaveInstanceState and onViewStateRestored.
     */
    constructor()
    constructor(categoryBookInfo: CategoryBookInfo) {
        this.categoryBookInfo = categoryBookInfo
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_category, null)
    }

    /**
     * The listener is detached while the list is still reachable through the cache. The cache is
     * then cleared, so the next view looks its children up afresh.
     */
    override fun onDestroyView() {
        (findCachedViewById(R.id.rv_category) as LRecyclerView)
            .removeOnScrollListener(scrollListener)

        super.onDestroyView()
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()

        // The safe cast leaves nothing to do when the host is another activity, and a null
        // searchParam changes nothing either.
        val activity: BookCategoryActivity? = requireActivity() as? BookCategoryActivity
        if (activity != null) {
            val param: PelbeNorParam? = activity.searchParam
            if (param != null) {
                // Reloads only when at least one filter changed. For example, word_count going
                // from 0 to 2 copies all three values and calls loadBooks.
                if (wordCount != param.word_count || serialStatus != param.serial_status || payStatus != param.pay_status) {
                    wordCount = param.word_count
                    serialStatus = param.serial_status
                    payStatus = param.pay_status
                    loadBooks()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("categoryBookInfo", categoryBookInfo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // First load of the page; onViewStateRestored and onResume may follow with more loads.
        this.loadBooks()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // No saved state means a fresh start, which onViewCreated has already loaded.
        if (savedInstanceState == null) {
            return
        }

        // The restored category replaces the constructor's value, and the list is loaded again
        // with it.
        categoryBookInfo = savedInstanceState.getParcelable("categoryBookInfo")
        this.loadBooks()
    }

    fun loadBooks() {
        (findCachedViewById(R.id.fab) as FloatingActionButton?)?.visibility = View.GONE
        // A new list starts at the top, so the button is hidden and the distance count starts
        // over.
        scrollListener.scrolledDistance = 0

        val bookList: MutableList<BookInfo> = ArrayList<BookInfo>()
        // The holder lets the load-more listener and the result observer reach the adapter built
        // on this call.
        val adapterHolder = Ref.ObjectRef<BookInfoAdapter>()
        val bookAdapter = BookInfoAdapter(bookList)
        adapterHolder.element = bookAdapter
        bookAdapter.listener = object : BookInfoAdapter.OnBookClickListener {
            override fun onBookClick(position: Int, bookList: MutableList<BookInfo>) {
                NovelDetailsActivity.openFromList(context, bookList, position)
            }
        }
        // The adapter is wrapped in LRecyclerViewAdapter, then the list is reset. The no-more flag
        // is cleared because a previous load may have set it, and pull-to-refresh is turned off.
        val lRecyclerViewAdapter = LRecyclerViewAdapter(adapterHolder.element)

        (findCachedViewById(R.id.rv_category) as LRecyclerView)
            .setLayoutManager(LinearLayoutManager(context))
        (findCachedViewById(R.id.rv_category) as LRecyclerView)
            .setAdapter(lRecyclerViewAdapter)
        (findCachedViewById(R.id.rv_category) as LRecyclerView)
            .setNoMore(false)

        // 禁用LRecyclerView下拉刷新功能
        (findCachedViewById(R.id.rv_category) as LRecyclerView)
            .setPullRefreshEnabled(false)

        // Page counter shared with CategoryLoadMoreListener. It starts at 1 because the first
        // request below fetches page 1.
        val pageHolder = Ref.IntRef()
        pageHolder.element = 1
        
        // 设置加载更多监听器
        (findCachedViewById(R.id.rv_category) as LRecyclerView)
            .setOnLoadMoreListener(
                CategoryLoadMoreListener(
                    pageHolder,
                    this,
                    adapterHolder
                )
            )
        (findCachedViewById(R.id.rv_category) as LRecyclerView)
            .clearOnScrollListeners()
        (findCachedViewById(R.id.rv_category) as LRecyclerView)
            .addOnScrollListener(scrollListener)

        (findCachedViewById(R.id.id_progress) as ProgressBar).visibility = View.VISIBLE
        AppHelper.reset()

        // 使用ViewModel加载数据
        val viewModelHolder = Ref.ObjectRef<CategoryBookViewModel>()
        // The ViewModel is scoped to the fragment, so each call gets the same one and its LiveData
        // keep earlier observers. That is why they are removed before new ones are added;
        // otherwise each result would be handled once per past load.
        viewModelHolder.element = ViewModelProvider(this).get(CategoryBookViewModel::class.java)
        val categoryId = categoryBookInfo?.category_id ?: DEFAULT_FLAG
        viewModelHolder.element.categoryInfo.removeObservers(viewLifecycleOwner)
        // A result left over from an earlier load is cleared, so only this load's result reaches the list.
        viewModelHolder.element.categoryInfo.value = null
        // Requests page 1 with 10 books per page, using the current filters.
        viewModelHolder.element.loadCategoryBooks(categoryId, wordCount, serialStatus, payStatus, 1, 10)
        
        // 观察分类图书信息数据
        val categoryBookInfoObserver = CategoryBookInfoObserver(
            this,
            adapterHolder
        )
        // Nulls, such as the one set above, are skipped, so only real results reach the observer.
        viewModelHolder.element.categoryInfo.observe(viewLifecycleOwner) {
            if (it != null) categoryBookInfoObserver.onChanged(it)
        }
        
        // 观察错误码
        viewModelHolder.element.errorCode.removeObservers(viewLifecycleOwner)
        // Error codes go to LoadStateObserver. The empty-data view's retry then gets the ViewModel
        // holder through CategoryLoadTask.
        viewModelHolder.element.errorCode.observe(viewLifecycleOwner, LoadStateObserver(this))

        // 设置重新加载回调
        (findCachedViewById(R.id.nv_data) as NoDataView).onClickRefresh =
            CategoryLoadTask(
                viewModelHolder,
                this
            )

        // 设置FAB点击监听器
        val upDrawable: Drawable =
            DeviceUtils.getTintedDrawable(
                requireContext(),
                R.drawable.ic_svg_arrow_higher,
                Color.WHITE
            )
        (findCachedViewById(R.id.fab) as FloatingActionButton).setImageDrawable(upDrawable)
        (findCachedViewById(R.id.fab) as FloatingActionButton).setOnClickListener(
            ScrollToTopClickListener(
                this
            )
        )
    }

    /** Restarts the distance the back-to-top button counts from, as after a jump to the top. */
    fun resetScrolledDistance() {
        scrollListener.scrolledDistance = 0
    }

    // Finds a view in the fragment's layout and caches it until the view is destroyed
    fun findCachedViewById(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = getView()?.findViewById(viewId)
            // Misses are not cached, so a lookup made before the view exists is retried next time.
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }
}
