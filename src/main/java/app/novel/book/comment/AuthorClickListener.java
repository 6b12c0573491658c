/*
 * Handles a tap on an author-book cover. It logs a click event, records a book-exposure click for
 * the tapped book against the book being viewed, and then opens the details screen with the whole
 * author book list at the tapped position. The list and the book ids come from the fragment behind
 * the adapter's listener, not from the adapter's own list.
 */
package app.novel.book.comment;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsFragment;

import app.analytics.AgentHelper;
import app.analytics.event.BookExposureEvent;

public class AuthorClickListener implements View.OnClickListener {

    public final AuthorAdapter adapter;
    public final int position;

    public AuthorClickListener(AuthorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AgentHelper.getInstance().logSimpleEvent("novel_author_click");
        // The cast throws ClassCastException if adapter.listener holds any other
        // AuthorItemClickListener type.
        NovelDetailsFragment.AuthorBookClickListener listener = (NovelDetailsFragment.AuthorBookClickListener) adapter.listener;
        // Guards against a position past the end of authorBooks, for example after that list
        // shrank. In that case the tap does nothing beyond the logged event.
        if (position < listener.fragment.authorBooks.size()) {
            long bookId = listener.fragment.authorBooks.get(position).book_id;
            NovelDetailsFragment fragment = listener.fragment;
            BookExposureEvent.recordClick(bookId, "detail_auther", fragment.book.book_id, fragment.authorBooks.get(position).recommend_type);
            NovelDetailsActivity.start(listener.fragment.getActivity(), listener.fragment.authorBooks, position);
        }
    }

}
