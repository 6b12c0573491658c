/*
 * Shows the signed-in user's personal center: the books they wrote, their recent reading history,
 * their comment previews, and profile details. onCreate starts three asynchronous fetches, for
 * books by author, recent books and user comments, each with a callback that receives the shared
 * UserCenterPageViewModel. Observers on that view model's LiveData then hand results back to this
 * activity. Profile text, badges and author state are read from UserInfoHelper and the cached user
 * info, and onResume refreshes the avatar and name each time the screen returns.
 */
package com.cylerix.android.novel.setting.view

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo

import kotlinx.android.synthetic.main.activity_person_center.*

import app.device.util.DeviceUtils
import app.ui.base.BaseActivity
import app.ui.callback.Callback2
import app.novel.core.comment.CommentApi
import app.ui.login.UserInfoHelper
import app.ui.user.center.BookCommentListCallback
import app.ui.user.center.CommentPreviewListCallback
import app.ui.user.center.HistoryCallback
import app.ui.user.center.UserCenterPageViewModel
import app.novel.setting.listener.AuthorListAdapter
import app.novel.setting.listener.AuthorListObserver
import app.novel.setting.listener.BookListAdapter
import app.novel.setting.listener.CommentMoreClickListener
import app.novel.setting.listener.HistoryClickListener
import app.novel.setting.listener.MyBooksClickListener
import app.novel.setting.listener.PersonCenterCreatorClickListener
import app.novel.setting.listener.PersonCenterErrorObserver
import app.novel.setting.listener.PersonCenterHistoryObserver
import app.novel.setting.listener.PersonCenterInfoClickListener
import app.novel.setting.listener.PersonCenterReviewObserver
import app.novel.setting.listener.PersonInfoClickListener
import app.util2.DateUtils
import app.util.AppHelper

class PersonCenterActivity : BaseActivity() {

    /**
     * 书籍列表
     */
    @JvmField
    val allWorks = mutableListOf<BookInfo>()

    /**
     * 阅读记录
     */
    @JvmField
    val historyBooks = mutableListOf<BookInfo>()

    /**
     * Not assigned in the code here; reading either adapter before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var historyAdapter: BookListAdapter
    lateinit var worksAdapter: AuthorListAdapter

    /**
     * Assigned in onCreate before any callback is built, because every fetch callback and observer
     * below is wired to this instance.
     */
    lateinit var personCenterModel: UserCenterPageViewModel

    override fun getContentView(): Int {
        return R.layout.activity_person_center
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the activity has no support action bar, so the theme or layout must
        // provide one.
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(DeviceUtils.getTintedDrawable(this, R.drawable.ic_svg_return, resources.getColor(R.color.color_icon_i1)))
        setRightIconShow(false)
        setRightIcon(DeviceUtils.getTintedDrawable(this, R.drawable.ic_svg_edit, resources.getColor(R.color.color_icon_i1)))

        setTvTitle("")
        initState()
        setStatusBarLightMode(
            window,
            !DeviceUtils.isDarkMode(
                this
            )
        )
        // The cast only holds while the toolbar's parent is a RelativeLayout. The top margin equal
        // to the status bar height keeps the toolbar below the status bar.
        var layoutParams = it_toolbar.layoutParams
        (layoutParams as RelativeLayout.LayoutParams).topMargin =
            DeviceUtils.getStatusBarHeight(this);
        iv_title_bg.setAlignMode(2)

        // 初始化personCenterModel
        personCenterModel = ViewModelProvider(this).get(
            UserCenterPageViewModel::class.java
        )
        // 头部书籍
        AppHelper.getSingleton().bookApi.getBooksByAuthor(
            "" + UserInfoHelper.getUserId(),
            1,
            10,
            BookCommentListCallback(this.personCenterModel) as Callback2<List<BookInfo>>
        )
        //我的阅读记录
        AppHelper.getSingleton().account.listRecentLikedBooks(
            -1,
            HistoryCallback(this.personCenterModel) as Callback2<ArrayList<BookInfo>>
        )
        // 我的评论
        val commentApi = CommentApi()
        // The comment request uses page 1 with a size of 10, the same as the author book request
        // above. It passes the user id as is, whereas getBooksByAuthor receives it converted to a
        // string.
        commentApi.listUserComments(
            1,
            10,
            UserInfoHelper.getUserId(),
            CommentPreviewListCallback(this.personCenterModel)
        )
        // Only an is_author value of 1 counts as an author. A null value, anywhere along the
        // safe-call chain, falls into the non-author branch with the becoming-author prompt.
        val isAuthor: Int? = AppHelper.getSingleton().getUserManager()?.getCachedUserInfo()?.user_info?.is_author
        if (isAuthor == 1) {
            tv_author_being.visibility = View.GONE
            tv_writter.visibility = View.VISIBLE
            tv_author_tip.text = resources.getString(R.string.my_nobook)
        } else {
            tv_author_being.visibility = View.VISIBLE
            tv_writter.visibility = View.GONE
            tv_author_tip.text = resources.getString(R.string.my_home_mybook_null)
        }

        // When this returns true, the badge is shown and the name is drawn in a fixed gold colour.
        // Otherwise the badge is hidden and the name uses the theme text colour.
        if (UserInfoHelper.isFreeExpired()){
            iv_vip.visibility = View.VISIBLE
            tv_name.setTextColor(Color.parseColor("#E3BF5D"))
            iv_vip.setImageResource(R.drawable.ic_svg_icon_vip_normal_big)
        }else {
            iv_vip.visibility = View.GONE
            tv_name.setTextColor(ContextCompat.getColor(this, R.color.color_text_t1))

        }


        // Because of the safe calls, any LiveData that is null gets no observer. The observers are
        // tied to this activity's lifecycle, so results delivered after destruction are not
        // dispatched to it.
        personCenterModel.bookComments?.observe(this, AuthorListObserver(this))
        // 历史记录
        personCenterModel.history?.observe(this, PersonCenterHistoryObserver(this))
        personCenterModel.errorMsg?.observe(this, PersonCenterErrorObserver(this))
        // 评论
        personCenterModel.reviews?.observe(this, PersonCenterReviewObserver(this))

        // 查看评论详情
        ll_comment_person.setOnClickListener(CommentMoreClickListener(this))
        // 编辑
        tv_edit.setOnClickListener(PersonCenterInfoClickListener(this))

        // 头像边框颜色
        iv_head?.setBorderColor(resources.getColor(R.color.color_bg_c3))

        tv_name.text = UserInfoHelper.getDisplayName()
        // A null or zero register_time hides the join-time row. Any other value is formatted with
        // DateUtils.dateFormat, and the join-time label is appended after a space.
        if (UserInfoHelper.getUserInfo()?.user_info?.register_time != null) {
            if (UserInfoHelper.getUserInfo()?.user_info?.register_time == 0L) {
                //加入时间为0时不显示加入时间
                ll_join_time.visibility = View.GONE
            } else {
                val time =
                    DateUtils.formatDate(
                        UserInfoHelper.getUserInfo()?.user_info?.register_time ?: 0L,
                        DateUtils.dateFormat
                    )
                tv_time.text = "$time ${resources.getString(R.string.my_jointime)}"
            }
        } else {
            ll_join_time.visibility = View.GONE
        }
        // If the country is missing, the text is empty.
        tv_state.text = "${UserInfoHelper.getUserInfo()?.user_info?.reg_country ?: ""}"

        // 我的书
        ll_title.setOnClickListener(
            MyBooksClickListener(
                this
            )
        )
        // 阅读历史
        ll_title2.setOnClickListener(
            HistoryClickListener(
                this
            )
        )
        // 点击头像
        iv_head.setOnClickListener(
            PersonInfoClickListener(
                this
            )
        )
        tv_author_being.setOnClickListener(
            PersonCenterCreatorClickListener(
                this
            )
        )
        //年报 作者 读者
        val yearActType = UserInfoHelper.getYearActType()
        val yearActRank = UserInfoHelper.getYearActRank()
        // A type of 3 with a rank of at most 10 shows the author label, so a rank of 0 or a
        // negative rank also qualifies. A type of 4 needs a rank above 0 for the reader label. For
        // example, type 3 with rank 11, or type 4 with rank 0, hides the whole sign row.
        if (yearActType == 3 && yearActRank <= 10) {
            tv_read_sign.text = resources.getString(R.string.year_txt_optimum_author)
        } else if (yearActType == 4 && yearActRank > 0 ) {
            tv_read_sign.text = resources.getString(R.string.year_txt_optimum_reader)
        } else {
            ll_top_sign.visibility = View.GONE
        }


    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * This runs after onCreate and on every return to the foreground, so the avatar and name
     * always reflect UserInfoHelper's current values. That includes changes made from the edit or
     * avatar screens.
     */
    override fun onResume() {
        super.onResume()
        iv_head?.setAvatar(UserInfoHelper.getAvatar(), UserInfoHelper.getDisplayName(), UserInfoHelper.isTourist(), UserInfoHelper.getUserId())
        tv_name.text = UserInfoHelper.getDisplayName()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
