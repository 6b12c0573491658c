/*
 * Handles a tap on a similar-book card. It logs an analytics event, records a click exposure with
 * the "details_thesame" source against the current book, and opens the details screen over the
 * fragment's similar-book list at the tapped position.
 */
package app.novel.book.comment;

import android.view.View;

import app.analytics.AgentHelper;
import app.analytics.event.BookExposureEvent;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsFragment;

public class SimilarItemClickListener implements View.OnClickListener {
    public final SimilarBookAdapter adapter;
    public final int position;

    public SimilarItemClickListener(SimilarBookAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AgentHelper.getInstance().logSimpleEvent("detail_similar_click");
        SimilarBookAdapter.SimilarBookListener listener = this.adapter.listener;
        int position = this.position;
        // The adapter's listener must be the fragment's similar-book handler; otherwise this cast
        // throws ClassCastException.
        NovelDetailsFragment.SimilarBookClickHandler fragmentListener = (NovelDetailsFragment.SimilarBookClickHandler) listener;
        // A stale position beyond the fragment's current list is ignored after the log event.
        if (position < fragmentListener.fragment.sameBooks.size()) {
            BookExposureEvent.recordClick(fragmentListener.fragment.sameBooks.get(position).book_id, "details_thesame"
                    , fragmentListener.fragment.book.book_id, fragmentListener.fragment.sameBooks.get(position).recommend_type);
            NovelDetailsActivity.openFromList(fragmentListener.fragment.getActivity(), fragmentListener.fragment.sameBooks, position);
        }
    }
}
