/*
 * Click handler for a similar-book row. It logs the "detail_similar_click" event, then reads the
 * adapter's listener as SimilarBooksData. It forwards the clicked item of that data's list, with
 * the data's own position, to the SearchResultAdapter's item listener.
 */
package app.book.search.adapter;

import android.view.View;

import java.util.List;

import app.analytics.AgentHelper;
import kotlin.jvm.internal.Intrinsics;

public class SimilarBookClickListener implements View.OnClickListener {
    public final SimilarBookAdapter adapter;
    public final int position;

    public SimilarBookClickListener(SimilarBookAdapter similarBookAdapter, int i) {
        this.adapter = similarBookAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // The event is logged first, so it is recorded even if the cast or lookup below throws.
        AgentHelper.getInstance().logSimpleEvent("detail_similar_click");
        SimilarBookAdapter.SimilarBookCallback similarBookCallback = this.adapter.listener;
        int i = this.position;
        // The cast throws ClassCastException if the listener is another SimilarBookCallback, and a
        // null listener fails on the next field read.
        SimilarBooksData similarBooksData = (SimilarBooksData) similarBookCallback;
        SearchResultAdapter searchResultAdapter = similarBooksData.adapter;
        List list = similarBooksData.list;
        int listPosition = similarBooksData.position;
        Intrinsics.checkNotNullParameter(searchResultAdapter, "this$0");
        Intrinsics.checkNotNullParameter(list, "$list");
        SearchResultAdapter.OnItemClickListener onItemClickListener = searchResultAdapter.listener;
        if (onItemClickListener != null) {
            // The row index picks the item, while listPosition is the stored position. For
            // example, row 2 with stored position 5 gives onItemClick(list.get(2), 5); an index
            // past the list's end throws.
            onItemClickListener.onItemClick(list.get(i), listPosition);
        }
    }
}
