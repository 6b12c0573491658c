/*
 * Handles a single-book card tap: logs discover_jump_details, then calls the adapter's
 * OnBookClickListener, which must be assigned, with the card index.
 */
package app.discover.adapter;

import android.view.View;

import app.analytics.AgentHelper;

public class SingleBookClickListener implements View.OnClickListener {
    public final SingleBookAdapter adapter;
    public final int position;

    public SingleBookClickListener(SingleBookAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AgentHelper.getInstance().logSimpleEvent("discover_jump_details");
        adapter.listener.onItemClick(position);
    }
}
