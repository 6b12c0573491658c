/*
 * Shows a list of recommended new books. onCreate shows a progress dialog and asks the
 * RecommendPresenter to load, and the result comes back through the view callbacks showBooks or
 * showError. A null or empty list goes to showError with code -1004, which hides the book section
 * and shows the no-data view; that view's refresh action is a LoadDataRunnable bound to this
 * activity. A non-empty list fills a new RecommendNewBookAdapter and sets the count text. Back
 * presses show an interstitial first, and the ad callbacks decide when the activity finishes.
 */
package com.cylerix.android.novel.book.booklist.view

import app.util.AppHelper
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import ads.splash.AdShowHelper
import ads.splash.AdSource
import ads.splash.InterstitialPlacement
import app.analytics.AgentHelper
import app.booklist.click.RecommendNewBookAdapter
import app.booklist.load.BookShelfView
import app.booklist.load.FinishClickListener
import app.booklist.load.LoadDataRunnable
import app.recommend.presenter.RecommendPresenter
import app.ui.base.BasePresenterActivity
import app.ui.login.UserInfoHelper
import app.ui.presenter.BasePresenter

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.google.android.gms.common.util.CollectionUtils

import kotlinx.android.synthetic.main.activity_new_book_list.*

import java.util.ArrayList

/**
 *新书推荐
 */
class NewBookListActivity : BasePresenterActivity<BasePresenter<*>>(), BookShelfView {
    /**
     * Reached from the presenter and from showBooks on empty input; the code goes straight to
     * noDataView.showStatus, and the book section is hidden so only the status view remains.
     */
    override fun showError(i: Int) {
        closeProgressDialog()
        noDataView.visibility = View.VISIBLE
        noDataView.showStatus(i)
        ll_book_part.visibility = View.GONE
    }

    override fun createPresenter(): BasePresenter<*>? {
        return RecommendPresenter<BookShelfView>()
    }

    override fun getContentView(): Int {
        return R.layout.activity_new_book_list
    }

    /**
     * super is not called, so leaving depends on the ad callbacks: finish runs when the ad fails,
     * closes or is skipped, while shown and rewarded do nothing.
     */
    override fun onBackPressed() {
        AdShowHelper.showInterAd(
            this,
            InterstitialPlacement.ALL_PAGE_IN_INTER,
            object : AdShowHelper.AdCallback {
                override fun onAdShown(adType: AdShowHelper.AdType) { }
                override fun onAdFail() { finish() }
                override fun onAdClosed() { finish() }
                override fun onAdRewarded() { }
                override fun onAdSkipped() { finish() }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val colorBg = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = colorBg
        AppHelper.setLightStatusBar(this, true)
        showProgressDialog()
        (presenter as RecommendPresenter<*>).loadRecommend()
        noDataView.onClickRefresh = LoadDataRunnable(this)
        // When no native ad is shown, the reason is logged as "VIP" if free mode is not active, or
        // as "Lucky" if it is active and the user is VIP; an active free mode with a non-VIP user
        // logs neither.
        if (UserInfoHelper.shouldShowAd(true)) {
            ad_small_native.visibility = View.VISIBLE
            ad_small_native.loadAd(this, AdSource.NEW_BOOK_BOTTOM_AD)
        } else {
            AgentHelper.getInstance().logSubEvent("Native_scene", "ad_placement", "newBookBottom")
            ad_small_native.visibility = View.GONE
            if (!UserInfoHelper.isFreeActive()) {
                AgentHelper.getInstance().logSubEvent("Native_noscene", "Scenes", "VIP")
            } else if (UserInfoHelper.isVip()) {
                AgentHelper.getInstance().logSubEvent("Native_noscene", "Scenes", "Lucky")
            }
        }
        iv_navigation.setOnClickListener(FinishClickListener(this))
    }

    override fun showBooks(bookInfos: ArrayList<BookInfo?>?) {
        // Null or empty input becomes showError(-1004), which closes the progress dialog itself;
        // only the non-empty path closes it here.
        if (CollectionUtils.isEmpty(bookInfos)) {
            showError(-1004)
            return
        } else {
            closeProgressDialog()
        }
        noDataView.visibility = View.GONE
        ll_book_part.visibility = View.VISIBLE
        // The count is bookInfos.size, taken before nulls are filtered out below, so [a, null, b]
        // shows 3 while the list holds 2 rows.
        tv_new_book_num.text =
            resources.getString(R.string.free_txt_copies, bookInfos!!.size.toString())
        // A new adapter and layout manager are attached on each call, so a repeated load replaces
        // the list instead of appending to it.
        val adapter = RecommendNewBookAdapter()
        val linearLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        adapter.listener = object : RecommendNewBookAdapter.ItemClickListener {
            override fun onItemClick(index: Int) {
                // Passes the adapter's filtered list, so the index matches the row that was
                // tapped.
                NovelDetailsActivity.openFromList(this@NewBookListActivity, adapter.books, index)
            }
        }
        adapter.books.clear()
        adapter.books.addAll(bookInfos.filterNotNull())
        adapter.notifyDataSetChanged()
    }

    companion object {
        const val initialValue = 0
    }
}
