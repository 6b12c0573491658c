/*
 * Click handler on the discover screen that logs a discover_inbox_click event and opens the inbox
 * activity, passing 0L and 0, with the fragment's context.
 */
package app.home.card;

import android.content.Context;
import android.view.View;

import app.analytics.AgentHelper;

import com.cylerix.android.novel.inbox.InboxActivity;

public final class InboxClickListener implements View.OnClickListener {

    public final DiscoverFragment owner;

    @Override
    public final void onClick(View view) {
        DiscoverFragment fragment = this.owner;
        AgentHelper.getInstance().logSimpleEvent("discover_inbox_click");
        InboxActivity.Companion companion2 = InboxActivity.Companion;
        // requireContext throws if the fragment is no longer attached when the click arrives.
        Context requireContext = fragment.requireContext();
        companion2.start(requireContext, 0L, 0);
    }

    public InboxClickListener(DiscoverFragment owner) {
        this.owner = owner;
    }
}
