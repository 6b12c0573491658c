/*
 * Lists the user's past feedback entries and opens one on tap. onCreate styles the top bar and
 * requests the list with an empty parameter map, handing the result to a callback built on the
 * presenter. showFeedbackBriefs either shows the empty state or builds a vertical list. A tap
 * passes the selected id under the "feedbackDetailsid" key, which FeedbackDetailsActivity reads.
 */
package com.cylerix.android.novel.setting.view

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.device.util.DeviceUtils
import app.novel.request.NovelListCallback
import app.util.AppHelper
import app.novel.request.NovelModel
import app.novel.http.NovelHttpClient
import app.ui.user.callback.FeedbackListCallback
import app.ui.user.callback.FeedbackListHolder
import app.novel.setting.listener.FeedbackBriefView
import app.novel.setting.listener.FeedbackListAdapter
import app.ui.base.BasePresenterActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.common.entity.FeedbackBriefInfo
import com.google.android.gms.common.util.CollectionUtils
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_feedback_list.*

class FeedbackListActivity : BasePresenterActivity<FeedbackListHolder<FeedbackBriefView>>(),
    FeedbackBriefView {
    override fun createPresenter(): FeedbackListHolder<FeedbackBriefView>? {
        return FeedbackListHolder()
    }

    override fun getContentView(): Int {
        return R.layout.activity_feedback_list
    }

    private var listAdapter: FeedbackListAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(
            DeviceUtils.getTintedDrawable(
                this,
                R.drawable.ic_svg_return,
                resources.getColor(R.color.color_icon_i1)
            )
        )
        val color = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = color
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppHelper.setLightStatusBar(this, true)
        setTvTitle(resources.getString(R.string.feedback_txt_record))
        val model = NovelModel()
        // The presenter must already exist here, or the !! throws.
        val listCallback = FeedbackListCallback(presenter!!)
        val params = HashMap<String, Any>()
        NovelHttpClient.getInstance().request(
            "/feedback/getUserFeedback",
            params,
            NovelListCallback(model, listCallback)
        )

    }

    override fun showFeedbackBriefs(briefList: List<FeedbackBriefInfo>?) {
        // A null or empty list shows the empty state and creates no adapter.
        if (CollectionUtils.isEmpty(briefList)) {
            noDataView.updateDisplay(0)
            return
        }

        // A new adapter and layout manager are built on every call, replacing any earlier ones.
        listAdapter = FeedbackListAdapter(this, briefList)
        val linearLayoutManager = LinearLayoutManager(this)
        rv_feedback_lsit.layoutManager = linearLayoutManager
        linearLayoutManager.orientation = (LinearLayoutManager.VERTICAL)
        rv_feedback_lsit.adapter = listAdapter
        listAdapter?.listener =
            object :
                FeedbackListAdapter.OnFeedbackSelectedListener {
                // The key must match the one FeedbackDetailsActivity reads, or the details screen
                // falls back to -1.
                override fun onFeedbackSelected(selectedId: Long) {
                    val intent = Intent(
                        this@FeedbackListActivity,
                        FeedbackDetailsActivity::class.java
                    )
                    intent.putExtra("feedbackDetailsid", selectedId)
                    startActivity(intent)
                }
            }
    }

    // Shows the no-data status whichever index was deleted; the list adapter is not changed.
    override fun onFeedbackDeleted(selectedIndex: Int) {
        noDataView.showStatus(0)
    }
}
