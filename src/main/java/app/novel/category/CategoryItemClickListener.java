/*
 * Passes a tap on a book row to the adapter's book click listener with the row position.
 */
package app.novel.category;

import android.view.View;

public final class CategoryItemClickListener implements View.OnClickListener {
	public final BookInfoAdapter adapter;
	public final int position;
	
	public CategoryItemClickListener (final BookInfoAdapter adapter, final int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick (final View it) {
		BookInfoAdapter.OnBookClickListener listener = this.adapter.listener;
		if (listener != null) {
			// The whole list from getBooks is passed, read at click time, and the listener picks
			// the book by position.
			listener.onBookClick(this.position, this.adapter.getBooks());
		}
	}
	
}
