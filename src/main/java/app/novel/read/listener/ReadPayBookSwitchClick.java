/*
 * Shows the next batch of recommended books on the pay page when the switch button is tapped.
 */
package app.novel.read.listener;

import android.view.View;

import com.cylerix.android.novel.read.view.adapter.ReadPayHolder;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.analytics.AgentHelper;

import java.util.List;

public class ReadPayBookSwitchClick implements View.OnClickListener {
    public final ReadPayHolder holder;

    public ReadPayBookSwitchClick(ReadPayHolder readPayHolder) {
        this.holder = readPayHolder;
    }

    @Override
    public void onClick(View view) {
        AgentHelper.getInstance().logSimpleEvent("read_upperlimit_book_switch");
        ReadPayHolder readPayHolder = this.holder;
        // The index is incremented and stored on the holder before that page's books are fetched,
        // so each tap advances one batch; for example index 0 becomes 1 and batch 1 is shown.
        int i = readPayHolder.payPageIndex + 1;
        readPayHolder.payPageIndex = i;
        PayRecommendAdapter payPanel = readPayHolder.payPanel;
        List<BookInfo> list = readPayHolder.getRecommendBooks(i);
        payPanel.books = list;
        payPanel.notifyDataSetChanged();
    }
}
