/*
 * Handles a tap on the chapter-end comment area by opening the comment detail screen for the
 * comment held by the view. It reads the view's book bean, first-level comment and current page,
 * logs an analytics event, converts the bean to a BookInfo and passes the author id plus the
 * chapter's text and name to CommentDetailsActivity.
 */
package app.read.ui;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.CommentDetailsActivity;
import com.cylerix.android.novel.read.view.ReadChapterEndCommentView;
import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.analytics.AgentHelper;
import app.read.model.ChapterData;
import app.util.AppHelper;

public final class ChapterEndCommentClickListener2 implements View.OnClickListener {
    public final ReadChapterEndCommentView commentView;

    public ChapterEndCommentClickListener2(ReadChapterEndCommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public final void onClick(View v) {
        ReadChapterEndCommentView commentView = this.commentView;
        int defaultFlag = ReadChapterEndCommentView.DEFAULT_FLAG;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commentView, "this$0");
        // Both the book bean and the comment must be set on the view; if either is null the tap is
        // ignored and no event is logged.
        if (commentView.bookInfoBean == null) {
            return;
        }
        if (commentView.firstLevelBean == null) {
            return;
        }
        AgentHelper.getInstance().logSimpleEvent("comment_chapend_detail_click");
        BookInfo bookInfo = AppHelper.toBookInfo(commentView.bookInfoBean);
        CommentDetailsActivity.Companion launcher = CommentDetailsActivity.Companion;

        Context context = commentView.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
        FirstLevelBean firstLevelBean = commentView.firstLevelBean;
        // This check cannot fail here because the null case already returned above.
        kotlin.jvm.internal.Intrinsics.checkNotNull(firstLevelBean);
        long authorUserId = bookInfo.author_user_id;
        ChapterData txtPage = commentView.txtPage;
        // Missing page data becomes empty strings: with txtPage null, both content and chapterName
        // are passed as "".
        String content = null;
        if (txtPage != null) {
            content = txtPage.content;
        }
        String defaultValue = "";
        if (content == null) {
            content = defaultValue;
        }
        String chapterName = txtPage != null ? txtPage.chapterName : null;
        if (chapterName == null) {
            chapterName = defaultValue;
        }
        launcher.launchWithChapter(context, firstLevelBean, bookInfo, authorUserId, content, chapterName);
    }
}
