/*
 * Click handler for the end-of-book "more" action on TransitionActivity. It logs two analytics
 * events, then opens ReadActivity with entry code 10003 for the given book. When the activity
 * already holds a non-empty chapters list, that list is passed along; otherwise only the book info
 * is.
 */
package app.read.ui;

import android.view.View;

import app.analytics.AgentHelper;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.read.view.TransitionActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

public final class RecommendMoreClickListener implements View.OnClickListener {
    public final TransitionActivity activity;
    public final BookInfo bookInfo;

    public RecommendMoreClickListener(TransitionActivity transitionActivity, BookInfo bookInfo) {
        this.activity = transitionActivity;
        this.bookInfo = bookInfo;
    }

    @Override
    public final void onClick(View view) {
        AgentHelper.getInstance().logSimpleEvent("end_recommend_more");
        List recommendBookList = activity.chapters;
        // A null list and an empty list both take the second branch, and bookend_more_click is
        // logged on both paths.
        if (recommendBookList != null && recommendBookList.size() > 0) {
            AgentHelper.getInstance().logSimpleEvent("bookend_more_click");
            ReadActivity.launchWithChapterList(activity, (List) activity.chapters, 10003, bookInfo, 1);
        } else {
            AgentHelper.getInstance().logSimpleEvent("bookend_more_click");
            ReadActivity.launchWithBookInfoAndChapter(activity, 10003, bookInfo, 1);
        }
    }
}
