/*
 * Logs rank_more_up_click and opens the full rank activity from the must-read fragment.
 */
package app.book.category.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookrank.view.BookRankActivity;

import app.analytics.AgentHelper;

public final class RankUpClickListener implements View.OnClickListener {
	public final MustReadFragment fragment;
	
	public RankUpClickListener (final MustReadFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick (final View it) {
		AgentHelper.getInstance().logSimpleEvent("rank_more_up_click");
		Context activity = this.fragment.getActivity();
		// getActivity returns null when the fragment is not attached, so such a click only logs
		// the event.
		if (activity != null) {
			Intent viewIntent = new Intent(activity, BookRankActivity.class);
			// 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
			viewIntent.setFlags(268435456);
			activity.startActivity(viewIntent);
		}

	}
	
}
