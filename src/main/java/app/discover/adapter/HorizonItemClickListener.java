/*
 * Handles a horizontal book card tap: logs the discover_jump_details event, then calls the
 * adapter's listener with the card index.
 */
package app.discover.adapter;

import android.view.View;

import app.analytics.AgentHelper;

public class HorizonItemClickListener implements View.OnClickListener {
    public final HorizonBookAdapter adapter;
    public final int position;

    public HorizonItemClickListener(HorizonBookAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The event is recorded before the listener, which must already be assigned, is called.
        AgentHelper.getInstance().logSimpleEvent("discover_jump_details");
        adapter.listener.onItemClick(position);
    }
}
