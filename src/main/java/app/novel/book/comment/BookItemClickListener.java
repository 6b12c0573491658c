/*
 * Handles a tap on one "also like" recommendation: it logs an analytics event, records a click
 * exposure for the tapped book against the current book, and opens the details screen over the
 * whole recommendation list at that position.
 */
package app.novel.book.comment;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsFragment;
import app.analytics.AgentHelper;
import app.analytics.event.BookExposureEvent;

public class BookItemClickListener implements View.OnClickListener {
    public final AlsoLikeAdapter owner;
    public final int position;

    public BookItemClickListener(AlsoLikeAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AgentHelper.getInstance().logSimpleEvent("details_book_click");
        AlsoLikeAdapter.AlsoLikeItemClickListener listener = owner.listener;
        int position = this.position;
        // The adapter's listener must be the details fragment's handler; any other implementation
        // makes this cast throw ClassCastException.
        NovelDetailsFragment.AlsoLikeClickHandler fragmentListener = (NovelDetailsFragment.AlsoLikeClickHandler) listener;
        // The position was fixed when the row was bound, so it is checked against the fragment's
        // current list; if that list has since shrunk, the tap does nothing beyond the log event.
        if (position < fragmentListener.fragment.alsoLikeBooks.size()) {
            BookExposureEvent.recordClick(fragmentListener.fragment.alsoLikeBooks.get(position).book_id, "details_like", fragmentListener.fragment.book.book_id, fragmentListener.fragment.alsoLikeBooks.get(position).recommend_type);
            NovelDetailsActivity.openFromList(fragmentListener.fragment.getActivity(), fragmentListener.fragment.alsoLikeBooks, position);
        }
    }
}
