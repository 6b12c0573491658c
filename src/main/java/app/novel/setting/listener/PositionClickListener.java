/*
 * Forwards a row click in AuthorListAdapter to the adapter's itemListener, using the position
 * fixed at construction. The listener is read at click time, and the click is ignored while none
 * is set.
 */
package app.novel.setting.listener;

import android.view.View;

public class PositionClickListener implements View.OnClickListener {

    public final AuthorListAdapter owner;
    public final int position;

    public PositionClickListener(AuthorListAdapter readMenuHolder, int position) {
        this.owner = readMenuHolder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AuthorListAdapter.AuthorItemListener itemListener = this.owner.itemListener;
        if (itemListener != null) {
            itemListener.onItemClick(this.position);
        }
    }
}
