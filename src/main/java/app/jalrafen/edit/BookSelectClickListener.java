/*
 * Click handler for one cell of JalraFenGridAdapter. In select mode, tapping a selectable book
 * adds it to selectedBooks or removes it if already there, rebinds the grid, and calls
 * onSelectModeChanged with whether the selection is full. Outside select mode it sends the stored
 * position to onItemClicked. A null listener skips these calls.
 */
package app.jalrafen.edit;

import android.view.View;

import com.cylerix.android.novelcore.book.entity.BookInfo;

public final class BookSelectClickListener implements View.OnClickListener {

    public final JalraFenGridAdapter adapter;
    public final BookInfo bookInfo;
    public final int position;

    public BookSelectClickListener(JalraFenGridAdapter jalraFenGridAdapter, BookInfo bookInfo, int i) {
        this.adapter = jalraFenGridAdapter;
        this.bookInfo = bookInfo;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        JalraFenGridAdapter adapter = this.adapter;
        BookInfo bookInfo = this.bookInfo;
        if (adapter.selectMode) {
            // book_id -999 marks an entry that cannot be selected
            if (bookInfo.book_id != -999L) {
                if (adapter.selectedBooks.contains(bookInfo)) {
                    adapter.selectedBooks.remove(bookInfo);
                } else {
                    adapter.selectedBooks.add(bookInfo);
                }
                // All cells are rebound, not just this one, so every cell reflects the change.
                adapter.notifyDataSetChanged();
                // The full-selection test compares against books.size() - 1; for example, with 6
                // books, 5 selected reports true and anything fewer reports false.
                if (adapter.selectedBooks.size() == adapter.books.size() - 1) {
                    JalraFenGridAdapter.RackGridListener listener = adapter.listener;
                    if (listener != null) {
                        listener.onSelectModeChanged(true);
                    }
                } else {
                    JalraFenGridAdapter.RackGridListener listener = adapter.listener;
                    if (listener != null) {
                        listener.onSelectModeChanged(false);
                    }
                }
            }
        } else {
            JalraFenGridAdapter.RackGridListener listener = adapter.listener;
            if (listener != null) {
                listener.onItemClicked(this.position);
            }
        }
    }

}
