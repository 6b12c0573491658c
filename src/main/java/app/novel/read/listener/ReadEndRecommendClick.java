/*
 * Handles a tap on the chapter-end recommendation: it logs two analytics events, then opens the
 * recommended book's detail page, taking the book id from the title view's hint.
 */
package app.novel.read.listener;

import android.text.TextUtils;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.read.view.adapter.ReadEndViewHolder;

import app.analytics.AgentHelper;
import app.analytics.event.BookExposureEvent;

public class ReadEndRecommendClick implements View.OnClickListener {
    public final ReadEndViewHolder holder;

    public ReadEndRecommendClick(ReadEndViewHolder obj) {
        this.holder = obj;
    }

    @Override
    public void onClick(View view) {
        // An empty hint means no recommendation is bound, so the click does nothing; otherwise the
        // hint must parse as a long or parseLong throws.
        if (!TextUtils.isEmpty(this.holder.tv_recommend_title.getHint())) {
            AgentHelper.getInstance().logSimpleEvent("read_highout_click");
            BookExposureEvent.recordClick(this.holder.readerContext.reader.getRecommendBookInfo().book_id, "chapter_end", this.holder.readerContext.reader.getBookInfoBean().bookId, this.holder.readerContext.reader.getRecommendBookInfo().recommend_type);
            NovelDetailsActivity.openById(view.getContext(), Long.parseLong(this.holder.tv_recommend_title.getHint().toString()));
        }
    }
}
