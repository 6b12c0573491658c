/*
 * Opens the reader for the bound book from the recommendation screen, logging end_recommend_more
 * and start_recommend_read on every click.
 */
package app.launch;

import android.view.View;

import com.cylerix.android.novel.home.SecondRecommendActivity;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import app.analytics.AgentHelper;

public final class RecommendReadClickListener implements View.OnClickListener {
    public final SecondRecommendActivity activity;
    public final BookInfo bookInfo;

    public RecommendReadClickListener(SecondRecommendActivity activity, BookInfo bookInfo) {
        this.activity = activity;
        this.bookInfo = bookInfo;
    }

    @Override
    public final void onClick(View v) {
        AgentHelper.getInstance().logSimpleEvent("end_recommend_more");
        List chapterList = this.activity.chapterInfos;
        // Once RecommendBooksObserver has stored chapters for the shown book, the reader gets that
        // list directly; before that, or when the list is empty, it is launched from the book info
        // alone, with the same 10003 and 1 arguments.
        if (chapterList != null && chapterList.size() > 0) {
            AgentHelper.getInstance().logSimpleEvent("start_recommend_read");
            ReadActivity.launchWithChapterList(this.activity, this.activity.chapterInfos, 10003, this.bookInfo, 1);
        } else {
            AgentHelper.getInstance().logSimpleEvent("start_recommend_read");
            ReadActivity.launchWithBookInfoAndChapter(this.activity, 10003, this.bookInfo, 1);
        }
    }
}
