/*
 * Long-press listener bound to an adapter and a position; it acts on neither.
 */
package app.ui.adapter;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final BaseAdapter2 adapter;
    public final int position;

    public ItemLongClickListener(BaseAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed, so the view's other handling
        // continues.
        return false;
    }

}
