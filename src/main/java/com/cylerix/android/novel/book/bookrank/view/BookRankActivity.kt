/*
 * Hosts the ranking screen, which has a tab strip and a pager of BookRankFragment pages, one page
 * per entry in rankIndexInfos. onCreate styles the status bar and toolbar and registers with the
 * EventBus. It reports the visit, wires the close and search buttons, and then fills
 * rankIndexInfos, fragments, the tab adapter and the pager adapter in that order. onDestroy
 * unregisters from the EventBus, matching the registration in onCreate.
 */
package com.cylerix.android.novel.book.bookrank.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.analytics.AgentHelper
import app.book.category.ui.BookRankFragment
import app.book.category.ui.RankCloseClickListener
import app.book.category.ui.RankPageChangeListener
import app.book.category.ui.RankSearchClickListener
import app.book.category.ui.RankTabAdapter
import app.net.download.bus.EventBus
import app.novel.category.RankPagerAdapter
import app.novel.rank.data.EmptyGenreRankPresenter
import app.ui.adapter.ProgressView
import app.ui.base.BasePresenterActivity
import app.ui.presenter.BasePresenter
import app.util.AppHelper
import com.cylerix.android.novel.book.bookrank.entity.LocalBookRankIndexInfo
import com.cylerix.android.novel.free.R
import kotlinx.android.synthetic.main.fragment_rank.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class BookRankActivity : BasePresenterActivity<BasePresenter<*>>(), ProgressView{
    companion object{
        /**
         * Static map shared by every instance, and nothing in this class clears it.
         */
        val rankCache = HashMap<String, ArrayList<Long>>()
    }
    val rankIndexInfos = ArrayList<LocalBookRankIndexInfo>()
    val fragments = ArrayList<Fragment>()
    override fun createPresenter(): BasePresenter<*> {
        return EmptyGenreRankPresenter<ProgressView>()
    }
    override fun getContentView(): Int {
        return R.layout.fragment_rank
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val navigatorColor = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = navigatorColor
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppHelper.setLightStatusBar(this, true)
        // Registration here must stay paired with the unregister call in onDestroy.
        EventBus.getInstance().register(this)
        iv_navigation_must.setOnClickListener(RankCloseClickListener(this))
        // Every creation posts an empty payload tagged report_rank_event and logs rank_totalin, so
        // a recreated activity reports again.
        EventBus.getInstance().post("", "report_rank_event")
        AgentHelper.getInstance().logSimpleEvent("rank_totalin")
        lyTopBtnRight.setOnClickListener(RankSearchClickListener(this))
        // Only one index is built, of type 0 with the board title, so the pager ends up with
        // exactly one page.
        var info = LocalBookRankIndexInfo()
        info.setType(0)
        info.setName(getString(R.string.board_txt_novelboard))
        // rankIndexInfos is cleared before the single entry is added, so it never holds more than
        // that one entry after onCreate.
        rankIndexInfos.clear()
        rankIndexInfos.add(info)
        val commonNavigator = CommonNavigator(this)
        val rankTabAdapter = RankTabAdapter(this)
        commonNavigator.adapter = rankTabAdapter
        indexIndicator.removeAllViews()
        indexIndicator.navigator = commonNavigator
        // Fragments are added in index order, so fragments[i] is the page for rankIndexInfos[i].
        rankIndexInfos.forEach {
            val fragment = BookRankFragment()
            it.getType()
            fragments.add(fragment)
        }
        val pagerAdapter = RankPagerAdapter(this, supportFragmentManager, fragments)
        discoverViewPager.adapter = pagerAdapter
        // The page listener receives the same adapter that holds the fragments.
        discoverViewPager.addOnPageChangeListener(RankPageChangeListener(pagerAdapter))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)

    }
}
