/*
 * Click handler for the history tip. It hides the tip view, logs a discover_read_click event, and
 * starts ReadActivity for the record's book with come-from code 10005.
 */
package app.home.card;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.analytics.AgentHelper;

import com.cylerix.android.novel.read.view.ReadActivity;

public class HistoryTipClickListener implements View.OnClickListener {
    public final HistoryReadTipView tipView;
    public final Context context;

    public HistoryTipClickListener(HistoryReadTipView tipView, Context context) {
        this.tipView = tipView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // INVISIBLE rather than GONE, so the hidden tip keeps its layout space.
        tipView.setVisibility(View.INVISIBLE);
        AgentHelper.getInstance().logSimpleEvent("discover_read_click");
        context.startActivity(new Intent(context, ReadActivity.class)
                .putExtra("extra_book_id", tipView.record.bookId)
                .putExtra("extra_come_from", 10005)
        );
    }
}
