/*
 * Opens the detail page of one recommended book on the pay page, logging the click first.
 */
package app.novel.read.listener;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import app.analytics.AgentHelper;

public final class UpperLimitBookClick implements View.OnClickListener {

    public final PayRecommendAdapter owner;
    public final int position;

    public UpperLimitBookClick(PayRecommendAdapter obj, int i) {
        this.owner = obj;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        PayRecommendAdapter payRecommendAdapter = this.owner;
        int i = this.position;
        PayRecommendAdapter.PayRecommendItemListener payRecommendItemListener = payRecommendAdapter.listener;
        // With no listener set on the adapter the click is ignored.
        if (payRecommendItemListener != null) {
            List books = payRecommendAdapter.books;
            // Reads the adapter's current list, so after a batch switch the same position picks
            // the book now shown there; an out-of-range position throws.
            BookInfo bookInfo = (BookInfo) books.get(i);
            // The listener must be a ReadPayItemHolder, whose holder's layout supplies the
            // context.
            ReadPayItemHolder readPayItemHolder = (ReadPayItemHolder) payRecommendItemListener;
            AgentHelper.getInstance().logSimpleEvent("read_upperlimit_book_click");
            NovelDetailsActivity.openByBook(readPayItemHolder.holder.ll_pay_recommend.getContext(), bookInfo);
        }
    }
}
