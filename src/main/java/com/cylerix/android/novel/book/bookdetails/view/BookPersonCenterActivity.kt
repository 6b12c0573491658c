/*
 * Shows a paged list of a user's reviews: the viewer's own when no userId extra is given,
 * otherwise that user's. onCreate asks ReviewPresenter for page 1 with 10 items; the presenter
 * answers through showReviews or showReviewError. The adapter wraps the activity's reviews list,
 * so results are appended to that list and then redrawn. Later pages and retries go through the
 * load-more listener and the refresh runnable, which get a shared page counter and this activity.
 */
package com.cylerix.android.novel.book.bookdetails.view

import app.util.AppHelper
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.PersonCenterReviewInfo
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import app.ui.base.BasePresenterActivity
import app.ui.presenter.BasePresenter
import app.novel.setting.listener.ReviewListAdapter
import app.novel.book.comment.PersonCenterLoadMoreListener
import app.novel.book.comment.PersonCenterRefreshRunnable
import app.novel.book.comment.ReviewView
import app.novel.detail.presenter.ReviewPresenter
import app.device.util.DeviceUtils
import app.ui.login.UserInfoHelper
import kotlinx.android.synthetic.main.activity_book_list_person_center.*
import kotlin.jvm.internal.Ref

class BookPersonCenterActivity : BasePresenterActivity<BasePresenter<*>>(), ReviewView {
    override fun getContentView(): Int {
        return R.layout.activity_book_list_person_center
    }

    /**
     * Appends to the reviews already shown and never replaces them. A null or empty page marks the
     * list as having no more, and the adapter is not notified.
     */
    override fun showReviews(reviewInfos: List<PersonCenterReviewInfo>?) {
        noDataView.visibility = View.GONE
        recyclerView.refreshComplete()
        if (AppHelper.isCollectionEmpty(reviewInfos)) {
            recyclerView.setNoMore(true)
            return
        }
        adapter?.apply {
            if (!AppHelper.isCollectionEmpty(reviewInfos)) {
                reviews.addAll(reviewInfos!!)
            }
            notifyDataSetChanged()
        }

    }

    override fun showReviewError(code: Int) {
        recyclerView.refreshComplete()
        // The error status appears only when nothing has loaded yet; a failed later page leaves
        // the existing reviews visible.
        if (reviews.size == 0) {
            noDataView.showStatus(code)
        }
    }

    override fun createPresenter(): BasePresenter<*> {
        return ReviewPresenter<ReviewView>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(
            DeviceUtils.getTintedDrawable(
                this, R.drawable.ic_svg_return,
                resources.getColor(R.color.color_icon_i1)
            )
        )
        val window = window
        val color = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = color
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppHelper.setLightStatusBar(this, true)
        setTvTitle(resources.getString(R.string.comment_me))
        userId = intent.getLongExtra("userId", 0)
        // The adapter holds the same reviews instance that showReviews fills, so items appear only
        // after notifyDataSetChanged.
        adapter = ReviewListAdapter(this, reviews)
        val lAdapter = LRecyclerViewAdapter(adapter)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.adapter = lAdapter
        recyclerView.setNoMore(false)
        recyclerView.setPullRefreshEnabled(false)
        // A missing extra reads as 0, which means the current user; a nonzero id switches the
        // title to the other-user text.
        if (userId == 0L) {
            userId = UserInfoHelper.getUserId()
        } else {
            setTvTitle(resources.getString(R.string.comment_other))
        }
        (presenter as ReviewPresenter).requestReviews(1, 10, userId)
        // A mutable IntRef lets the load-more listener advance the page between calls; it starts
        // at DEFAULT_PAGE + 1 = 1.
        val page = Ref.IntRef()
        page.element = DEFAULT_PAGE + 1
        recyclerView.setOnLoadMoreListener(PersonCenterLoadMoreListener(page, this))
        noDataView.onClickRefresh = PersonCenterRefreshRunnable(this)
    }

    @JvmField var userId = 0L
    private var adapter: ReviewListAdapter? = null
    private var reviews: MutableList<PersonCenterReviewInfo> = mutableListOf()

    companion object {
        const val DEFAULT_PAGE = 0
    }
}
