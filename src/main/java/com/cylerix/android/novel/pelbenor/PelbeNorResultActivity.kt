/*
 * Shows search results for a PelbeNorParam passed in the intent as JSON. onCreate decodes the
 * param and asks BookSearchLoader for books, and PelbeNorResultObserver receives the bookList
 * updates. The list is an LRecyclerView wrapping BookInfoAdapter, with pull-to-refresh and
 * load-more listeners, and tapping a book opens NovelDetailsActivity at that position. A RESULT_OK
 * reply carrying a new JSON param replaces the current param and reloads. A floating button fades
 * in once the list has scrolled 1.6 screen heights and fades out below that.
 */
package com.cylerix.android.novel.pelbenor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.screen.App
import app.device.util.DeviceUtils
import app.pelbenor.click.BookSearchLoader
import app.pelbenor.click.PelbeNorLoadMoreListener
import app.pelbenor.click.PelbeNorOptionsClickListener
import app.pelbenor.click.PelbeNorRefreshListener
import app.pelbenor.click.PelbeNorReloadTask
import app.pelbenor.click.PelbeNorResultObserver
import app.pelbenor.click.ScrollToTopClickListener
import app.novel.category.BookInfoAdapter
import app.ui.base.BaseActivity
import app.util.AppHelper
import app.util2.GsonHolder
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam
import com.cylerix.android.novel.widget.NoDataView
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.reflect.TypeToken
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter

/**
 * 搜索结果页
 */
class PelbeNorResultActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_diy_search_result
    }

    /**
     * Current search parameters; null when the intent has no extra, in which case no initial load
     * is made.
     */
    @JvmField
    var param: PelbeNorParam? = null

    /**
     * Computed at construction from the screen height; a 2000px screen gives 3200px.
     */
    private val scrollThreshold = (App.getScreenHeight() * 1.6f).toInt()

    /**
     * Running sum of vertical scroll deltas: scrolling down adds and scrolling up subtracts, so
     * the button hides again once the user scrolls back above the threshold.
     */
    @JvmField
    var totalDy = 0
    private val scrollListener = object : RecyclerView.OnScrollListener() {


        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            totalDy += dy
            // The GONE/VISIBLE state follows the threshold, but visibility is only changed and
            // animated when it differs from the current state, so steady scrolling does not
            // restart the fade.
            val newVisibility =
                if (totalDy >= scrollThreshold) View.VISIBLE else View.GONE
            if (findViewById<FloatingActionButton>(R.id.fab).visibility != newVisibility) {
                findViewById<FloatingActionButton>(R.id.fab).visibility = newVisibility
                // The same fab view is looked up as an ImageButton, which FloatingActionButton
                // extends, to start the fade animation.
                findViewById<ImageButton>(R.id.fab)?.apply {
                    startAnimation(
                        AnimationUtils.loadAnimation(
                            this@PelbeNorResultActivity,
                            if (newVisibility == View.VISIBLE) {
                                R.anim.fade_in
                            } else {
                                R.anim.fade_out
                            }
                        )
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Decodes the JSON written by launch, using the same shared Gson instance.
        param = GsonHolder.gson.fromJson(intent?.getStringExtra(EXTRA_PARAM), object : TypeToken<PelbeNorParam>() {}.type)

        param?.also {
            // Loading starts before the list views and the observer are set up below.
            viewModel.loadBooks(it, true)
        }

        window.statusBarColor = this.resources.getColor(R.color.color_bg_c1)
        AppHelper.setLightStatusBar(this, true)
        setTvTitle(this.resources.getString(R.string.find_booklist_title))

        // Shows the tinted filter icon in the title bar; the click listener is set on the view
        // that apply returns.
        findViewById<AppCompatImageView>(R.id.iv_right).apply {
            setImageDrawable(
                DeviceUtils.getTintedDrawable(
                    this@PelbeNorResultActivity,
                    R.drawable.ic_svg_filter,
                    this.resources.getColor(R.color.color_icon_i1)
                )
            )
            visibility = View.VISIBLE
        }.setOnClickListener(PelbeNorOptionsClickListener(this))

        findViewById<NoDataView>(R.id.noDataView)?.apply {
            // The refresh action in the empty state runs PelbeNorReloadTask.
            onClickRefresh = PelbeNorReloadTask(this@PelbeNorResultActivity)
        }

        // Passes the whole list together with the tapped index, so the details screen opens at
        // that book.
        bookAdapter.listener = object : BookInfoAdapter.OnBookClickListener {
            override fun onBookClick(position1: Int, bookInfos: MutableList<BookInfo>) {
                NovelDetailsActivity.openFromList(
                    this@PelbeNorResultActivity,
                    bookInfos,
                    position1
                )
            }
        }
        // The LRecyclerView receives the wrapped adapter, not bookAdapter itself.
        val mAdapter = LRecyclerViewAdapter(bookAdapter)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        findViewById<LRecyclerView>(R.id.rv).layoutManager = layoutManager
        findViewById<LRecyclerView>(R.id.rv).setPullRefreshEnabled(true)
        findViewById<LRecyclerView>(R.id.rv).adapter = mAdapter
        // Load-more starts enabled only if viewModel.hasMore is true at this point.
        findViewById<LRecyclerView>(R.id.rv).setLoadMoreEnabled(viewModel.hasMore)
        findViewById<LRecyclerView>(R.id.rv).addOnScrollListener(scrollListener)

        // Pull-to-refresh and load-more each get a listener that holds this activity.
        findViewById<LRecyclerView>(R.id.rv).setOnRefreshListener(PelbeNorRefreshListener(this))
        findViewById<LRecyclerView>(R.id.rv).setOnLoadMoreListener(PelbeNorLoadMoreListener(this))

        // The observer is bound to this activity's lifecycle.
        viewModel.bookList.observe(this, PelbeNorResultObserver(this))

        // The scroll-to-top icon is tinted white for the floating button.
        val icScrollTopDrawable =
            DeviceUtils.getTintedDrawable(this, R.drawable.ic_svg_arrow_higher, Color.WHITE)
        findViewById<FloatingActionButton>(R.id.fab).setImageDrawable(icScrollTopDrawable)
        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener(ScrollToTopClickListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the fab visibility listener, which captures this activity.
        findViewById<LRecyclerView>(R.id.rv).removeOnScrollListener(scrollListener)
    }

    /**
     * Starts with an empty list; it is created at construction, so onCreate can attach its click
     * listener.
     */
    @JvmField
    val bookAdapter = BookInfoAdapter(arrayListOf())

    @JvmField
    val viewModel = BookSearchLoader()

    @JvmField
    var ignoreEmptyResult = true

    /**
     * Any request code is accepted; only the result code and the presence of the extra are
     * checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            data?.getStringExtra(EXTRA_PARAM)?.also {
                // A reply that decodes successfully replaces param and reloads with the same flag
                // as the first load.
                GsonHolder.gson.fromJson<PelbeNorParam?>(it, object : TypeToken<PelbeNorParam>() {}.type)?.also { param2 ->
                    param = param2
                    viewModel.loadBooks(param2, true)
                }
            }
        }
    }

    companion object {
        /**
         * Key used by launch for the outgoing extra and read back in onCreate and
         * onActivityResult.
         */
        private const val EXTRA_PARAM = "extra_param"

        const val REQUEST_CODE = 0

        /**
         * Serialises the param to JSON and starts the screen with no extra intent flags.
         */
        @JvmStatic
        fun launch(context: Context, param: PelbeNorParam) {
            context.startActivity(Intent(context, PelbeNorResultActivity::class.java).apply {
                putExtra(EXTRA_PARAM, GsonHolder.gson.toJson(param))
            })
        }
    }
}
