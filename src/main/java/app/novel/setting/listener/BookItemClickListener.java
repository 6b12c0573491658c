/*
 * Passes a tap on a book row to the adapter's BookItemListener with the position captured at bind
 * time; it reads the listener on every click and does nothing when none is set.
 */
package app.novel.setting.listener;

import android.view.View;

public class BookItemClickListener implements View.OnClickListener {
    public final BookListAdapter adapter;
    public final int position;
    public BookItemClickListener(BookListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        BookListAdapter.BookItemListener listener = adapter.itemListener;
        if (listener != null) {
            listener.onItemClick(position);
        }
    }
}
