/*
 * Forwards a RankingAdapter item tap to the adapter's OnItemClickListener with the stored
 * position, then logs discover_jump_details.
 */
package app.discover.adapter;

import android.view.View;

import app.analytics.AgentHelper;

public final class JumpClickListener implements View.OnClickListener {
    public final RankingAdapter adapter;
    public final int position;

    public JumpClickListener(RankingAdapter rankingAdapter, int i) {
        this.adapter = rankingAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        RankingAdapter rankingAdapter = this.adapter;
        int i = this.position;
        // Read at click time; a missing listener skips the callback, but the event below is still
        // logged.
        RankingAdapter.OnItemClickListener onItemClickListener = rankingAdapter.listener;
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(i);
        }
        AgentHelper.getInstance().logSimpleEvent("discover_jump_details");
    }
}
