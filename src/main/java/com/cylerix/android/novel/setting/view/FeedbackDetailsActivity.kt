/*
 * Shows one feedback entry and, once answered, the support reply. onCreate styles the top bar and
 * reads the entry id from the "feedbackDetailsid" extra that FeedbackListActivity sets. It then
 * requests the entry by feedback_id through a callback built on the presenter. showFeedbackDetails
 * fills in the user's text and time, the reply when status is 1, and a horizontal strip of
 * attached images.
 */
package com.cylerix.android.novel.setting.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.util2.DateUtils
import app.device.util.DeviceUtils
import app.novel.request.NovelModel
import app.novel.request.FeedbackDetailCallback as NovelObjectCallback
import app.util.AppHelper
import app.novel.http.NovelHttpClient
import app.novel.book.comment.HorizontalSpacingDecoration
import app.ui.user.callback.FeedbackDetailCallback
import app.ui.user.callback.FeedbackDetailHolder
import app.novel.setting.listener.FeedbackDetailsView
import app.novel.setting.listener.FeedbackImageAdapter
import app.ui.login.UserInfoHelper
import app.ui.base.BasePresenterActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.common.entity.FeedbackDetailsInfo
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_feedback_details.*

class FeedbackDetailsActivity : BasePresenterActivity<FeedbackDetailHolder<FeedbackDetailsView>>(),
    FeedbackDetailsView {
    override fun createPresenter(): FeedbackDetailHolder<FeedbackDetailsView>? {
        return FeedbackDetailHolder()
    }

    override fun getContentView(): Int {
        return R.layout.activity_feedback_details
    }

    private var imageAdapter: FeedbackImageAdapter? = null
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
        setTvTitle(resources.getString(R.string.feedback_txt_detail))
        // A missing extra yields -1; 0 is used only when the intent itself is null.
        val feedBackDetailsId = intent?.getLongExtra(
            "feedbackDetailsid",
            -1L
        ) ?: 0L
        val model = NovelModel()
        // The presenter must already exist when this runs, or the !! throws.
        val detailCallback = FeedbackDetailCallback(presenter!!)
        val params = HashMap<String, Any>()
        params["feedback_id"] = feedBackDetailsId
        NovelHttpClient.getInstance().request(
            "/feedback/getUserFeedbackByid",
            params,
            NovelObjectCallback(model, detailCallback as app.ui.callback.Callback2<FeedbackDetailsInfo>)
        )
        // The header avatar always shows the signed-in user, whatever the entry holds.
        iv_img.setAvatar(
            UserInfoHelper.getAvatar(),
            UserInfoHelper.getDisplayName(),
            UserInfoHelper.isTourist(),
            UserInfoHelper.getUserId()
        )
    }

    // With a null entry the time falls back to DEFAULT_VALUE, that is epoch 0, and the content is
    // left empty.
    override fun showFeedbackDetails(feedbackDetailsInfo: FeedbackDetailsInfo?) {
        time.text = DateUtils.formatDate(
            feedbackDetailsInfo?.add_time ?: DEFAULT_VALUE.toLong(),
            DateUtils.minuteFormat
        )
        tv_des.text = feedbackDetailsInfo?.content

        tv_author.text = UserInfoHelper.getDisplayName()

        val list: List<String>?
        if (feedbackDetailsInfo?.status == 1) {
            customer_service_time.text = DateUtils.formatDate(
                feedbackDetailsInfo.answer_time ?: DEFAULT_VALUE.toLong(),
                DateUtils.minuteFormat
            )
            tv_des_cs.text = feedbackDetailsInfo.answer_content
        } else {
            rv_coustom_service.visibility = View.GONE
            tv_des_cs.visibility = View.GONE
        }
        //展示图片
        list = if (TextUtils.isEmpty(feedbackDetailsInfo?.attach)) {
            mutableListOf()
        } else {
            feedbackDetailsInfo?.attach?.split(",")
        }
        imageAdapter = FeedbackImageAdapter(this, list)
        val linearLayoutManager = LinearLayoutManager(this)
        rv_img.layoutManager = linearLayoutManager
        linearLayoutManager.orientation = (LinearLayoutManager.HORIZONTAL)
        rv_img.addItemDecoration(
            HorizontalSpacingDecoration(
                resources.getDimensionPixelSize(R.dimen.dp_20),
                7
            )
        )
        rv_img.adapter = imageAdapter
    }

    companion object {
        /**
         * Fallback timestamp used when the entry has no time.
         */
        const val DEFAULT_VALUE: Int = 0
    }
}
