/*
 * Opens the chapter comment composer from the reading settings dialog, carrying the book, its
 * author id and the current chapter's id and title as intent extras.
 */
package app.read.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.CommentNewActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.analytics.AgentHelper;
import app.util.AppHelper;

/**
 * 章节评论监听事件
 */
public class CommentNewClickListener implements View.OnClickListener {
    public final ReadSettingDialog2 dialog;

    public CommentNewClickListener(ReadSettingDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the null checks, so a tap with no book or chapter loaded still
        // dismisses it but opens nothing.
        dialog.dismiss();
        if (dialog.bookInfo == null) {
            return;
        }
        if (dialog.chapterInfo == null) {
            return;
        }
        AgentHelper.getInstance().logSimpleEvent("comment_chap_click");
        BookInfo bookInfo = AppHelper.toBookInfo(dialog.bookInfo);
        ReadSettingDialog2 showCommentActivity = dialog;
        Context context = showCommentActivity.activity;
        long authorUserId = bookInfo.author_user_id;
        String chapterId = showCommentActivity.chapterInfo.getChapterId();
        String chapterTitle = dialog.chapterInfo.getChapterTitle();
        int defaultFlag = CommentNewActivity.zeroValue;
        // These Kotlin checks throw if the context, converted book, chapter id or chapter title is
        // null, before any intent is built.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bookInfo, "bookInfo");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chapterTitle, "title");

        Intent intent = new Intent(context, CommentNewActivity.class);
        // The key strings are the extra names CommentNewActivity receives; renaming one here
        // changes which extra that screen gets.
        intent.putExtra("EXTRA_BOOKINFO", bookInfo);
        intent.putExtra("author_user_id", authorUserId);
        intent.putExtra("chapter_id", chapterId);
        intent.putExtra("chapter_name", chapterTitle);
        context.startActivity(intent);
    }
}
