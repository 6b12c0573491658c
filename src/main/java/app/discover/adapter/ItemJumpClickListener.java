/*
 * Handles a tap on a NovelGridAdapter item by calling the grid's item listener with the stored
 * position, then logging the discover_jump_details analytics event.
 */
package app.discover.adapter;

import android.view.View;

import app.analytics.AgentHelper;

public final class ItemJumpClickListener implements View.OnClickListener {
    public final NovelGridAdapter adapter;
    public final int position;

    public ItemJumpClickListener(NovelGridAdapter novelGridAdapter, int i) {
        this.adapter = novelGridAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        NovelGridAdapter novelGridAdapter = this.adapter;
        int i = this.position;
        // The listener is fetched at click time and null-checked; the analytics event is logged
        // whether or not a listener exists.
        NovelGridAdapter.NovelGridItemListener novelGridItemListener = novelGridAdapter.listener;
        if (novelGridItemListener != null) {
            novelGridItemListener.onNovelGridItemClick(i);
        }
        AgentHelper.getInstance().logSimpleEvent("discover_jump_details");
    }
}
