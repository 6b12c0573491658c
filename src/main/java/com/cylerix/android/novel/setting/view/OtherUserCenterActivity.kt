/*
 * Shows another user's profile page for the userId carried in the launching intent. onCreate
 * starts four requests: books by that author, recently liked books, profile info and comment
 * previews. Their callbacks receive the UserCenterViewModel or the activity. The activity observes
 * the model's fields, so the matching observers update the screen. The companion's openUserCenter
 * sends the signed-in user's own id to PersonCenterActivity instead.
 */
package com.cylerix.android.novel.setting.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.device.util.DeviceUtils
import app.ui.login.UserInfoHelper
import app.ui.user.center.BookCommentCallback
import app.ui.user.center.CommentPreviewCallback
import app.ui.user.center.ServerHistoryCallback
import app.ui.user.center.UserCenterViewModel
import app.ui.user.center.UserInfoCallback as UserInfoResponseCallback
import app.novel.setting.listener.AuthorListAdapter
import app.novel.setting.listener.BookListAdapter
import app.novel.setting.listener.OtherUserBooksObserver
import app.novel.setting.listener.OtherUserCommentsObserver
import app.novel.setting.listener.OtherUserCreatorClickListener
import app.novel.setting.listener.OtherUserErrorObserver
import app.novel.setting.listener.OtherUserHistoryClickListener
import app.novel.setting.listener.OtherUserHistoryObserver
import app.novel.setting.listener.OtherUserPersonCenterClickListener
import app.novel.setting.listener.UserInfoCallback
import app.novel.setting.listener.ViewAllBooksClickListener
import app.analytics.AgentHelper
import app.novel.core.comment.CommentApi
import app.novel.http.NovelHttpClient
import app.ui.base.BaseActivity
import app.ui.callback.Callback2
import com.cylerix.android.novel.account.view.CircleImageView
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import app.util.AppHelper
import java.util.HashMap

class OtherUserCenterActivity: BaseActivity() {
    /**
     * Neither adapter is assigned in onCreate, so both stay null until other code sets them. The
     * two lists are val, so only their contents can change.
     */
    @JvmField
    var adapter: AuthorListAdapter? = null
    @JvmField
    val books: MutableList<BookInfo> = mutableListOf()
    @JvmField
    var historyAdapter: BookListAdapter? = null
    @JvmField
    val historyBooks: MutableList<BookInfo> = mutableListOf()

    /**
     * Read from the "userId" intent extra. It is 0 when the extra is missing, and that 0 is still
     * sent in every request below.
     */
    @JvmField
    var userId: Long = 0

    /**
     * lateinit, so it must be created in onCreate before the requests, because the request
     * callbacks are constructed with it.
     */
    lateinit var userCenterModel: UserCenterViewModel

    override fun getContentView(): Int {
        return R.layout.activity_other_person_center
    }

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
        setRightIconShow(true)
        setTvTitle("")

        initState()
        BaseActivity.setStatusBarLightMode(
            window,
            !DeviceUtils.isDarkMode(this))
        userId = intent.getLongExtra("userId", 0L)
        userCenterModel = ViewModelProvider(this).get(UserCenterViewModel::class.java)

        // The arguments 1 and 10 are passed in the same positions as in the comment request below.
        AppHelper.getSingleton().bookShelfRepository.getBooksByAuthor(userId.toString(), 1, 10, BookCommentCallback(userCenterModel) as Callback2<List<BookInfo>>)
        AppHelper.getSingleton().account.listRecentLikedBooks(userId, ServerHistoryCallback(userCenterModel) as Callback2<ArrayList<BookInfo>>)
        // Request the profile of the shown user
        val infoCallback = UserInfoCallback(this)
        val fieldMap = HashMap<String, Any>()
        fieldMap["user_id"] = userId
        NovelHttpClient.getInstance().request("/user/get_info", fieldMap, UserInfoResponseCallback(infoCallback))
        // Observers are registered with this activity as lifecycle owner. A null model field is
        // skipped by the safe call, so its data never reaches the screen.
        userCenterModel.bookComments?.observe(this, OtherUserBooksObserver(this))
        userCenterModel.history?.observe(this, OtherUserHistoryObserver(this))
        userCenterModel.errorMsg?.observe(this, OtherUserErrorObserver(this))
        findViewById<CircleImageView>(R.id.iv_head)?.setBorderColor(resources.getColor(R.color.color_bg_c3))
        findViewById<LinearLayout>(R.id.ll_title).setOnClickListener(ViewAllBooksClickListener(this))
        findViewById<LinearLayout>(R.id.ll_title2).setOnClickListener(OtherUserHistoryClickListener(this))
        findViewById<TextView>(R.id.tv_author_being).setOnClickListener(OtherUserCreatorClickListener(this))
        findViewById<LinearLayout>(R.id.ll_comment_person_other).setOnClickListener(OtherUserPersonCenterClickListener(this))

        // Comment previews take the same path: the callback gets the model, and the reviews
        // observer is attached right after.
        CommentApi().listUserComments(1, 10,
            userId, CommentPreviewCallback(userCenterModel))
        userCenterModel.reviews?.observe(this, OtherUserCommentsObserver(this))
    }


    companion object {
        const val DEFAULT_VALUE = 0
        @JvmStatic
        fun openUserCenter(context: Context, userId: Long) {
            if (userId == UserInfoHelper.getUserId()) {
                context.startActivity(Intent(context, PersonCenterActivity::class.java))
            } else {
                AgentHelper.getInstance().logSimpleEvent("comment_avatar_click")
                context.startActivity(Intent(context, OtherUserCenterActivity::class.java)
                    .putExtra("userId", userId))
            }
        }
    }
}
