/*
 * Handles a tile tap: logs discover_jump_details, then passes the tile index to TiledBookAdapter's
 * listener, which must be set beforehand.
 */
package app.discover.adapter;

import android.view.View;

import app.analytics.AgentHelper;

public class TiledClickListener implements View.OnClickListener {
    public final TiledBookAdapter adapter;
    public final int position;

    public TiledClickListener(TiledBookAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AgentHelper.getInstance().logSimpleEvent("discover_jump_details");
        adapter.listener.onItemClick(position);
    }
}
