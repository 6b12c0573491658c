/*
 * Passes a tap on a ranked book row to the adapter's book click listener, with the row position
 * and the book captured when the row was bound.
 */
package app.novel.category;

import android.view.View;

import com.cylerix.android.novelcore.book.entity.BookInfo;

public final class BookItemClickListener implements View.OnClickListener {
	public final RankBookAdapter adapter;
	public final int position;
	public final BookInfo book;
	
	public BookItemClickListener (final RankBookAdapter adapter, final int position, final BookInfo book) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.book = book;
	}
	
	@Override
	public final void onClick (final View view) {
		// The listener is read at click time, so a listener set after binding still gets the
		// event; when it is null the tap is ignored.
		RankBookAdapter.OnBookClickListener listener = this.adapter.listener;
		if (listener != null) {
			listener.onBookClick(this.position, this.book);
		}
	}
	
}
