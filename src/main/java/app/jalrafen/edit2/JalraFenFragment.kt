/*
 * Drives the bookshelf screen as the HomeView of a JalraFenPresenter. initViews sizes the header
 * for the status bar, wires the click listeners, builds the book list and requests the banner and
 * hot words; the presenter then answers through showCarousel, showHotWords and showBooks.
 * showBooks and finishRefresh change the books the active adapter shows, and finishRefresh and
 * showEmptyView also end edit mode by sliding the top bar away. onResume reloads the shelf when at
 * least 6000 ms have passed or the account's loaded flag is set. The EventBus registration made in
 * initViews lasts until onDestroy, and only while it holds can the turntable event open the
 * dialog.
 */
package app.jalrafen.edit2

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AgentHelper
import app.analytics.event.ModuleActionEvent
import app.base.BaseMvpFragment
import app.book.sort.BookListCallback
import app.book.sort.JalraFenPresenter
import app.book.sort.HotWordCallback
import app.jalrafen.edit.JalraFenGridAdapter
import app.jalrafen.edit.JalraFenListAdapter
import app.dialog.ConfirmDialog
import app.device.util.DeviceUtils
import app.home.card.DiscoverCarouselView
import app.home.card.GridSpacingDecoration
import app.net.download.bus.EventBus
import app.net.download.bus.Subscribe
import app.novel.config.AdPushManager
import app.novel.config.MmkvUtil
import app.novel.config.PrefStore
import app.novel.http.NovelHttpClient
import app.book.shelf.BookShelfPageCallback
import app.novel.task.NovelRepository
import app.novel.turntable.TurntableDialog
import app.ui.base.BaseActivity
import app.ui.login.UserInfoHelper
import app.util.AppHelper
import com.cylerix.android.novel.book.jalrafen.view.BookRecommendActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.read.view.ReadActivity
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.home.entity.HomeCarouselItemInfo
import com.cylerix.android.novelcore.home.entity.HomeHotWord
import com.google.android.gms.common.util.CollectionUtils
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import kotlinx.android.synthetic.main.fragment_jalrafen.*
import kotlin.jvm.internal.Ref

/**
 * Bookshelf screen. It shows the shelf in one of two layouts, and the top bar holds the batch-edit
 * actions: check all, delete and close; the header row beside its icons holds the search entry.
 */
class JalraFenFragment : BaseMvpFragment<JalraFenPresenter<HomeView>>(), HomeView {
    /**
     * Collects the pages passed to showBooks. An entry with book_id -999 is the one the click
     * handlers treat as the add-book entry that opens BookRecommendActivity.
     */
    var books: MutableList<BookInfo> = mutableListOf()
    @JvmField val gridAdapter: JalraFenGridAdapter = JalraFenGridAdapter()
    @JvmField val listAdapter: JalraFenListAdapter = JalraFenListAdapter()
    /**
     * Set by showCarousel, so that onResume logs library_banner_show only after a banner has been
     * added.
     */
    private var bannerShown = false
    /**
     * The last value passed to showHotWords, which may be null.
     */
    @JvmField var hotWordInfo: HomeHotWord? = null
    /**
     * Wall-clock time of the last reload started by onResume. Because it starts at 0, the first
     * resume always reloads.
     */
    private var lastResumeTime = 0L


    /**
     * Created in initViews before setupBookList runs; while it is null, setupBookList adds no
     * spacing.
     */
    private var gridSpacing: GridSpacingDecoration? = null
    /**
     * Preset shelf ids whose "show" module event onResume has already logged, so each id is logged
     * at most once per fragment instance.
     */
    private val shownPresetIds = arrayListOf<Long>()
    /**
     * Collects each book_id found in gridAdapter.books during onResume, each id only once.
     */
    private val shownBookIds = arrayListOf<Long>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_jalrafen
    }

    override fun initViews(contentView: View?, savedInstanceState: Bundle?) {
        // 注册事件
        EventBus.getInstance().register(this)

        // The status-bar spacer gets the device's status bar height, and topView grows by the same
        // amount. For example, an 80 px header over a 24 px status bar becomes 104 px. Assigning
        // layoutParams again makes the change take effect.
        val statusBarHeight = DeviceUtils.getStatusBarHeight(statusBarBK.context)
        val statusBarParams = LinearLayout.LayoutParams(100, statusBarHeight)
        statusBarBK.layoutParams = statusBarParams
        topView.layoutParams.also {
            it.height += statusBarParams.height
            topView.layoutParams = it
        }

        // 历史
        rack_history.setOnClickListener(OpenHistoryClickListener(this))
        inboxView1.setOnClickListener(InboxClickListener(this))
        // 编辑
        rackMore2.setOnClickListener(OpenEditDialogClickListener(this))

        // Observed with viewLifecycleOwner, so the red-dot updates follow the view's lifecycle,
        // not the fragment's.
        AppHelper.getSingleton().redDotRepository.redInfos.observe(viewLifecycleOwner, InboxRedDotObserver(this))
        (activity as AppCompatActivity?)?.supportActionBar?.setShowHideAnimationEnabled(false)
        // Uses 16 dp of spacing on both axes. It must exist before setupBookList below, which adds
        // it to the grid.
        gridSpacing = GridSpacingDecoration(resources.getDimension(R.dimen.dp_16).toInt(),resources.getDimension(R.dimen.dp_16).toInt())
        // 编辑态
        fun setClickListeners() {
            checkAll.setOnClickListener(CheckAllClickListener(this))
            lyGoSearch.setOnClickListener(SearchClickListener(this))
            delete.setOnClickListener(DeleteDialogClickListener(this))
            close.setOnClickListener(HideTopViewClickListener(this))
        }
        setClickListeners()

        setupBookList()
        // 请求书架 banner
        (presenter as JalraFenPresenter<HomeView>?)?.let {
            val repository = AppHelper.getSingleton().account
            val bannerCallback = BookListCallback(it)
            val params = HashMap<String, Any>()
            NovelHttpClient.getInstance().request("/book/banner", params, BookShelfPageCallback(repository, bannerCallback))
        }
        // 请求搜索热词
        (presenter as JalraFenPresenter<HomeView>?)?.let {
            // The hot-word result goes to a HotWordCallback bound to the presenter. With no
            // presenter, no request is made.
            AppHelper.getSingleton().bookShelfRepository.getHotWord(HotWordCallback(it))
        }

        // scroll listener
        rackScrollView.setOnScrollChangeListener(ScrollListener(this))

        // The timestamp starts at 0 and belongs only to this button's listener, so the debounce
        // does not affect other views.
        val lastClickTime = Ref.LongRef()
        floatingActionButton.setOnClickListener(DebouncedClickListener(lastClickTime, this))

        // The in-memory flag is read from storage only while it is false. Once it is true, the red
        // dot stays hidden without another read.
        if(!AdPushManager.isPushEnabled){
            AdPushManager.isPushEnabled = MmkvUtil.getBoolean("save_top_right_gift_has_click",false)
        }
        if (AdPushManager.isPushEnabled){
            iv_lottery_red_dot.visibility = View.GONE
        }else{
            iv_lottery_red_dot.visibility = View.VISIBLE
        }
        // 加载动画
        val animation = AnimationUtils.loadAnimation(context, R.anim.shake_animation)
        // The shake animation runs until onDestroyView clears it.
        lav_lottery.startAnimation(animation)
        // 点击事件
        lav_lottery.setOnClickListener(TopRightGiftClickListener(this))
    }


    /**
     * isJalraFenSortShow picks a 3-column grid or a vertical list. The active adapter gets this
     * fragment's own books list, so showBooks edits what it displays.
     */
    fun setupBookList() {
        if (PrefStore.getInstance().isJalraFenSortShow) {
            rackRecyclerView_list.visibility = View.GONE
            rackRecyclerView.visibility = View.VISIBLE
            gridAdapter.books = books
            val layoutManager = GridLayoutManager(context, 3)
            rackRecyclerView.layoutManager = layoutManager
            // The count check keeps a second call from adding the spacing again, which would
            // double the gaps between cells.
            if (rackRecyclerView.itemDecorationCount <= 0) {
                // 网格
                gridSpacing?.let {
                    rackRecyclerView.addItemDecoration(it)
                }
            }
            // Replaced on every call, so only the listener from the latest call handles grid
            // clicks.
            gridAdapter.listener = object : JalraFenGridAdapter.RackGridListener {
                override fun onItemClicked(position: Int) {
                    // Ignores positions past the end. For example, with 5 books, position 5
                    // returns.
                    if (position > gridAdapter.books.size - 1) return
                    val book = gridAdapter.books[position]
                    // Handle the add book from collection case
                    if (book.book_id == -999L) {
                        if (activity != null) {
                            AgentHelper.getInstance().logSimpleEvent("library_add_click")
                            BookRecommendActivity.Launcher.start(activity!!)
                        }
                        return
                    }
                    // Makes the next onResume reload the shelf even within 6000 ms of the last
                    // reload.
                    AppHelper.getSingleton().account.loaded = true

                    // Only preset books, with a positive shelf id and user type, log a module
                    // click. User type 1 is logged as "newuser" and any other type as "all".
                    if (book.preset_shelf_id > 0 && book.preset_user_type > 0) {
                        val bean = ModuleActionEvent()
                        bean.action = "click"
                        bean.category = if (book.preset_user_type == 1) "newuser" else "all"
                        bean.title = book.book_name
                        bean.moduleId = book.preset_shelf_id.toString()
                        bean.moduleType = "bookshelf"
                        bean.path = "default"
                        AgentHelper.getInstance().logModuleEvent(bean)
                    }

                    // Clears the update mark, redraws that cell and saves the book for the current
                    // user before the reader opens.
                    book.has_update = false
                    gridAdapter.notifyItemChanged(position)
                    NovelRepository.getInstance().saveBookInfo(AppHelper.toBookInfoBean(UserInfoHelper.getUserId(), book))
                    AgentHelper.getInstance().logSimpleEvent("tap_library_novel")
                    ReadActivity.launchWithBookInfo(context, 10004, book)

                }

                // Mirrors the adapter's selection mode onto the check-all button.
                override fun onSelectModeChanged(isInSelectMode: Boolean) {
                    checkAll.isSelected = isInSelectMode
                }
            }

            // Wrapped for LRecyclerView, with pull-to-refresh and load-more turned off, so the
            // whole shelf is shown as one page.
            rackRecyclerView.adapter = LRecyclerViewAdapter(gridAdapter)
            rackRecyclerView.setNoMore(true)
            rackRecyclerView.setPullRefreshEnabled(false)
            rackRecyclerView.setLoadMoreEnabled(false)

        } else {
            rackRecyclerView_list.visibility = View.VISIBLE
            rackRecyclerView.visibility = View.GONE
            // Logged each time the list layout is chosen.
            AgentHelper.getInstance().logSimpleEvent("library_booklist_more_show")
            listAdapter.books = books
            val manager = LinearLayoutManager(context)
            rackRecyclerView_list.layoutManager = manager
            listAdapter.listener = object : JalraFenListAdapter.RackListListener {
                override fun onItemClicked(position: Int) {
                    // The same bound as the grid: a position at or past the book count does
                    // nothing.
                    if (position > listAdapter.books.size - 1)
                        return
                    val book = listAdapter.books[position]

                    // Handle the add book from collection case
                    if (book.book_id == -999L) {
                        if (activity != null) {
                            AgentHelper.getInstance().logSimpleEvent("library_add_click")
                            BookRecommendActivity.Launcher.start(activity!!)
                        }
                        return
                    }

                    // The same module click logging as the grid. Unlike the grid, this handler
                    // leaves the account's loaded flag unchanged.
                    if (book.preset_shelf_id > 0 && book.preset_user_type > 0) {
                        val bean = ModuleActionEvent()
                        bean.action = "click"
                        bean.category = if (book.preset_user_type == 1) "newuser" else "all"
                        bean.title = book.book_name
                        bean.moduleId = book.preset_shelf_id.toString()
                        bean.moduleType = "bookshelf"
                        bean.path = "default"
                        AgentHelper.getInstance().logModuleEvent(bean)
                    }

                    book.has_update = false
                    listAdapter.notifyItemChanged(position)
                    NovelRepository.getInstance().saveBookInfo(AppHelper.toBookInfoBean(UserInfoHelper.getUserId(), book))
                    AgentHelper.getInstance().logSimpleEvent("tap_library_novel")
                    ReadActivity.launchWithBookInfo(context, 10004, book)
                }

                override fun onSelectModeChanged(isInSelectMode: Boolean) {
                    checkAll.isSelected = isInSelectMode
                }

                // Builds a delete confirmation for a single book. The book, which may be null,
                // goes to BookDeleteActionListener together with this fragment.
                override fun onMoreClicked(book: BookInfo?) {
                    val param = ConfirmDialog.Params()    // 显示delete弹窗
                    param.showCancel = true
                    param.positiveText = context?.getString(R.string.library_txt_edit_delete)
                    param.message = context?.getString(R.string.library_txt_delete_copy)
                    param.negativeText = context?.getString(R.string.library_txt_delete_cancel)
                    param.title = context?.getString(R.string.library_txt_edit_delete)
                    param.listener = BookDeleteActionListener( book,this@JalraFenFragment)
                    val baseDialog = ConfirmDialog(activity, param)
                    // The ConfirmDialog view is hosted in a plain Dialog using CenterDialogStyle,
                    // and it gets a reference to that Dialog.
                    val dialog = Dialog(activity!!, R.style.CenterDialogStyle)
                    dialog.setContentView(baseDialog)
                    baseDialog.setDialog(dialog)

                    val window = dialog.window
                    if (window != null) {
                        // 20 dp of padding on each side, with the width set to the full screen
                        // width, leaves the dialog 20 dp short of each screen edge.
                        window.decorView.setPadding(
                            DeviceUtils.dpToPx(activity!!, 20),
                            0,
                            DeviceUtils.dpToPx(activity!!, 20),
                            0
                        )
                        val layoutParams = window.attributes
                        layoutParams.width = activity!!.resources.displayMetrics.widthPixels
                        window.attributes = layoutParams
                    }

                    // Shows the dialog only if the activity is not finishing and, when it is a
                    // BaseActivity, only if its state is enabled.
                    if (activity != null && !activity!!.isFinishing() && (activity !is BaseActivity || (activity as BaseActivity).isStateEnable())) {
                        dialog.show()
                    }
                }
            }
            rackRecyclerView_list.adapter = LRecyclerViewAdapter(listAdapter)
            rackRecyclerView_list.setNoMore(true)
            rackRecyclerView_list.setPullRefreshEnabled(false)
            rackRecyclerView_list.setLoadMoreEnabled(false)
        }
    }


    /**
     * Clears the selection, slides the top bar up over 300 ms, then hides the bar at 400 ms, after
     * the slide is done.
     */
    override fun showEmptyView() {
        // Clears the selection only in the adapter for the layout in use.
        if (PrefStore.getInstance().isJalraFenSortShow) {
            gridAdapter.clearSelection()
        } else {
            listAdapter.clearSelection()
        }
        DeviceUtils.animateViewUp(topView, 300)
        delete.postDelayed(HideTopViewJob(this), 400)
    }

    /**
     * 展示转盘弹窗
     */
    fun showTurntableDialog() {
        // 查看是否可以弹出活动弹窗
        if (activity == null || activity!!.isFinishing || activity!!.isDestroyed || !(activity as BaseActivity).isStateEnable()) {
            // Also skips the reward-click log when the activity is gone or not ready.
            return
        }
        // 打开埋点
        AgentHelper.getInstance().logSimpleEvent("libary_reward_click")

        // The result listener is set after show() is called. When the dialog is dismissed, the
        // presenter is reset so the shelf reloads.
        TurntableDialog().run {
            show(this@JalraFenFragment.requireActivity().supportFragmentManager, "TurntableDialog")
            resultListener = object : TurntableDialog.ResultListener {
                override fun onShown() {
                }

                override fun onDismissed() {
                    // 弹窗关闭后重新加载书架
                    (this@JalraFenFragment.presenter as JalraFenPresenter<HomeView>?)?.reset()
                }
            }
        }
    }

    /**
     * Does nothing for a null banner or a detached fragment. Otherwise it hides the read-task
     * holder and adds a new carousel to fl_banner.
     */
    override fun showCarousel(banner: ArrayList<HomeCarouselItemInfo>?) {
        if (banner == null || context == null) {
            return
        }
        llReadTaskHolder.visibility = View.GONE
        bannerShown = true
        fl_banner.visibility = View.VISIBLE
        val carouselView = DiscoverCarouselView(context!!, 1)
        carouselView.bannerRatio = "w,1:4"
        carouselView.showCarousel(banner)
        fl_banner.addView(carouselView)
    }

    /**
     * A null hot word shows empty text. The value is kept in hotWordInfo either way.
     */
    override fun showHotWords(hotWordInfo: HomeHotWord?) {
        tv_search.text = hotWordInfo?.hotWord ?: ""
        this.hotWordInfo = hotWordInfo
    }

    /**
     * When needClear is set, the list is replaced; otherwise the page is appended after a trailing
     * -999 entry is removed. For example, [A, B, -999] plus [C, D, -999] without clearing gives
     * [A, B, C, D, -999]. A null page changes nothing, and nothing is notified. Only the adapter
     * for the current layout is notified.
     */
    override fun showBooks(books: List<BookInfo>?, needClear: Boolean) {
        Log.d("JalraFenPresenter", "JalraFenPresenter 列表刷新 2")
       if (books != null) {
            if (needClear) {
                this.books.clear()
            }
            if (this.books.isNotEmpty() && this.books.last().book_id == -999L) {
                this.books.removeLast()
            }
            this.books.addAll(books)
        }
        if (PrefStore.getInstance().isJalraFenSortShow) {
            books?.let {
                gridAdapter.notifyDataSetChanged()
            }
        } else {
            books?.let {
                listAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Undoes the EventBus registration made in initViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 记得取消注册
        EventBus.getInstance().unregister(this)
    }

    override fun onDestroyView() {
        // 停止动画
        lav_lottery.clearAnimation()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AgentHelper.getInstance().logSimpleEvent("library_search_show")
        // Reloads when more than 6000 ms have passed since the last reload or when a grid click
        // set the loaded flag. Both the flag and the timestamp are reset before the reload.
        if (System.currentTimeMillis() - lastResumeTime > 6000 || AppHelper.getSingleton().account.loaded) {
            AppHelper.getSingleton().account.loaded = false
            lastResumeTime = System.currentTimeMillis()
            (presenter as JalraFenPresenter<HomeView>?)?.reset()
        }
        if (bannerShown) {
            AgentHelper.getInstance().logSimpleEvent("library_banner_show")
        }
        // Logs a "show" module event for each preset book in gridAdapter.books whose shelf id is
        // not yet in shownPresetIds. The category follows the same rule as clicks.
        if (!CollectionUtils.isEmpty(gridAdapter.books)) {
            for (info in gridAdapter.books) {
                if (info.preset_shelf_id > 0 && info.preset_user_type > 0 && !shownPresetIds.contains(info.preset_shelf_id)) {
                    shownPresetIds.add(info.preset_shelf_id)

                    val bean = ModuleActionEvent()
                    bean.action = "show"
                    bean.category = if (info.preset_user_type == 1) "newuser" else "all"
                    bean.title = info.book_name
                    bean.moduleId = info.preset_shelf_id.toString()
                    bean.moduleType = "bookshelf"
                    bean.path = "default"
                    AgentHelper.getInstance().logModuleEvent(bean)
                }
            }
        }

        if (!CollectionUtils.isEmpty(gridAdapter.books)) {
            for (info in gridAdapter.books) {
                if (!shownBookIds.contains(info.book_id)) {
                    shownBookIds.add(info.book_id)
                }
            }
        }
    }

    override fun createPresenter(): JalraFenPresenter<HomeView> {
        return JalraFenPresenter()
    }


    /**
     * Handles this EventBus event only while registered. The message text is ignored.
     */
    @Subscribe("EVENT_JALRAFEN_TURNTABLE")
    fun turntableDialogShowEvent(message: String) {
        showTurntableDialog()
    }

    /**
     * Each selected book has its data refreshed for the current user and is removed from the
     * active adapter's books. The selection is then emptied, the adapter is redrawn, and the top
     * bar slides up and is hidden at 400 ms.
     */
    override fun finishRefresh() {
        if (PrefStore.getInstance().isJalraFenSortShow) {
            if (!CollectionUtils.isEmpty(gridAdapter.selectedBooks)) { // 有待删除的书籍
                for (book in gridAdapter.selectedBooks) {
                    AppHelper.getSingleton().bookShelfRepository.refreshBookData(UserInfoHelper.getUserId(), book.book_id)
                    gridAdapter.books.remove(book)
                }
                gridAdapter.selectedBooks.clear()
                gridAdapter.notifyDataSetChanged()
            }
            gridAdapter.clearSelection()
        } else {
            if (!CollectionUtils.isEmpty(listAdapter.selectedBooks)) {
                for (book in listAdapter.selectedBooks) {
                    AppHelper.getSingleton().bookShelfRepository.refreshBookData(UserInfoHelper.getUserId(), book.book_id)
                    listAdapter.books.remove(book)
                }
                listAdapter.selectedBooks.clear()
                listAdapter.notifyDataSetChanged()
            }
            listAdapter.clearSelection()
        }

        DeviceUtils.animateViewUp(topView, 300)
        delete.postDelayed(HideTopViewTask(this), 400)
    }

    companion object {
        const val initialIndex = 0
    }

}
