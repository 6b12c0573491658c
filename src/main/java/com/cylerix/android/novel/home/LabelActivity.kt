/*
 * Shows a vertical, paged list of tags for the card id passed in the launching intent. Loading is
 * driven by the `TagListLoader` presenter, which reports back through `showHomeGroupTags` and
 * `showTagError`. `onCreate` first calls `showHomeGroupTags` with no data to build the list, then
 * starts the first load. Further pages come only through the load-more listener, since
 * pull-to-refresh is turned off.
 */
package com.cylerix.android.novel.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.presenter.BasePresenter
import app.novel.book.comment.HomeTagsView
import app.launch.LabelLoadMoreListener
import app.launch.LabelRefreshTask
import app.popup.label.TagAdapter
import app.novel.bookpay.TagListLoader
import app.ui.base.BasePresenterActivity
import app.util.AppHelper
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.home.entity.HomeGroupTagItemInfo
import com.xnh.commonlibrary.views.lrecyclerview.ItemDecoration.DividerDecoration
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import kotlinx.android.synthetic.main.activity_label.*

class LabelActivity : BasePresenterActivity<BasePresenter<HomeTagsView>>(),HomeTagsView {
    
    override fun getContentView() = R.layout.activity_label
    // Null until the first `showHomeGroupTags` call creates it together with the RecyclerView
    // setup, so that setup runs once.
    private var adapter: TagAdapter? = null
    // Read from the "cardId" extra in `onCreate` (0 when absent) and passed to `loadTags`.
    @JvmField
    var cardId = 0

    override fun showHomeGroupTags(
        tagItems: MutableList<HomeGroupTagItemInfo?>?,
        noMore: Boolean,
        isFirstLoad: Boolean
    ) {
        // One-time list setup. Pull-refresh is disabled so that only load-more adds pages.
        if (adapter == null) {
            adapter = TagAdapter(this, LayoutInflater.from(this))
            rv_label.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
            rv_label.adapter = LRecyclerViewAdapter(adapter)
            rv_label.addItemDecoration(
                DividerDecoration.Builder(this)
                    .setHeight(resources.getDimension(R.dimen.dp_16))
                    .setColor(ContextCompat.getColor(this, R.color.transparent))
                    .build()
            )
            rv_label.setPullRefreshEnabled(false)
        }
        // A first-load call carries no data. It only builds the list and then falls through to
        // `refreshComplete`.
        if (!isFirstLoad) {
            if (tagItems != null && !tagItems.isEmpty()) {
                noDataView.visibility = View.GONE
                rv_label.visibility = View.VISIBLE
                // Pages are appended, not replaced, and nulls are dropped, so a page of [a, null,
                // b] adds two rows.
                adapter?.tagItems?.addAll(tagItems.filterNotNull())
                adapter?.notifyDataSetChanged()
            } else if (adapter?.itemCount!! <= 0) {
                // Reached only for an empty or null page when the adapter holds no rows. An empty
                // page after earlier pages leaves the list visible.
                noDataView.updateDisplay(0)
                noDataView.visibility = View.VISIBLE
                rv_label.visibility = View.GONE
            }
        }
        // Always ends the loading state. `noMore` can only switch the end flag on here, never back
        // off.
        rv_label.refreshComplete()
        if (noMore) {
            rv_label.setNoMore(true)
        }

    }

    override fun createPresenter(): BasePresenter<HomeTagsView> {
        return TagListLoader<HomeTagsView>()
    }

    override fun showTagError(code: Int) {
        rv_label.visibility = View.GONE
        noDataView.visibility = View.VISIBLE
        // The empty view's refresh click is wired only when an error is shown.
        noDataView.onClickRefresh = LabelRefreshTask(this)
        noDataView.showStatus(code)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        AppHelper.setLightStatusBar(this, true)
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        setTvTitle(getString(R.string.details_txt_tags),20)
        setTvTitleColor(resources.getColor(R.color.color_text_t1))
        // Builds the adapter before `loadTags`, so it exists when results arrive.
        showHomeGroupTags(null, false, true)
        cardId = intent.getIntExtra("cardId",0)
        (presenter as TagListLoader<*>).loadTags(cardId)
        rv_label.setOnLoadMoreListener(LabelLoadMoreListener(this))
    }

    companion object {
        const val defaultValue = 0
    }
}
