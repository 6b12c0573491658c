/*
 * Click listener that forwards a chapter row's position, fixed when the listener is created, to
 * the adapter's listener as onChapterClick.
 */
package app.novel.book.comment;

import android.view.View;

public class ItemClickListener implements View.OnClickListener { 
    public final ChapterListAdapter owner;
    public final int position;

    public ItemClickListener(ChapterListAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onChapterClick(position);
    }
}
