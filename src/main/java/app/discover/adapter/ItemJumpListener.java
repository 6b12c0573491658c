/*
 * Handles a BookListAdapter row tap: logs discover_jump_details, then passes the row index to the
 * adapter's OnBookClickListener, which must be assigned.
 */
package app.discover.adapter;

import android.view.View;

import app.analytics.AgentHelper;

public class ItemJumpListener implements View.OnClickListener {
    public final BookListAdapter adapter;
    public final int position;

    public ItemJumpListener(BookListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AgentHelper.getInstance().logSimpleEvent("discover_jump_details");
        adapter.listener.onItemClick(position);
    }
}
