/*
 * Hot tag picker screen. A vertical RecyclerView shows TagAdapter rows, which are fed by
 * BookTagRepository.tagListData through HotTagsDataObserver. Reaching the last row asks the
 * repository for more tags, at most once every 1.5 s, and tags are also loaded on every onResume.
 * The activity is itself a () -> Unit given to the adapter, and invoking it enables the next
 * button only while adapter.tags is non-empty.
 */
package com.cylerix.android.novel.pelbenor

import android.os.Bundle
import android.os.SystemClock
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pelbenor.click.BookTagRepository
import app.pelbenor.click.TagAdapter
import app.pelbenor.click.HotTagsDataObserver
import app.pelbenor.click.HotTagsPelbeNorClickListener
import app.pelbenor.click.HotTagsRetryClickListener
import app.ui.base.BaseActivity
import app.util.AppHelper
import com.cylerix.android.novel.free.R

/**
 * 热门标签选择页
 */
class HotTagsActivity : BaseActivity(), () -> Unit {

    override fun getContentView(): Int {
        return R.layout.activity_hottags
    }

    /**
     * Built during construction, before onCreate, with this activity assigned as its activity.
     */
    @JvmField
    val adapter = TagAdapter().apply {
        activity = this@HotTagsActivity
    }

    /**
     * Shared with the scroll listener, which reads the last visible position from it.
     */
    val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        // Starts at 0, so the first time the end is reached a load runs without waiting.
        private var lastLoadTime = 0L

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Triggers when the last item is visible and more than 1500 ms have passed since the
            // last request; with 20 items, position 19 must be visible.
            if (adapter.itemCount - 1 == layoutManager.findLastVisibleItemPosition()
                && SystemClock.elapsedRealtime() - lastLoadTime > 1500
            ) {
                // The time is stamped before loading, so further scroll events within 1.5 s are
                // ignored even while the load is still running.
                lastLoadTime = SystemClock.elapsedRealtime()
                BookTagRepository.loadTags(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = this.resources.getColor(R.color.color_bg_c1)
        AppHelper.setLightStatusBar(this, true)
        setTvTitle(this.resources.getString(R.string.hot_label))

        // Tapping the background area retries through a shared listener instance.
        findViewById<LinearLayout?>(R.id.bgLayout)?.apply {
            setOnClickListener(HotTagsRetryClickListener.INSTANCE)
        }

        findViewById<TextView?>(R.id.tvNext)?.apply {
            setOnClickListener(HotTagsPelbeNorClickListener(this@HotTagsActivity))
        }

        // Inside apply, layoutManager and adapter refer to the RecyclerView's own properties, so
        // the activity fields need the this@HotTagsActivity qualifier.
        findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = this@HotTagsActivity.layoutManager
            adapter = this@HotTagsActivity.adapter
            addOnScrollListener(scrollListener)
        }

        // The observer is bound to this activity's lifecycle.
        BookTagRepository.tagListData.observe(this, HotTagsDataObserver(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the listener that holds references to this activity's adapter and layout
        // manager.
        findViewById<RecyclerView>(R.id.rv).removeOnScrollListener(scrollListener)
    }

    // 有选中的标签时才可点击下一步
    override fun invoke() {
        // Does nothing if the layout has no tvNext.
        val tvNext = findViewById<TextView?>(R.id.tvNext)
        tvNext?.isEnabled = adapter.tags.size > 0
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first start as well as on every return to the screen.
        BookTagRepository.loadTags(false)
    }

    companion object {
        const val REQUEST_CODE: Int = 0
    }
}
