/*
 * Shows one comment at the end of a chapter, or an empty-comment state when there is none.
 * loadComments requests the comment list for bookInfoBean and txtPage, and its callback either
 * switches to the empty state or keeps the first returned item in firstLevelBean and hands it to
 * bindFirstLevelBean, which fills the avatar, text, like icon, like count and author badge.
 * isToComment is a one-shot flag: when it is set, the next time the window turns visible one
 * reload runs and the flag is cleared.
 */
package com.cylerix.android.novel.read.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.ui.callback.Callback2
import app.novel.core.comment.ReviewListCallback
import app.novel.http.NovelHttpClient
import app.novel.book.comment.CommentInputDialog
import app.read.model.ChapterData
import app.ui.login.UserInfoHelper
import app.device.util.DeviceUtils
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean
import com.cylerix.android.novelcore.db.bean.BookInfoBean
import app.util.AppHelper
import kotlinx.android.synthetic.main.view_read_chapter_end_comment.view.*
import java.util.HashMap

class ReadChapterEndCommentView : LinearLayout {
    /**
     * Holds the first comment from the last successful load, with a blank nickname already
     * replaced by the tourist name.
     */
    @JvmField var firstLevelBean: FirstLevelBean? = null
    @JvmField var txtPage: ChapterData? = null
    @JvmField var bookInfoBean: BookInfoBean? = null
    /**
     * When true, the next VISIBLE window change triggers exactly one loadComments call and resets
     * this to false.
     */
    @JvmField var isToComment = false

    @JvmField var current: Int = 0
    @JvmField var commentHelper: CommentInputDialog? = null
    @JvmField var comment = ""

    /**
     * JvmOverloads also generates a (Context, AttributeSet) constructor, which is the one used
     * when inflating from XML, with defStyleAttr 0.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = DEFAULT_FLAG) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        // Passing this as the root attaches the layout's children directly to this LinearLayout,
        // so the synthetic view references used below resolve against it.
        inflate(context, R.layout.view_read_chapter_end_comment, this)

    }

    /**
     * 加载书籍评论
     */
    fun loadComments() {
        val commentApi = AppHelper.getSingleton().getCommentApi()
        // A missing book still sends a request, with book_id 0.
        val bookId = bookInfoBean?.bookId ?: 0L
        val chapterId = txtPage?.content
        val reviewListCallback = object : Callback2<Any?> {
            override fun onError(error: Int, msg: String) {
                if (context == null) return
                // On error the like label is reset to the placeholder string and the empty state
                // is shown.
                tv_give_comment.text = resources.getString(R.string.score_like)
                tv_no_comment.visibility = View.VISIBLE
                rl_comment.visibility = View.GONE
            }

            override fun onSuccess(`object`: Any?) {
                // The result is cast to a list; a null result takes the same empty-state path as
                // an empty list.
                val list = `object` as List<out Any>?
                if (context == null) return
                if (list == null || list.isEmpty()) {
                    tv_no_comment.visibility = View.VISIBLE
                    rl_comment.visibility = View.GONE
                } else {
                    // Only the first element is shown; for example, with 10 items returned,
                    // list[1] to list[9] are ignored.
                    firstLevelBean = list[0] as FirstLevelBean
                    if (firstLevelBean?.nickname.isNullOrEmpty()) {
                        firstLevelBean?.nickname = UserInfoHelper.getTouristName()
                    }
                    bindFirstLevelBean(firstLevelBean)
                }
            }
        }

        val params = HashMap<String, Any>()
        params["book_id"] = bookId
        params["p"] = 1
        // The keys p and l are always sent with the fixed values 1 and 10.
        params["l"] = 10
        // chapter_id is taken from txtPage.content and is left out of the request when that is
        // null or empty.
        if (!TextUtils.isEmpty(chapterId)) {
            params["chapter_id"] = chapterId!!
        }
        NovelHttpClient.getInstance().request(
            "/bookcomment/list",
            params,
            ReviewListCallback(commentApi, reviewListCallback)
        )
    }

    /**
     * 绑定书籍评论
     */
    fun bindFirstLevelBean(firstLevelBean: FirstLevelBean?) {
        // The view is switched out of the empty state here, so a direct call also shows the
        // comment layout.
        tv_no_comment.visibility = View.GONE
        rl_comment.visibility = View.VISIBLE

        iv_header.setAvatar(
            firstLevelBean?.avatar,
            firstLevelBean?.nickname,
            UserInfoHelper.isTourist(),
            firstLevelBean?.user_id ?: 0L
        )
        // The avatar call above has already received the nickname before this fallback is applied.
        if (TextUtils.isEmpty(firstLevelBean?.nickname)) {
            firstLevelBean?.nickname = UserInfoHelper.getTouristName()
        }
        tv_user_name.text = firstLevelBean?.nickname
        tv_content.text = firstLevelBean?.content
        // is_like 0 gives the outline icon, 1 gives the filled icon, and any other value keeps the
        // current drawable.
        if (firstLevelBean != null && firstLevelBean.is_like == 0) {
            iv_like.setImageDrawable(
                DeviceUtils.getTintedDrawable(
                    context,
                    R.drawable.ic_svg_helpful,
                    context.resources.getColor(R.color.color_icon_i3)
                )
            )
        } else if (firstLevelBean != null && firstLevelBean.is_like == 1) {
            iv_like.setImageDrawable(
                DeviceUtils.getTintedDrawable(
                    context,
                    R.drawable.ic_svg_helpful2,
                    context.resources.getColor(R.color.color_bg_c5)
                )
            )
        }
        // A null like_count is not equal to 0, so it takes the else branch and shows "0".
        if (firstLevelBean?.like_count == 0) {
            tv_give_comment.text = resources.getString(R.string.score_like)
        } else {
            tv_give_comment.text = (firstLevelBean?.like_count ?: 0).toString()
        }
        // If both sides are null, for example when no bean or book is set, they compare equal and
        // the author badge is shown.
        if (firstLevelBean?.user_id == bookInfoBean?.authorUserId) {
            tv_writer.visibility = View.VISIBLE
        } else {
            tv_writer.visibility = View.GONE
        }

    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE && isToComment) {
            isToComment = false
            loadComments()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
